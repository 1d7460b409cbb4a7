package com.hp.jmeter.view.table;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.hp.b.a.a.a.grid.AbstractConfigPanel;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.Table;

/**
 * The rows of a table model in a table: each row's name with its value, or
 * with the text the model gives it (the values of two records side by side);
 * the header tells the total.
 */
public class DetailTable extends AbstractConfigPanel {
    private final Table model;
    private final Rows rows = new Rows();

    public DetailTable(String title, Table model, String[] keys, String[] values, int style) {
        super(title, model.getTotal() > 0 ? model.formatValue(model.getTotal()) : null, keys, values);
        this.model = model;
        model.addListener(this);
    }

    public DetailTable(String title, Table model, String[] keys, String[] values) {
        this(title, model, keys, values, 0);
    }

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
    public boolean isEmpty() {
        return model.getCount() == 0;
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

    private final class Rows extends AbstractTableModel {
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
            return column == 0 ? "Name" : "Value";
        }

        @Override
        public Object getValueAt(int row, int column) {
            if (column == 0)
                return model.getName(row);
            StringBuffer text = new StringBuffer();
            model.appendValue(text, row, 0);
            return text.toString().trim();
        }
    }
}
