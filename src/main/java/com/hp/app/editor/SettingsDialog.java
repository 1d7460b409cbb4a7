package com.hp.app.editor;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * Filters the counter groups of a node: a filter text, the mode it works in
 * ({@link Settings}) and the groups that pass; Save hands the settings on.
 */
class SettingsDialog extends JDialog
{
   private final Settings settings;
   private final Callback callback;
   private final JList list = new JList();

   SettingsDialog(Frame owner, Settings settings, Callback callback)
   {
      super(owner);
      this.settings = settings;
      this.callback = callback;

      JComboBox filter = new JComboBox();
      filter.setEditable(true);
      filter.addActionListener(new ComboSelectionListener(this));
      JRadioButton all = new JRadioButton("All", true);
      all.addActionListener(new FilterZeroListener(this));
      JRadioButton containing = new JRadioButton("Containing");
      containing.addActionListener(new FilterOneListener(this));
      JRadioButton other = new JRadioButton("Not containing");
      other.addActionListener(new FilterTwoListener(this));
      ButtonGroup modes = new ButtonGroup();
      Box top = Box.createHorizontalBox();
      top.add(filter);
      for (JRadioButton mode : new JRadioButton[] { all, containing, other })
      {
         modes.add(mode);
         top.add(mode);
      }
      JButton save = new JButton("Save");
      save.addActionListener(new SaveAndCloseListener(this));
      JButton close = new JButton("Close");
      close.addActionListener(new CloseDialogListener(this));
      Box buttons = Box.createHorizontalBox();
      buttons.add(Box.createHorizontalGlue());
      buttons.add(save);
      buttons.add(close);

      getContentPane().add(top, BorderLayout.NORTH);
      getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      refresh(this);
      pack();
      setLocationRelativeTo(owner);
   }

   static Settings getSettings(SettingsDialog dialog) { return dialog.settings; }

   static Callback getCallback(SettingsDialog dialog) { return dialog.callback; }

   static JList getList(SettingsDialog dialog) { return dialog.list; }

   /** Lists the groups that pass the filter as it is now. */
   static void refresh(SettingsDialog dialog) { dialog.list.setListData(dialog.settings.getItems()); }
}
