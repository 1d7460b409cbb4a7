// Stands in for Oracle EWT's oracle.bali.ewt.model.TwoDModel (not served by any registry):
// rows of cells that tell their listeners when rows come and go.
package oracle.bali.ewt.model;

public interface TwoDModel {
    int getRowCount();

    int getColumnCount();

    Object getData(int column, int row);

    void addModelListener(TwoDModelAdapter listener);
}
