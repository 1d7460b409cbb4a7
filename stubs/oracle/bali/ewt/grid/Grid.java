// Stands in for Oracle EWT's oracle.bali.ewt.grid.Grid (not served by any registry):
// the cell area of a SpreadTable, here the JTable itself.
package oracle.bali.ewt.grid;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class Grid {
    private final JTable table;
    private GeneralGridSelectionManager selectionManager;
    private CellInputHandler inputHandler = new CellInputHandler();

    public Grid(JTable table) {
        this.table = table;
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                if (row >= 0) {
                    inputHandler.mouseClicked(e, Grid.this, row, table.columnAtPoint(e.getPoint()));
                }
            }
        });
        table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                inputHandler.keyPressed(e, Grid.this, table.getSelectedRow(), table.getSelectedColumn());
            }
        });
    }

    public void setGridSelectionManager(GeneralGridSelectionManager manager) {
        selectionManager = manager;
        manager.applyTo(table);
    }

    /** Called by the table when rows were added to its model. */
    public void rowsInserted() {
        if (selectionManager != null) {
            selectionManager.rowsInserted(table);
        }
    }

    public void setPreferredRowsOnScreen(int rows) {
        Dimension size = table.getPreferredScrollableViewportSize();
        table.setPreferredScrollableViewportSize(new Dimension(size.width, rows * table.getRowHeight()));
    }

    public void setColumnPainter(int column, TableCellRenderer painter) {
        table.getColumnModel().getColumn(column).setCellRenderer(painter);
    }

    public void setDefaultInputHandler(CellInputHandler handler) {
        inputHandler = handler;
    }
}
