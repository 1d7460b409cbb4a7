// Stands in for Oracle Help for Java's KeywordModelAdapter (not served by any registry):
// the keywords of all the navigator's views, merged and sorted, as the list the user picks from.
package oracle.help.navigator.keywordNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.bali.ewt.model.OneDModel;
import oracle.help.common.Topic;
import oracle.help.common.View;
import oracle.help.common.navigator.keywordNavigator.TopicBaseBean;

public class KeywordModelAdapter implements OneDModel {
    private final List<View> views = new ArrayList<>();
    private final String separators;
    private final List<KeywordIndexItem> items = new ArrayList<>();

    /** @param separators the characters that separate words: they sort and match as blanks */
    public KeywordModelAdapter(View[] views, String separators) {
        this.separators = separators;
        this.views.addAll(Arrays.asList(views));
        merge();
    }

    public void addView(View view) {
        views.add(view);
        merge();
    }

    public void removeView(View view) {
        views.remove(view);
        merge();
    }

    public int getItemCount() {
        return items.size();
    }

    public Object getData(int index) {
        return items.get(index);
    }

    /** The item at the index, or null where there is none. */
    public KeywordIndexItem getKeywordIndexItemForIndex(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /** The first keyword that sorts at or after the text, else the last one; -1 where there is none. */
    public int findClosestKeywordIndexItem(String text) {
        String key = sortKey(text);
        for (int i = 0; i < items.size(); i++) {
            if (sortKey(items.get(i).getSortingText()).compareTo(key) >= 0) {
                return i;
            }
        }
        return items.size() - 1;
    }

    private void merge() {
        Map<String, KeywordIndexItem> byKey = new TreeMap<>();
        for (View view : views) {
            for (Map.Entry<String, List<Topic>> keyword : view.getKeywords().entrySet()) {
                KeywordIndexItem item = byKey.computeIfAbsent(sortKey(keyword.getKey()),
                        k -> new KeywordIndexItem(keyword.getKey()));
                for (Topic topic : keyword.getValue()) {
                    item.getEntries().add(new TopicBaseBean(topic, view.getLabel()));
                }
            }
        }
        items.clear();
        items.addAll(byKey.values());
    }

    private String sortKey(String text) {
        StringBuilder key = new StringBuilder(text.trim().toLowerCase());
        for (int i = 0; i < key.length(); i++) {
            if (separators.indexOf(key.charAt(i)) >= 0) {
                key.setCharAt(i, ' ');
            }
        }
        return key.toString();
    }
}
