// Stands in for Oracle EWT's oracle.bali.ewt.model.OneDModel (not served by any registry):
// a list of items, as the keyword navigator reads it.
package oracle.bali.ewt.model;

public interface OneDModel {
    int getItemCount();

    Object getData(int index);
}
