// Stands in for Oracle EWT's oracle.bali.ewt.grid.GeneralGridSelectionManager (not served by any
// registry): how the cells of a grid are selected.
package oracle.bali.ewt.grid;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class GeneralGridSelectionManager {
    private GeneralGridSelectionManager() {
    }

    /** One whole row at a time; while the grid has rows, one of them is selected. */
    public static GeneralGridSelectionManager createSingleRowSelectionManager() {
        return new GeneralGridSelectionManager();
    }

    void applyTo(JTable table) {
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setRowSelectionAllowed(true);
        table.setColumnSelectionAllowed(false);
    }

    /** Selects the first row when rows come and none is selected. */
    void rowsInserted(JTable table) {
        if (table.getSelectedRow() < 0 && table.getRowCount() > 0) {
            table.setRowSelectionInterval(0, 0);
        }
    }
}
