// Stands in for Oracle EWT's header item input handler (not served by any registry):
// takes the mouse clicks on the items of a Header; does nothing unless overridden.
package oracle.bali.ewt.header;

import java.awt.event.MouseEvent;

public interface ItemInputHandler {
    default void itemClicked(MouseEvent event, Header header, int item) {
    }
}
