package com.hp.app.dialogs;

import com.hp.collections.Environment;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * The entries of one store of the manager, global or the agent's host's: those of the manager's
 * section as a table of name, query and whether each is active.
 */
class Context {
    private static final String[] COLUMNS = { "Name", "Query", "Active" };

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
                rows.add(new Object[] { entry[1], entry[2], Boolean.valueOf(entry[3]) });
        model = new EditableTableModel(COLUMNS, rows.toArray(new Object[0][]), true);
        model.addTableModelListener(new TableChangeListener(frame));
    }

    public TableModel getModel() {
        return model;
    }

    public int getColumnCount() {
        return model.getColumnCount();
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
            return model.appendRow(new Object[] { name, query, Boolean.valueOf(active) });
        model.setValueAt(query, row, 1);
        model.setValueAt(Boolean.valueOf(active), row, 2);
        return row;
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
