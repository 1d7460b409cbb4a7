// Stands in for Oracle EWT's oracle.bali.ewt.table.TableEvent (not served by any registry):
// a column or row of a SpreadTable was resized.
package oracle.bali.ewt.table;

import java.util.EventObject;

public class TableEvent extends EventObject {
    public TableEvent(Object source) {
        super(source);
    }
}
