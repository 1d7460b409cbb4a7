package com.hp.b.a.a.a.grid;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.BaseListModel;

/**
 * The rows of a ranked method model in a table: each method with its value,
 * or the text the model gives it, largest first; the header tells the total.
 */
public class BottomTabListener extends AbstractConfigPanel {
    private final AbstractRenderer model;
    private final Rows rows = new Rows();

    public BottomTabListener(String title, AbstractRenderer model, String[] keys, String[] values, int style) {
        this(title, model, keys, values, "", style);
    }

    /** The unit names what the values count. */
    public BottomTabListener(String title, AbstractRenderer model, String[] keys, String[] values, String unit,
            int style) {
        super(title, model.getTotal() > 0 ? model.formatValue(model.getTotal()) + " " + unit : null, keys, values);
        this.model = model;
        model.addListener(this);
    }

    /** A chart of one value a method: its key and what it stands for. */
    public BottomTabListener(String title, AbstractRenderer model, String key, String value, int style) {
        this(title, model, new String[] { key }, new String[] { value }, style);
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
            return column == 0 ? "Method" : "Value";
        }

        @Override
        public Object getValueAt(int row, int column) {
            if (column == 0)
                return model.getItem(row).getFullName();
            StringBuffer text = new StringBuffer();
            model.appendLabel(text, row, 0);
            return text.toString().trim();
        }
    }
}
