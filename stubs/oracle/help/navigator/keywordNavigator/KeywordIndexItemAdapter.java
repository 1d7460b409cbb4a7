// Stands in for Oracle Help for Java's KeywordIndexItemAdapter (not served by any registry):
// the keyword the user picked, as the table of its topics (title, source) under the list.
package oracle.help.navigator.keywordNavigator;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.ewt.header.ItemInputHandler;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.model.TwoDModelAdapter;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.help.common.navigator.keywordNavigator.TopicBaseBean;

public class KeywordIndexItemAdapter implements TwoDModel, ItemInputHandler {
    private static final KeywordIndexItem NONE = new KeywordIndexItem("");

    private final List<TwoDModelAdapter> listeners = new ArrayList<>();
    private KeywordIndexItem current = NONE;

    /** Shows the topics of the item; null shows none. */
    public void setCurrentKeywordIndexItem(KeywordIndexItem item) {
        if ((item == null ? NONE : item) == current) {
            return;
        }
        int removed = current.getEntries().size();
        current = NONE;
        if (removed > 0) {
            TwoDModelEvent event = new TwoDModelEvent(this, 0, removed);
            for (TwoDModelAdapter listener : new ArrayList<>(listeners)) {
                listener.rowsRemoved(event);
            }
        }
        current = item == null ? NONE : item;
        int inserted = current.getEntries().size();
        if (inserted > 0) {
            TwoDModelEvent event = new TwoDModelEvent(this, 0, inserted);
            for (TwoDModelAdapter listener : new ArrayList<>(listeners)) {
                listener.rowsInserted(event);
            }
        }
    }

    /** The item shown, an empty one where none is. */
    public KeywordIndexItem getKeywordIndexItem() {
        return current;
    }

    public List<TopicBaseBean> getEntries() {
        return current.getEntries();
    }

    public void addModelListener(TwoDModelAdapter listener) {
        listeners.add(listener);
    }

    public int getRowCount() {
        return current.getEntries().size();
    }

    public int getColumnCount() {
        return 2;
    }

    public Object getData(int column, int row) {
        TopicBaseBean entry = current.getEntries().get(row);
        return column == 0 ? entry.getTopic().getTitle() : entry.getSource();
    }
}
