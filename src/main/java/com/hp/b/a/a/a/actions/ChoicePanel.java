/*
 * Runs a task, registered with SampleRegistry, that offers the samplers of a SamplerController as
 * grouped radio menu items and lists the records related to the current project in a one-column
 * table. The constructor registers the object, and dispose removes it again. setRefreshButton must
 * run before buildPanel or execute, because buildRows enables or disables that button. buildPanel
 * must run before execute has any effect and before openSelected is called, since both use the
 * table it creates. openSelected pairs the project with the chosen row's record, dispatches the
 * pair on the default ActionBus and then opens it.
 */
package com.hp.b.a.a.a.actions;

import com.hp.helpviewer.desktop.support.ActionBus;
import com.hp.b.a.a.a.ui.window.ProjectOpener;
import com.hp.b.a.a.a.ui.window.task.TabbedPanelBase;
import com.hp.collections.Messages;
import com.hp.collections.Task;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.timeline.NodeRenderer;
import com.hp.sampling.tree.ResultPair;
import com.hp.sampling.tree.SampleRegistry;
import com.hp.sampling.tree.SamplerController;
import com.hp.ui.table.DataTableModel;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class ChoicePanel
  implements Task
{
  /**
   * These three texts are resolved once, when the class loads, through Messages.lookup on keys
   * produced by the two private decoding helpers.
   */
  public static String titleText = Messages.lookup(unscrambleString(unscrambleChars("")));
  public static String buttonText = Messages.lookup(unscrambleString(unscrambleChars("")));
  public static String hintText = Messages.lookup(unscrambleString(unscrambleChars("")));
  private RecordParser project;
  private SamplerController session;
  private boolean menusBuilt;
  private JButton refreshButton;
  private JRadioButtonMenuItem[] menuItems;
  private JTable table;
  private DataTableModel tableModel;
  /**
   * Every method below reads this at entry. Only the value 0 takes the full paths; any other value
   * skips the building, matching and refresh steps.
   */
  public static int flag;
  /**
   * Index 0 is the key of the placeholder row message, index 2 is the pattern for the column
   * title, and index 3 is the assertion message.
   */
  private static String[] strings = {
    unscrambleString(unscrambleChars("")), 
    unscrambleString(unscrambleChars("")), 
    unscrambleString(unscrambleChars("")), 
    unscrambleString(unscrambleChars(""))
  };
  
  public ChoicePanel(RecordParser paramRecordParser, SamplerController paramSamplerController)
  {
    int i = flag;
    
    this.project = paramRecordParser;
    
    // Registration happens before the fields are set, so dispose must be called to take this
    // object out of SampleRegistry again.
    SampleRegistry.addSample((Task) this);
    
    this.session = paramSamplerController;
    if (i == 0)
    {
      // This check runs only when the JVM has assertions enabled; otherwise a null controller
      // fails later, at the first session call.
      assert this.session != null : strings[3];
      this.menusBuilt = false;
    }
  }
  
  public void dispose()
  {
    SampleRegistry.removeSample((Task) this);
    // After this, createItem, getColumnNames, buildRows and openSelected all work with a null
    // project.
    this.project = null;
  }
  
  public JComponent createItem(String paramString, TabbedPanelBase paramTabbedPanelBase)
  {
    // A new detail panel is made on each call and shows the project held at that moment.
    SampleDetailPanel localSampleDetailPanel = new SampleDetailPanel(paramString, paramTabbedPanelBase);
    localSampleDetailPanel.showSample(this.project);
    return localSampleDetailPanel;
  }
  
  public void setRefreshButton(JButton paramJButton)
  {
    this.refreshButton = paramJButton;
  }
  
  public JRadioButtonMenuItem[] getMenuItems()
  {
    int i = flag;
    // This starting value matters only when flag is nonzero; on the normal path j is reset to 0
    // before the refresh loop.
    int j = this.menusBuilt ? 1 : 0;
    if (i == 0)
    {
      // The menu items are built once; later calls only refresh their enabled state
      if (!this.menusBuilt)
      {
        boolean found = false;
        String str1 = null;
        // Every item goes into one ButtonGroup, so selecting one item clears the others.
        ButtonGroup localButtonGroup = new ButtonGroup();
        
        int k = this.session.getSamplerCount();
        this.menuItems = new JRadioButtonMenuItem[k];
        
        NodeRenderer localNodeRenderer = this.session.getSelectedSampler();
        if (i == 0) {
          // With no selected sampler, str1 stays null and no name can match it.
          str1 = localNodeRenderer != null ? localNodeRenderer.getName() : null;
        }
        else {
          str1 = localNodeRenderer.getName();
        }
        for (int m = 0; 
            m < k; m++)
        {
          // Each item fires the controller's own action for its index. For example, item 2 is
          // wired to createAction(2).
          AbstractAction localAbstractAction = this.session.createAction(m);
          
          String str2 = this.session.getSamplerName(m);
          
          this.menuItems[m] = new JRadioButtonMenuItem(str2);
          localButtonGroup.add(this.menuItems[m]);
          this.menuItems[m].addActionListener(localAbstractAction);
          
          this.menuItems[m].setEnabled(this.session.isEnabled(m));
          if (i == 0) {
            // For example, with samplers named A, B and C and B selected, item 1 is selected.
            if (str2.equals(str1)) {
              this.menuItems[m].setSelected(true);
              found = true;
            }
          }
          if (i != 0) {
            break;
          }
        }
        // When no name matched, including when no sampler is selected, the first item is selected
        // so the group shows a choice.
        if (!found) {
          this.menuItems[0].setSelected(true);
        }
        this.menusBuilt = true;
      }
      j = 0;
    }
    while (j < this.menuItems.length)
    {
      if (i != 0) {
        return this.menuItems;
      }
      // Runs on every call, so the enabled states follow the controller while the selection is
      // left as it is.
      this.menuItems[j].setEnabled(this.session.isEnabled(j));
      
      j++;
    }
    return this.menuItems;
  }
  
  /**
   * Selects the item whose name matches the selected sampler. It relies on menuItems having been
   * built by getMenuItems with the same sampler count. If nothing matches, the old selection
   * stays; if names repeat, the last match wins, because the group keeps only one selection.
   */
  public void selectCurrent()
  {
    int i = flag;
    
    int j = this.session.getSamplerCount();
    
    String str1 = null;
    NodeRenderer localNodeRenderer = this.session.getSelectedSampler();
    if (i == 0) {
      str1 = localNodeRenderer != null ? localNodeRenderer.getName() : null;
    }
    else {
      str1 = localNodeRenderer.getName();
    }
    for (int k = 0; 
        k < j; k++)
    {
      String str2 = this.session.getSamplerName(k);
      if (i == 0) {
        if (str2.equals(str1)) {
          this.menuItems[k].setSelected(true);
        }
      }
      if (i != 0) {
        break;
      }
    }
  }
  
  public void openSelected()
  {
    int i = this.table.getSelectionModel().getMinSelectionIndex();
    if (flag == 0) {
      // With no row selected the index is -1, which is mapped to row 0.
      i = i == -1 ? 0 : i;
    }
    // The placeholder row holds a String rather than a RecordParser, so this returns without doing
    // anything.
    if (!(this.table.getValueAt(i, 0) instanceof RecordParser)) {
      return;
    }
    RecordParser localRecordParser1 = (RecordParser)this.table.getValueAt(i, 0);
    ResultPair localResultPair = new ResultPair(this.project, localRecordParser1);
    
    // The event is dispatched on the bus before the pair is opened.
    ActionBus.dispatch(ActionBus.getDefault(), localResultPair);
    
    ProjectOpener.open(localResultPair);
  }
  
  public JComponent buildPanel()
  {
    JPanel localJPanel = new JPanel();
    
    localJPanel.setLayout(new BorderLayout());
    
    // The model is built from the current related records. This calls buildRows, which needs
    // refreshButton to be set.
    this.tableModel = new DataTableModel(getColumnNames(), buildRows());
    this.table = new JTable(this.tableModel);
    
    JScrollPane localJScrollPane = new JScrollPane(this.table);
    
    localJPanel.add(localJScrollPane, BorderLayout.CENTER);
    
    ListSelectionModel localListSelectionModel = this.table.getSelectionModel();
    // With single selection, the minimum selected index read by openSelected is the one selected
    // row.
    localListSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.table.addMouseListener(new TableMouseListener(this, localListSelectionModel));
    
    return localJPanel;
  }
  
  public String[] getColumnNames()
  {
    // The header is the project title inserted into the pattern stored at strings[2].
    String str = Messages.formatKeyed(strings[2], new Object[] { this.project.getTitle() });
    return new String[] { str };
  }
  
  // Builds one row per related record, or a single placeholder row when there are none
  private Object[][] buildRows()
  {
    int i = flag;
    
    // A null result means nothing is related. A non-null but empty vector gives zero rows and
    // still enables the button.
    Vector localVector = SampleRegistry.findRelated(this.project, this.session.getSelectedSampler());
    
    Object[][] arrayOfObject = null;
    if (i == 0)
    {
      if (localVector != null)
      {
        int j = localVector.size();
        // For example, three related records give a 3 by 1 array with one record in each row.
        arrayOfObject = new Object[j][1];
        Object[] values = localVector.toArray();
        
        for (int k = 0; k < j; k++) {
          arrayOfObject[k][0] = values[k];
        }
        this.refreshButton.setEnabled(true);
        return arrayOfObject;
      }
      arrayOfObject = new Object[1][1];
      arrayOfObject[0][0] = Messages.lookup(strings[0]);
    }
    // This is reached for the placeholder case and whenever flag is nonzero; in the latter case
    // the array stays null.
    this.refreshButton.setEnabled(false);
    
    return arrayOfObject;
  }
  
  @Override
  public void execute()
  {
    JTable localJTable = this.table;
    if (flag == 0)
    {
      if (localJTable == null) {
        return;
      }
      this.tableModel = new DataTableModel(getColumnNames(), buildRows());
      localJTable = this.table;
    }
    localJTable.setModel(this.tableModel);
  }
  
  /**
   * These static accessors give other classes in the package access to the private table and
   * project.
   */
  static JTable getTable(ChoicePanel paramChoicePanel)
  {
    return paramChoicePanel.table;
  }
  
  static RecordParser getProject(ChoicePanel paramChoicePanel) {
    return paramChoicePanel.project;
  }
  
  // First decoding step for the obfuscated string constants
  private static char[] unscrambleChars(String paramString)
  {
    // Input of two or more characters comes back unchanged. A one-character input has its only
    // character xored with one fixed value. The loop never repeats, because the empty case returns
    // first.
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
    chars[0] = ((char)(chars[0] ^ 0x18));
    return chars;
  }
  
  // Second decoding step: xors every character with a rotating key
  private static String unscrambleString(char[] paramArrayOfChar) {
    // The caller's array is changed in place. The key cycles through five values by index; for
    // example, index 7 gives 7 % 5 = 2, so key 54. The check flag makes the loop test the bound
    // before each character after the first. The result is interned.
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
        key = 19;
        break;
      case 1: 
        key = 21;
        break;
      case 2: 
        key = 54;
        break;
      case 3: 
        key = 110;
        break;
      default: 
        key = 24;
      }
      chars[index] = ((char)(chars[index] ^ key));
      index++;
      check = true;
    }
    return new String(chars).intern();
  }
}
