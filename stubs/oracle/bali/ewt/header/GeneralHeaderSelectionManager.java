// Stands in for Oracle EWT's oracle.bali.ewt.header.GeneralHeaderSelectionManager (not served by
// any registry): how the items of a header are selected.
package oracle.bali.ewt.header;

public class GeneralHeaderSelectionManager {
    private static final GeneralHeaderSelectionManager NONE = new GeneralHeaderSelectionManager();

    private GeneralHeaderSelectionManager() {
    }

    /** Header items are never selected (a Swing table header never selects its columns). */
    public static GeneralHeaderSelectionManager getNullHeaderSelectionManager() {
        return NONE;
    }
}
