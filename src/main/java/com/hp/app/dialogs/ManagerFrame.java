package com.hp.app.dialogs;

import com.hp.app.client.gui.swing.dialogs.ManagerSection;
import com.hp.b.a.d.rules.AbstractRule;
import com.hp.collections.Environment;
import com.hp.core.app.action.Query;
import com.hp.monitor.task.ConfigLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * The manager of the entries, rules and alerts that a client hands to the agent's views. For the
 * section chosen it shows the entries held globally or, with the mode check box off, for the
 * agent's host: each a name, a query and whether it is active. Add asks for a new entry, a double
 * click changes or takes off one, Apply checks the selected one, Reload reads the stored entries
 * again, the toggle button switches them all on or off, Save stores them and closes.
 * As the query a view is started with, it hands the entries to the agent: where it is asked on the
 * event thread the user edits them first (the dialog is modal); unsaved edits are then dropped.
 */
public class ManagerFrame extends JDialog implements Query, ActionListener, ItemListener {
    static int flag;
    static int checkFlag;

    private final JComboBox sectionCombo = new JComboBox(ManagerSection.values());
    private final JCheckBox modeCheck = new JCheckBox("Global", true);
    private final JTable table = new JTable();
    private final Context first;
    private final Context second;
    private final Set<AbstractRule> addedRules = new HashSet<>();
    private String selectedName;
    private boolean confirmed;
    private boolean asked;

