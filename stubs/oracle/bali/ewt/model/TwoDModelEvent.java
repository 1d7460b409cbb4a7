// Stands in for Oracle EWT's oracle.bali.ewt.model.TwoDModelEvent (not served by any registry):
// which rows of a TwoDModel changed.
package oracle.bali.ewt.model;

import java.util.EventObject;

public class TwoDModelEvent extends EventObject {
    private final int rowStart;
    private final int rowCount;

    public TwoDModelEvent(Object source, int rowStart, int rowCount) {
        super(source);
        this.rowStart = rowStart;
        this.rowCount = rowCount;
    }

    public int getRowStartIndex() {
        return rowStart;
    }

    public int getRowCount() {
        return rowCount;
    }
}
