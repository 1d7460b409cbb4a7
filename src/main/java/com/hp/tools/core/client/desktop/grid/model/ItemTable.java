package com.hp.tools.core.client.desktop.grid.model;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import com.hp.tool.core.ui.panels.grid.selection.RowInfo;

/**
 * A table model that shows the rows of another one sorted by one column.
 * A click on a column header of an attached header sorts by that column,
 * a second click reverses the order.
 */
public class ItemTable extends AbstractTableModel implements TableModelListener {
    private final TableModel model;
    private RowInfo[] rows = new RowInfo[0];
    private int sortColumn = -1;
    private int direction = 1;

    public ItemTable(TableModel model) {
        this.model = model;
        model.addTableModelListener(this);
        sort();
    }

    public TableModel getModel() {
        return model;
    }

    /** Sorts by the column, ascending for a positive direction, descending for a negative one. */
    public void setSortColumn(int column, int direction) {
        sortColumn = column;
        this.direction = direction < 0 ? -1 : 1;
        sort();
        fireTableDataChanged();
    }

    /** The rows in the order shown. */
    public RowInfo[] getRows() {
        return rows.clone();
    }

    public void attachHeader(final JTableHeader header) {
        header.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int column = header.columnAtPoint(e.getPoint());
                if (column < 0)
                    return;
                column = header.getColumnModel().getColumn(column).getModelIndex();
                setSortColumn(column, column == sortColumn ? -direction : 1);
            }
        });
    }

    @Override
    public int getRowCount() {
        return rows.length;
    }

    @Override
    public int getColumnCount() {
        return model.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        return model.getValueAt(rows[row].getIndex(), column);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        sort();
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
            fireTableStructureChanged();
        else
            fireTableDataChanged();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void sort() {
        RowInfo[] sorted = new RowInfo[model.getRowCount()];
        for (int i = 0; i < sorted.length; i++)
            sorted[i] = new RowInfo(i);
        if (sortColumn >= 0 && sortColumn < model.getColumnCount()) {
            Arrays.sort(sorted, new Comparator<RowInfo>() {
                @Override
                public int compare(RowInfo a, RowInfo b) {
                    Object x = model.getValueAt(a.getIndex(), sortColumn);
                    Object y = model.getValueAt(b.getIndex(), sortColumn);
                    if (x == null || y == null)
                        return x == y ? 0 : x == null ? -direction : direction;
                    int order = x instanceof Comparable ? ((Comparable) x).compareTo(y)
                            : x.toString().compareTo(y.toString());
                    return order * direction;
                }
            });
        }
        rows = sorted;
    }
}
