/*
 * Edits a Settings object's value, rate, mode and enabled flag through two spinners and a combo
 * box of toggle icons. The pending values are kept in the saved fields, which the package's static
 * setters can change. saveSettings writes them back to Settings, refresh reloads them from
 * Settings and resets the controls, and isModified compares Settings against them. The icons are
 * loaded once per class, and disabled panels show their grey versions. ControlFlags.alternate
 * switches several branches, including the mapping between mode and icon.
 */
package com.hp.b.a.a.a.settings;

import com.hp.b.a.ui.Settings;
import com.hp.collections.Messages;
import com.hp.collections.ResourceLoader;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class RangePanel
  extends JPanel
{
  private GridBagLayout layout;
  private GridBagConstraints constraints;
  private JSpinner valueSpinner;
  private JSpinner rateSpinner;
  /**
   * These hold the pending edits. They are set from Settings in the constructor and in refresh,
   * and written back by saveSettings.
   */
  private double savedValue;
  private double savedRate;
  private String savedMode;
  private JComboBox iconCombo;
  private JLabel valueLabel;
  private JLabel rateLabel;
  private JLabel titleLabel;
  private static final ImageIcon onIcon;
  private static final ImageIcon offIcon;
  private static final ImageIcon grayOnIcon;
  private static final ImageIcon grayOffIcon;
  private static final ImageIcon[] icons;
  private static final String[] modes;
  private Settings settings;
  /**
   * Kept in step by updateEnabled and written back by saveSettings.
   */
  boolean enabled;
  /**
   * Indexes 4 and 5 are the resource paths of the two icons, index 0 is the first mode name, and
   * indexes 1 to 3 are the label message keys.
   */
  private static String[] strings = { unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), "com/hp/selection/toggle-on.gif", "com/hp/selection/toggle-off.gif" };
  
  static
  {
    onIcon = new ImageIcon(ResourceLoader.getResource(strings[4]));
    offIcon = new ImageIcon(ResourceLoader.getResource(strings[5]));
    grayOnIcon = new ImageIcon(GrayFilter.createDisabledImage(onIcon.getImage()));
    grayOffIcon = new ImageIcon(GrayFilter.createDisabledImage(offIcon.getImage()));
    // The combo lists only the coloured icons, so index 0 is onIcon and index 1 is offIcon; the
    // grey variants are never in the list.
    icons = new ImageIcon[] { onIcon, offIcon };
    // modes[0] is the same string as strings[0], which refresh relies on.
    modes = new String[] { strings[0], unscrambleString(unscrambleChars("")) };
  }
  
  public RangePanel(Settings paramSettings)
  {
    super();
    boolean alternate = ControlFlags.alternate;
    this.settings = paramSettings;
    
    this.layout = new GridBagLayout();
    setLayout(this.layout);
    this.constraints = new GridBagConstraints();
    this.constraints.fill = GridBagConstraints.HORIZONTAL;
    this.constraints.weightx = 0.2D;
    this.constraints.weighty = 0.5D;
    
    this.valueSpinner = new JSpinner(new 
    
      SpinnerNumberModel(paramSettings.getValue(), paramSettings.getMinimum(), paramSettings.getMaximum(), paramSettings.getStepSize()));
    
    // The rate range is fixed at 0 to 100000 in steps of 1, independent of the Settings limits.
    this.rateSpinner = new JSpinner(new SpinnerNumberModel(paramSettings.getRate(), 0.0D, 100000.0D, 1.0D));
    
    this.savedValue = paramSettings.getValue();
    this.savedRate = paramSettings.getRate();
    this.savedMode = paramSettings.getMode();
    
    this.enabled = paramSettings.isEnabled();
    
    this.iconCombo = new JComboBox(icons);
    DefaultListCellRenderer localDefaultListCellRenderer = new DefaultListCellRenderer();
    localDefaultListCellRenderer.setHorizontalAlignment(JLabel.RIGHT);
    this.iconCombo.setRenderer(localDefaultListCellRenderer);
    
    // The first icon is selected when the mode is the first known mode
    int i = this.savedMode.equals(modes[0]) ? 1 : 0;int j = alternate ? i : i != 0 ? 0 : 1;
    // With alternate false, a mode equal to modes[0] gives i = 1 and j = 0, so onIcon is selected,
    // and any other mode gives offIcon. With alternate true, j equals i and the mapping is
    // reversed.
    this.iconCombo.setSelectedIndex(j);
    
    this.valueSpinner.addChangeListener(new SpinnerChangeListenerTwo(this));
    
    this.rateSpinner.addChangeListener(new SpinnerChangeListener(this));
    
    this.iconCombo.addActionListener(new SelectIconAction(this));
    

    this.valueLabel = new JLabel(Messages.lookup(strings[3]));
    this.rateLabel = new JLabel(Messages.lookup(strings[2]));
    this.titleLabel = new JLabel(Messages.lookup(strings[1]));
    

    // The editor from Settings wraps the value spinner and goes into the grid in place of the
    // spinner itself.
    JComponent localJComponent = paramSettings.createEditor(this.valueSpinner);
    

    Dimension localDimension = localJComponent.getPreferredSize();
    // Preferred widths are forced small while heights are kept, so column widths come from the
    // GridBag weights and not from the content.
    localJComponent.setPreferredSize(new Dimension(10, localDimension.height));
    localDimension = this.valueSpinner.getPreferredSize();
    this.rateSpinner.setPreferredSize(new Dimension(10, localDimension.height));
    
    localDimension = this.iconCombo.getPreferredSize();
    this.iconCombo.setPreferredSize(new Dimension(3, localDimension.height));
    
    this.valueLabel.setLabelFor(this.valueSpinner);
    
    this.constraints.anchor = GridBagConstraints.FIRST_LINE_START;
    // Row 0 holds the value label, the icon combo and the editor; row 1 holds the rate label, a
    // spacer and the rate spinner.
    addToLayout(this.valueLabel, 0, 0, 1, 1);
    this.constraints.weightx = 0.1D;
    addToLayout(this.iconCombo, 0, 1, 1, 1);
    this.constraints.weightx = 0.9D;
    addToLayout(localJComponent, 0, 2, 15, 15);
    
    this.rateLabel.setLabelFor(this.rateSpinner);
    addToLayout(this.rateLabel, 1, 0, 10, 10);
    this.constraints.weightx = 0.1D;
    // A rigid area the size of the editor fills column 1 of row 1.
    Component localComponent = Box.createRigidArea(localJComponent.getPreferredSize());
    addToLayout(localComponent, 1, 1, 5, 5);
    this.constraints.weightx = 0.9D;
    addToLayout(this.rateSpinner, 1, 2, 10, 10);
    
    if (alternate) {
      // Each panel built with alternate set flips the global tracing flag once.
      Messages.tracing = !Messages.tracing;
    }
  }
  
  /**
   * The row comes before the column in the argument list. setConstraints copies the shared object,
   * so reusing it is fine, but the weightx and anchor set before a call carry into that call, so
   * the order of calls matters.
   */
  public void addToLayout(Component paramComponent, int gridy, int gridx, int gridWidth, int gridHeight)
  {
    this.constraints.gridx = gridx;
    this.constraints.gridy = gridy;
    this.constraints.gridwidth = gridWidth;
    this.constraints.gridheight = gridHeight;
    this.layout.setConstraints(paramComponent, this.constraints);
    add(paramComponent);
  }
  
  public void updateEnabled(boolean paramBoolean)
  {
    boolean alternate = ControlFlags.alternate;
    this.enabled = paramBoolean;
    this.valueLabel.setEnabled(paramBoolean);
    this.rateLabel.setEnabled(paramBoolean);
    this.titleLabel.setEnabled(paramBoolean);
    this.iconCombo.setEnabled(paramBoolean);
    this.valueSpinner.setEnabled(paramBoolean);
    this.rateSpinner.setEnabled(paramBoolean);
    
    // Swap the selected icon for its grey version while disabled, and back when enabled
    ImageIcon localImageIcon = (ImageIcon)this.iconCombo.getSelectedItem();
    // The combo is made editable for now because JComboBox ignores setSelectedItem for an item
    // outside its list unless it is editable, and the grey icons are outside the list. Every exit
    // path makes it non-editable again.
    this.iconCombo.setEditable(true);
    
    // With alternate false, disabling turns onIcon into grayOnIcon and offIcon into grayOffIcon;
    // enabling reverses this. A selection that is already in the target state is left alone.
    if (!paramBoolean)
    {
      ImageIcon disabledTarget = onIcon;
      if (!alternate) {
        if (localImageIcon == onIcon) {
          this.iconCombo.setSelectedItem(grayOnIcon);
          if (!alternate) {
            this.iconCombo.setEditable(false);
            return;
          }
        }
        disabledTarget = offIcon;
      }
      if (localImageIcon != disabledTarget) {
        this.iconCombo.setEditable(false);
        return;
      }
      this.iconCombo.setSelectedItem(grayOffIcon);
      if (!alternate) {
        this.iconCombo.setEditable(false);
        return;
      }
    }
    ImageIcon enabledTarget = grayOnIcon;
    if (!alternate) {
      if (localImageIcon == grayOnIcon) {
        this.iconCombo.setSelectedItem(onIcon);
        if (!alternate) {
          this.iconCombo.setEditable(false);
          return;
        }
      }
      enabledTarget = grayOffIcon;
    }
    if (localImageIcon == enabledTarget) {
      this.iconCombo.setSelectedItem(offIcon);
    }
    this.iconCombo.setEditable(false);
  }
  
  public void saveSettings()
  {
    // All four values are written, including any edits that isModified has not yet reported.
    this.settings.setValue(this.savedValue);
    this.settings.setRate(this.savedRate);
    this.settings.setMode(this.savedMode);
    this.settings.setEnabled(this.enabled);
  }
  
  /**
   * Compares value, rate, mode and enabled flag in that order and stops at the first difference. A
   * comparison result of -1 is odd, so it also yields true, and a NaN value counts as different.
   * With alternate true, only the value is compared.
   */
  public boolean isModified()
  {
    boolean alternate = ControlFlags.alternate;
    double currentValue = this.settings.getValue();
    int i = currentValue > this.savedValue ? 1 : currentValue == this.savedValue ? 0 : -1;
    if (!alternate)
    {
      if (i == 0)
      {
        double currentRate = this.settings.getRate();
        i = currentRate > this.savedRate ? 1 : currentRate == this.savedRate ? 0 : -1;
        if (alternate) {
          return (i & 1) != 0;
        }
        if ((i == 0) && (this.settings.getMode() == this.savedMode))
        {
          i = this.settings.isEnabled() ? 1 : 0;
          if (alternate) {
            return (i & 1) != 0;
          }
          if (i == (this.enabled ? 1 : 0)) {
            return false;
          }
        }
      }
      i = 1;
    }
    return (i & 1) != 0;
  }
  
  public void refresh()
  {
    // Reloads the pending values from Settings and pushes them into the spinners, which may fire
    // their change listeners.
    this.savedValue = this.settings.getValue();
    this.savedRate = this.settings.getRate();
    this.savedMode = this.settings.getMode();
    this.valueSpinner.setValue(Double.valueOf(this.savedValue));
    this.rateSpinner.setValue(Double.valueOf(this.savedRate));
    

    // Uses the same mode-to-index mapping as the constructor.
    int i = this.savedMode.equals(strings[0]) ? 1 : 0;int j = ControlFlags.alternate ? i : i != 0 ? 0 : 1;
    this.iconCombo.setSelectedIndex(j);
    
    // Runs after the combo is reset, so the grey swap applies to the freshly selected icon.
    updateEnabled(this.settings.isEnabled());
  }
  
  /**
   * These static accessors and setters give the package's listener classes access to private
   * state.
   */
  static JComboBox getIconCombo(RangePanel paramRangePanel)
  {
    return paramRangePanel.iconCombo;
  }
  
  static ImageIcon getOnIcon() {
    return onIcon;
  }
  
  static ImageIcon getGrayOnIcon() {
    return grayOnIcon;
  }
  
  static String setSavedMode(RangePanel paramRangePanel, String paramString) {
    paramRangePanel.savedMode = paramString;return paramString;
  }
  
  static String[] getModes() {
    return modes;
  }
  
  static double setSavedValue(RangePanel paramRangePanel, double paramDouble) {
    paramRangePanel.savedValue = paramDouble;return paramDouble;
  }
  
  static double setSavedRate(RangePanel paramRangePanel, double paramDouble) {
    paramRangePanel.savedRate = paramDouble;return paramDouble;
  }
  
  // First decoding step for the obfuscated string constants
  private static char[] unscrambleChars(String paramString)
  {
    // Input of two or more characters comes back unchanged; a one-character input is xored with a
    // fixed value that differs from the one in ChoicePanel.
    if (paramString.length() == 0) return new char[0];
    char[] chars = paramString.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] = ((char)(chars[0] ^ 0x32));
    return chars;
  }
  
  // Second decoding step: xors every character with a rotating key
  private static String unscrambleString(char[] paramArrayOfChar) {
    // Changes the array in place using a five-value key cycle. For example, index 9 gives 9 % 5 =
    // 4, so the default key of 50 applies.
    if (paramArrayOfChar.length == 0) return "";
    int length = paramArrayOfChar.length;
    int index = 0;
    char[] chars = paramArrayOfChar;
    boolean check = length > 1;
    while (true)
    {
      if (check)
      {
        if (index >= length) {
          break;
        }
        check = false;
        continue;
      }
      int key;
      switch (index % 5)
      {
      case 0: 
        key = 28;
        break;
      case 1: 
        key = 117;
        break;
      case 2: 
        key = 17;
        break;
      case 3: 
        key = 45;
        break;
      default: 
        key = 50;
      }
      chars[index] = ((char)(chars[index] ^ key));
      index++;
      check = true;
    }
    return new String(chars).intern();
  }
}
