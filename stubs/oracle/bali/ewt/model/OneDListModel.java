// Stands in for Oracle EWT's oracle.bali.ewt.model.OneDListModel (not served by any registry):
// a Swing ListModel over a OneDModel.
package oracle.bali.ewt.model;

import javax.swing.AbstractListModel;

public class OneDListModel extends AbstractListModel<Object> {
    private final OneDModel model;

    public OneDListModel(OneDModel model) {
        this.model = model;
    }

    public int getSize() {
        return model.getItemCount();
    }

    public Object getElementAt(int index) {
        return model.getData(index);
    }
}
