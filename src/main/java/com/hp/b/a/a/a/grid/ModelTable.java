package com.hp.b.a.a.a.grid;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.hp.b.a.stats.BaseListModel;

/**
 * A view that shows the rows of its model in a two-column table, redrawn as
 * the model changes; what a cell holds is the subclass's.
 */
public abstract class ModelTable extends AbstractConfigPanel {
    private final BaseListModel model;
    private final String[] columns;
    protected final AbstractTableModel rows = new AbstractTableModel() {
        @Override
        public int getRowCount() {
            return model.getCount();
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            return columns[column];
        }

        @Override
        public Object getValueAt(int row, int column) {
            return getCell(row, column);
        }
    };

    protected ModelTable(String title, String suffix, String[] keys, String[] values, BaseListModel model,
            String firstColumn, String secondColumn) {
        super(title, suffix, keys, values);
        this.model = model;
        this.columns = new String[] { firstColumn, secondColumn };
        model.addListener(this);
    }

    /** What the cell of a row shows. */
    protected abstract Object getCell(int row, int column);

    @Override
    public BaseListModel getModel() {
        return model;
    }

    @Override
    protected JComponent createBody() {
        return new JScrollPane(new JTable(rows));
    }

    @Override
    public void repaintIfVisible() {
        rows.fireTableDataChanged();
    }

    @Override
    public int getCount() {
        return model.getCount();
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(600, 400);
    }

    @Override
    public void onTick(long time) {
    }

    @Override
    protected List getNodes() {
        return null;
    }

    @Override
    public void dispose() {
        model.removeListener(this);
        model.release();
    }
}
