// Stands in for Oracle EWT's oracle.bali.ewt.model.TwoDModelAdapter (not served by any registry):
// a listener to a TwoDModel whose methods do nothing until overridden.
package oracle.bali.ewt.model;

public abstract class TwoDModelAdapter {
    public void rowsInserted(TwoDModelEvent event) {
    }

    public void rowsRemoved(TwoDModelEvent event) {
    }
}
