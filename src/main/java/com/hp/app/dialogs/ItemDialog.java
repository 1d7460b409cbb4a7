package com.hp.app.dialogs;

import com.hp.b.a.ui.ConsoleSession;
import com.hp.collections.Environment;
import com.hp.tree.view.TextHolder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The items and options chosen for a session, or without one the stored ones: each combo box adds
 * what it names, Edit renames and Remove takes off the entry selected in either list. The two check
 * boxes switch the session's modes (without a session, the stored ones).
 */
public class ItemDialog extends JDialog {
    private final ConsoleSession session;
    private final JComboBox itemCombo = new JComboBox();
    private final JComboBox optionCombo = new JComboBox();
    private final DefaultListModel items = new DefaultListModel();
    private final DefaultListModel options = new DefaultListModel();
    private final JList itemList = new JList(items);
    private final JList optionList = new JList(options);

    /** The stored items and options. */
    public ItemDialog(Window owner) {
        this(owner, null);
    }

    /** The session's items and options. */
    public ItemDialog(JFrame owner, ConsoleSession session) {
        this((Window) owner, session);
    }

    private ItemDialog(Window owner, ConsoleSession session) {
        super(owner);
        this.session = session;
        fill(itemCombo, items, "items", session == null ? null : session.getItems());
        fill(optionCombo, options, "options", session == null ? null : session.getOptions());
        DefaultListCellRenderer renderer = new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected,
                    boolean focus) {
                return super.getListCellRendererComponent(list, ((TextHolder) value).getText(), index, selected, focus);
            }
        };
        itemList.setCellRenderer(renderer);
        optionList.setCellRenderer(renderer);
        itemList.addListSelectionListener(e -> {
            if (!itemList.isSelectionEmpty())
                optionList.clearSelection();
        });
        optionList.addListSelectionListener(e -> {
            if (!optionList.isSelectionEmpty())
                itemList.clearSelection();
        });

        JCheckBox modeCheck = new JCheckBox();
        modeCheck.setSelected(session == null ? Environment.getFlag("mode") : session.isMode());
        modeCheck.addItemListener(new ModeItemListener(this));
        JCheckBox secondCheck = new JCheckBox();
        secondCheck.setSelected(session == null ? Environment.getFlag("mode.second") : session.isSecondEnabled());
        secondCheck.addItemListener(new ItemStateListener(this));

        JPanel lists = new JPanel(new GridLayout(1, 2, 8, 0));
        lists.add(column(itemCombo, new AddItemActionListener(this), itemList));
        lists.add(column(optionCombo, new AddOptionActionListener(this), optionList));
        JPanel buttons = new JPanel();
        buttons.add(modeCheck);
        buttons.add(secondCheck);
        addButton(buttons, "Edit", new EditActionListener(this));
        addButton(buttons, "Remove", new RemoveActionListener(this));
        addButton(buttons, "Close", new DisposeButtonListener(this));
        addButton(buttons, "Help", new HelpActionListener(this));
        getContentPane().add(lists, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    /** The combo box offers the stored names; the list holds the session's entries, or the stored ones. */
    private static void fill(JComboBox combo, DefaultListModel list, String key, List<TextHolder> entries) {
        String[] names = Environment.getValues(key);
        combo.setEditable(true);
        for (int i = 0; names != null && i < names.length; i++) {
            combo.addItem(names[i]);
            if (entries == null)
                list.addElement(new TextHolder(names[i]));
        }
        for (int i = 0; entries != null && i < entries.size(); i++)
            list.addElement(entries.get(i));
    }

    private static JPanel column(JComboBox combo, ActionListener add, JList list) {
        JPanel top = new JPanel(new BorderLayout());
        top.add(combo, BorderLayout.CENTER);
        addButton(top, "Add", add);
        JPanel column = new JPanel(new BorderLayout());
        column.add(top, BorderLayout.NORTH);
        column.add(new JScrollPane(list), BorderLayout.CENTER);
        return column;
    }

    private static void addButton(JPanel panel, String label, ActionListener listener) {
        JButton button = new JButton(label);
        button.addActionListener(listener);
        panel.add(button, panel.getLayout() instanceof BorderLayout ? BorderLayout.EAST : null);
    }

    /** Keeps the lists: with the session, or stored. */
    private void store() {
        if (session != null) {
            session.getItems().clear();
            session.getItems().addAll((List) Collections.list(items.elements()));
            session.getOptions().clear();
            session.getOptions().addAll((List) Collections.list(options.elements()));
        } else {
            Environment.putValues("items", names(items));
            Environment.putValues("options", names(options));
        }
    }

    private static String[] names(DefaultListModel list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++)
            names.add(((TextHolder) list.get(i)).getText());
        return names.toArray(new String[0]);
    }

    /** The list whose entry is selected. */
    private JList selectedList() {
        return itemList.isSelectionEmpty() ? optionList : itemList;
    }

    static JComboBox getItemCombo(ItemDialog dialog) {
        return dialog.itemCombo;
    }

    static JComboBox getOptionCombo(ItemDialog dialog) {
        return dialog.optionCombo;
    }

    static ConsoleSession getSession(ItemDialog dialog) {
        return dialog.session;
    }

    /** Adds the item, where it names one. */
    static void addItem(ItemDialog dialog, TextHolder item) {
        add(dialog, dialog.items, item);
    }

    /** Adds the option, where it names one. */
    static void addOption(ItemDialog dialog, TextHolder option) {
        add(dialog, dialog.options, option);
    }

    private static void add(ItemDialog dialog, DefaultListModel list, TextHolder entry) {
        if (entry.getText() == null || entry.getText().trim().isEmpty())
            return;
        list.addElement(entry);
        dialog.store();
    }

    /** Asks for a new name of the selected entry. */
    static void editSelected(ItemDialog dialog) {
        JList list = dialog.selectedList();
        TextHolder entry = (TextHolder) list.getSelectedValue();
        if (entry == null)
            return;
        String name = JOptionPane.showInputDialog(dialog, null, entry.getText());
        if (name != null && !name.trim().isEmpty()) {
            entry.setText(name);
            list.repaint();
            dialog.store();
        }
    }

    /** Takes the selected entry off. */
    static void removeSelected(ItemDialog dialog) {
        JList list = dialog.selectedList();
        int index = list.getSelectedIndex();
        if (index >= 0) {
            ((DefaultListModel) list.getModel()).remove(index);
            dialog.store();
        }
    }
}
