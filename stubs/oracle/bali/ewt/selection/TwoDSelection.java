// Stands in for Oracle EWT's oracle.bali.ewt.selection.TwoDSelection (not served by any registry):
// the selected row of a table.
package oracle.bali.ewt.selection;

public class TwoDSelection {
    private final int row;

    public TwoDSelection(int row) {
        this.row = row;
    }

    /** The one selected row, or -1. */
    public int getSingleRow() {
        return row;
    }
}
