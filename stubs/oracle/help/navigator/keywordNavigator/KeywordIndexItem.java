// Stands in for Oracle Help for Java's keyword index item (not served by any registry):
// one keyword of the index with the topics it leads to.
package oracle.help.navigator.keywordNavigator;

import java.util.ArrayList;
import java.util.List;

import oracle.help.common.Topic;
import oracle.help.common.navigator.keywordNavigator.TopicBaseBean;

public class KeywordIndexItem {
    private final String sortingText;
    private final List<TopicBaseBean> entries = new ArrayList<>();

    public KeywordIndexItem(String sortingText) {
        this.sortingText = sortingText;
    }

    public String getSortingText() {
        return sortingText;
    }

    public List<TopicBaseBean> getEntries() {
        return entries;
    }

    /** The first topic of the keyword, or null where it has none. */
    public Topic getTopic() {
        return entries.isEmpty() ? null : entries.get(0).getTopic();
    }

    @Override
    public String toString() {
        return sortingText;
    }
}
