package com.hp.app.dialogs;

import com.hp.app.client.gui.swing.dialogs.ManagerSection;
import com.hp.b.a.d.rules.AbstractRule;
import com.hp.b.a.d.rules.ModuleRegistry;
import com.hp.collections.Environment;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * The entries of one store of the manager, global or the agent's host's: those of the manager's
 * section as a table of name, query and whether each is active; in the rules section each row also
 * carries the analysis rule its name names (a check box: the rule active or added in the dialog).
 * The rule set of the store: a rule is active where its entry is.
 */
class Context {
    private static final String[] COLUMNS = { "Name", "Query", "Active" };
    private static final String[] RULE_COLUMNS = { "Name", "Query", "Active", "Rule" };

    private final ManagerFrame frame;
    private final boolean global;
    private EditableTableModel model;

    Context(ManagerFrame frame, boolean global) {
        this.frame = frame;
        this.global = global;
        reload();
    }

    /** Reads the held entries of the manager's section again. */
    public void reload() {
        String section = ManagerFrame.getSection(frame).name();
        List<Object[]> rows = new ArrayList<>();
        for (String[] entry : Environment.getEntries(global))
            if (entry[0].equals(section))
                rows.add(row(entry[1], entry[2], Boolean.valueOf(entry[3])));
        model = new EditableTableModel(rules() ? RULE_COLUMNS : COLUMNS, rows.toArray(new Object[0][]), true) {
            @Override
            public Class getColumnClass(int column) {
                return column == 3 ? AbstractRule.class : super.getColumnClass(column);
            }
        };
        model.addTableModelListener(new TableChangeListener(frame));
    }

    public TableModel getModel() {
        return model;
    }

    /** The columns of an entry; the last is whether it is active. */
    public int getColumnCount() {
        return COLUMNS.length;
    }

    public int getRowCount() {
        return model.getRowCount();
    }

    public void setFlag(Boolean flag, int row, int column) {
        model.setValueAt(flag, row, column);
    }

    /** The row of the entry of the name, or -1. */
    int indexOf(String name) {
        for (int row = 0; row < model.getRowCount(); row++)
            if (model.getValueAt(row, 0).equals(name))
                return row;
        return -1;
    }

    /** Puts the entry: a new row, or the row of its name changed. */
    int put(String name, String query, boolean active) {
        int row = indexOf(name);
        if (row < 0)
            return model.appendRow(row(name, query, Boolean.valueOf(active)));
        model.setValueAt(query, row, 1);
        model.setValueAt(Boolean.valueOf(active), row, 2);
        return row;
    }

    private boolean rules() {
        return ManagerFrame.getSection(frame) == ManagerSection.RULES;
    }

    /** An entry's row; in the rules section with the rule of its name (by label), or null. */
    private Object[] row(String name, String query, Boolean active) {
        if (!rules())
            return new Object[] { name, query, active };
        AbstractRule rule = null;
        for (Object each : ModuleRegistry.getAll())
            if (((AbstractRule) each).getLabel().equals(name))
                rule = (AbstractRule) each;
        return new Object[] { name, query, active, rule };
    }

    /** The rule of the row (the rules section), or null. */
    AbstractRule getRule(int row) {
        return model.getColumnCount() > 3 ? (AbstractRule) model.getValueAt(row, 3) : null;
    }

    /** Whether the rule's entry is held active. */
    boolean isActive(AbstractRule rule) {
        int row = rule == null ? -1 : indexOf(rule.getLabel());
        return row >= 0 && Boolean.TRUE.equals(model.getValueAt(row, 2));
    }

    /** Takes the entry of the name off, and shows the rest. */
    void remove(String name) {
        List<Object[]> rows = new ArrayList<>();
        for (int row = 0; row < model.getRowCount(); row++)
            if (!model.getValueAt(row, 0).equals(name))
                rows.add(new Object[] { model.getValueAt(row, 0), model.getValueAt(row, 1), model.getValueAt(row, 2) });
        Environment.putEntries(global, ManagerFrame.getSection(frame).name(), rows.toArray(new Object[0][]));
        reload();
    }

    /** Holds the rows shown as the section's entries (until reloaded; saving stores them). */
    void store() {
        Object[][] rows = new Object[model.getRowCount()][];
        for (int row = 0; row < rows.length; row++)
            rows[row] = new Object[] { model.getValueAt(row, 0), model.getValueAt(row, 1), model.getValueAt(row, 2) };
        Environment.putEntries(global, ManagerFrame.getSection(frame).name(), rows);
    }

    /** 2 for an entry without a name (the agent refuses it), 1 for one not active, else 0. */
    int getStatusAt(int row) {
        if (((String) model.getValueAt(row, 0)).trim().isEmpty())
            return 2;
        return Boolean.TRUE.equals(model.getValueAt(row, 2)) ? 0 : 1;
    }

    /** How many other entries have the row's name. */
    int getCountAt(int row) {
        int count = -1;
        for (int other = 0; other < model.getRowCount(); other++)
            if (model.getValueAt(other, 0).equals(model.getValueAt(row, 0)))
                count++;
        return count;
    }
}
