package com.hp.app.core.ui.view.grid;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import com.hp.b.a.a.a.grid.AbstractConfigPanel;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.RecordMerger;

/**
 * The records a merger made of a session's collections, newest first, under a line of
 * description: when each ended, how long it lasted and the value taken then, and (where
 * shown) the values before and after it.
 */
public class OptionPanel extends AbstractConfigPanel {
    private final RecordMerger model;
    private final int columns;
    private final JLabel description = new JLabel(" ");
    private final Rows rows = new Rows();
    private final JPanel body = new JPanel(new BorderLayout());

    public OptionPanel(RecordMerger merger, String title, String[] labels, String[] values, int flags, int unit,
            boolean showValues) {
        super(title, "", labels, values);
        model = merger;
        columns = showValues ? 5 : 3;
        body.add(description, BorderLayout.NORTH);
        body.add(new JScrollPane(new JTable(rows)), BorderLayout.CENTER);
        model.addListener(this);
    }

    public void setDescription(String text) {
        description.setText(text);
    }

    @Override
    protected JComponent createBody() {
        return body;
    }

    @Override
    public BaseListModel getModel() {
        return model;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(600, 300);
    }

    @Override
    public void onTick(long time) {
    }

    @Override
    public void repaintIfVisible() {
        SwingUtilities.invokeLater(rows::fireTableDataChanged);
    }

    @Override
    protected List getNodes() {
        return null;
    }

    @Override
    public void dispose() {
        model.removeListener(this);
        model.release();
        updateView();
    }

    private final class Rows extends AbstractTableModel {
        @Override
        public int getRowCount() {
            return model.getCount();
        }

        @Override
        public int getColumnCount() {
            return columns;
        }

        @Override
        public String getColumnName(int column) {
            return column > 0 && column <= keys.length ? keys[column - 1] : "";
        }

        @Override
        public Object getValueAt(int row, int column) {
            int record = model.getCount() - 1 - row;
            return column == 0 ? model.getTime(record) : model.getElement(column, record);
        }
    }
}
