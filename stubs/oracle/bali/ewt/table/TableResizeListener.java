// Stands in for Oracle EWT's oracle.bali.ewt.table.TableResizeListener (not served by any registry).
package oracle.bali.ewt.table;

import java.util.EventListener;

public interface TableResizeListener extends EventListener {
    void columnResizing(TableEvent event);

    void columnResized(TableEvent event);

    void rowResizing(TableEvent event);

    void rowResized(TableEvent event);
}
