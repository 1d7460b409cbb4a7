// Stands in for Oracle EWT's oracle.bali.ewt.table.SpreadTable (not served by any registry):
// a table of a TwoDModel's cells under a row of column headings, here a JTable.
package oracle.bali.ewt.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.model.TwoDModelAdapter;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.ewt.selection.TwoDSelection;

public class SpreadTable extends JTable {
    private final Grid grid = new Grid(this);
    private final List<TableResizeListener> resizeListeners = new ArrayList<>();

    /** The row headings are not shown (the navigator passes none). */
    public SpreadTable(final TwoDModel data, final OneDModel columnHeadings, OneDModel rowHeadings) {
        super(new AbstractTableModel() {
            public int getRowCount() {
                return data.getRowCount();
            }

            public int getColumnCount() {
                return data.getColumnCount();
            }

            public Object getValueAt(int row, int column) {
                return data.getData(column, row);
            }

            @Override
            public String getColumnName(int column) {
                return String.valueOf(columnHeadings.getData(column));
            }
        });
        data.addModelListener(new TwoDModelAdapter() {
            @Override
            public void rowsInserted(TwoDModelEvent e) {
                model().fireTableRowsInserted(e.getRowStartIndex(), e.getRowStartIndex() + e.getRowCount() - 1);
                grid.rowsInserted();
            }

            @Override
            public void rowsRemoved(TwoDModelEvent e) {
                model().fireTableRowsDeleted(e.getRowStartIndex(), e.getRowStartIndex() + e.getRowCount() - 1);
            }
        });
        getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                firePropertyChange("selection", null, getSelection());
            }
        });
        getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                if (getTableHeader().getResizingColumn() != null) {
                    TableEvent event = new TableEvent(SpreadTable.this);
                    for (TableResizeListener listener : new ArrayList<>(resizeListeners)) {
                        listener.columnResized(event);
                    }
                }
            }
        });
    }

    private AbstractTableModel model() {
        return (AbstractTableModel) getModel();
    }

    @Override
    protected JTableHeader createDefaultTableHeader() {
        return new Header(getColumnModel());
    }

    public Header getColumnHeader() {
        return (Header) getTableHeader();
    }

    public Grid getGrid() {
        return grid;
    }

    /** The selected row, or null where none is. */
    public TwoDSelection getSelection() {
        int row = getSelectedRow();
        return row < 0 ? null : new TwoDSelection(row);
    }

    public void setHorizontalSeparatorsVisible(boolean visible) {
        setShowHorizontalLines(visible);
    }

    public void setVerticalSeparatorsVisible(boolean visible) {
        setShowVerticalLines(visible);
    }

    /** A JTable scrolls by whole rows already. */
    public void setScrollByRow(boolean byRow) {
    }

    public void addResizeListener(TableResizeListener listener) {
        resizeListeners.add(listener);
    }

    public void setColumnWidth(int column, int width) {
        getColumnModel().getColumn(column).setPreferredWidth(width);
    }

    public int getColumnWidth(int column) {
        return getColumnModel().getColumn(column).getWidth();
    }
}
