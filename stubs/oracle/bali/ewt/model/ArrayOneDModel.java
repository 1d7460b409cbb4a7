// Stands in for Oracle EWT's oracle.bali.ewt.model.ArrayOneDModel (not served by any registry):
// a OneDModel over an array.
package oracle.bali.ewt.model;

public class ArrayOneDModel implements OneDModel {
    private final Object[] items;

    public ArrayOneDModel(Object[] items) {
        this.items = items.clone();
    }

    public int getItemCount() {
        return items.length;
    }

    public Object getData(int index) {
        return items[index];
    }
}
