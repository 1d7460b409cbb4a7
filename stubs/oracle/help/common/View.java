// Stands in for Oracle Help for Java's oracle.help.common.View (not served by any registry):
// one view of a help set, for the navigator of its type; here a keyword index.
package oracle.help.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class View {
    private final String type;
    private final String label;
    private final Map<String, List<Topic>> keywords = new LinkedHashMap<>();

    /**
     * @param type  the class name of the navigator that shows this view
     * @param label the name of the help set, shown as the source of its topics
     */
    public View(String type, String label) {
        this.type = type;
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public void addKeyword(String keyword, Topic topic) {
        keywords.computeIfAbsent(keyword, k -> new ArrayList<>()).add(topic);
    }

    /** Each keyword with the topics it leads to, in the order they were added. */
    public Map<String, List<Topic>> getKeywords() {
        return keywords;
    }
}