    /**
     * @param owner  the window the dialog shows over
     * @param modal  whether it holds the other windows while it shows
     * @param config the agent whose host's entries it shows beside the global ones; null: the agent
     *               of the settings
     */
    public ManagerFrame(Frame owner, boolean modal, ConfigLoader config) {
        super(owner, modal);
        Environment.load((config != null ? config : new ConfigLoader()).getUrl());
        first = new Context(this, true);
        second = new Context(this, false);
        table.setModel(first.getModel());
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setDefaultRenderer(String.class, new StatusCellRenderer(this, null));
        table.setDefaultRenderer(AbstractRule.class, new CheckBoxCellRenderer(this));
        table.addMouseListener(new EditEntryMouseListener(this, table.getSelectionModel()));
        sectionCombo.addActionListener(this);
        modeCheck.addItemListener(this);

        JPanel top = new JPanel();
        top.add(sectionCombo);
        top.add(modeCheck);
        JButton toggle = new JButton("Activate all");
        JPanel buttons = new JPanel(new GridLayout(1, 0, 4, 0));
        addButton(buttons, "Add", new AddEntryActionListener(this));
        addButton(buttons, "Apply", new ApplyActionListener(this));
        addButton(buttons, "Reload", new ReloadActionListener(this));
        addButton(buttons, toggle, new ToggleButtonListener(this, toggle));
        addButton(buttons, "Save", new SaveActionListener(this));
        addButton(buttons, "Close", new HideActionListener(this));
        addButton(buttons, "Help", new LinkActionListener(this));
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    private static void addButton(JPanel panel, String label, ActionListener listener) {
        addButton(panel, new JButton(label), listener);
    }

    private static void addButton(JPanel panel, JButton button, ActionListener listener) {
        button.addActionListener(listener);
        panel.add(button);
    }

    /** Shows the section's entries. */
    public void selectSection(ManagerSection section) {
        sectionCombo.setSelectedItem(section);
    }

    /** Another section chosen: its entries, from both stores. */
    @Override
    public void actionPerformed(ActionEvent e) {
        first.reload();
        second.reload();
        table.setModel(getCurrentItem(this).getModel());
    }

    /** The mode check box switched: the entries of the other store. */
    @Override
    public void itemStateChanged(ItemEvent e) {
        table.setModel(getCurrentItem(this).getModel());
    }

    /** The entries held globally and for the host, each {section, name, query, active}. */
    @Override
    public String[][] getRows() {
        if (SwingUtilities.isEventDispatchThread() && !asked) {
            asked = true;
            setVisible(true);
        }
        if (!confirmed) {
            Environment.reloadGlobal();
            Environment.reloadLocal();
        }
        List<String[]> rows = new ArrayList<>(Arrays.asList(Environment.getEntries(true)));
        rows.addAll(Arrays.asList(Environment.getEntries(false)));
        return rows.toArray(new String[0][]);
    }

    /** The rows the agent took: the manager keeps showing the stored entries. */
    @Override
    public void setRows(String[][] rows) {
    }

    static ManagerSection getSection(ManagerFrame frame) {
        return (ManagerSection) frame.sectionCombo.getSelectedItem();
    }

    static JTable getTable(ManagerFrame frame) {
        return frame.table;
    }

    static Window getOwnerWindow(ManagerFrame frame) {
        return frame;
    }

    static Component getWindow(ManagerFrame frame) {
        return frame;
    }

    static Component getStatusPanel(ManagerFrame frame) {
        return frame;
    }

    static AbstractButton getModeCheck(ManagerFrame frame) {
        return frame.modeCheck;
    }

    static Context getFirstContext(ManagerFrame frame) {
        return frame.first;
    }

    static Context getSecondContext(ManagerFrame frame) {
        return frame.second;
    }

    /** The store shown: the global one with the mode check box on. */
    static Context getCurrentItem(ManagerFrame frame) {
        return frame.modeCheck.isSelected() ? frame.first : frame.second;
    }

    static Context getModelProvider(ManagerFrame frame) {
        return getCurrentItem(frame);
    }

    static Context getCountContext(ManagerFrame frame) {
        return getCurrentItem(frame);
    }

    static Context getStatusContext(ManagerFrame frame) {
        return getCurrentItem(frame);
    }

    /** The rule set of the store shown. */
    static Context getRuleSet(ManagerFrame frame) {
        return getCurrentItem(frame);
    }

    /** The rules added in this dialog. */
    static Set<AbstractRule> getAddedRules(ManagerFrame frame) {
        return frame.addedRules;
    }

    static boolean isEditable(ManagerFrame frame) {
        return frame.table.isEnabled();
    }

    static void setSelectedName(ManagerFrame frame, String name) {
        frame.selectedName = name;
    }

    /** The name of the selected entry. */
    static String getFirstName(ManagerFrame frame) {
        return frame.selectedName;
    }

    /** The query of the selected entry, or null. */
    static String getSecondName(ManagerFrame frame) {
        int row = getCurrentItem(frame).indexOf(frame.selectedName);
        return row < 0 ? null : (String) getCurrentItem(frame).getModel().getValueAt(row, 1);
    }

    /** Puts the entry into the store shown and selects it; a null query takes it off. */
    static void putEntry(ManagerFrame frame, String name, String query, boolean active) {
        Context context = getCurrentItem(frame);
        if (query == null) {
            context.remove(name);
            frame.table.setModel(context.getModel());
            return;
        }
        boolean added = context.indexOf(name) < 0;
        int row = context.put(name, query, active);
        if (added && context.getRule(row) != null)
            frame.addedRules.add(context.getRule(row));
        frame.selectedName = name;
        frame.table.setRowSelectionInterval(row, row);
    }

    /** Holds the entries shown as the section's. */
    static void applyChanges(ManagerFrame frame) {
        getCurrentItem(frame).store();
    }

    /** Writes the entries held to their files. */
    static void storeChanges(ManagerFrame frame) {
        Environment.storeEntries();
    }

    static void setConfirmed(ManagerFrame frame, boolean confirmed) {
        frame.confirmed = confirmed;
    }

    /** An entry changed in the table: held at once, and its row shown anew. */
    static void onTableChanged(ManagerFrame frame) {
        getCurrentItem(frame).store();
        frame.table.repaint();
    }

    static Color getAlertColor() {
        return Environment.getColor("Error", Color.RED);
    }

    static Color getWarningColor() {
        return Environment.getColor("Warning", new Color(250, 175, 100));
    }

    static Color getPlainColor() {
        return Color.WHITE;
    }
}
