// Stands in for Oracle Help for Java's oracle.help.navigator.NavigatorEvent (not served by any
// registry): a navigator selected a topic, or asked for it to be shown.
package oracle.help.navigator;

import java.util.EventObject;

import oracle.help.common.Topic;

public class NavigatorEvent extends EventObject {
    public static final int TOPIC_SELECTED = 2000;
    public static final int TOPIC_ACTIVATED = 2001;

    private final int id;
    private final Topic topic;

    public NavigatorEvent(Object source, int id, Topic topic) {
        super(source);
        this.id = id;
        this.topic = topic;
    }

    /** The last argument, the number of topics in OHJ, is always one here. */
    public NavigatorEvent(Object source, int id, Topic topic, int count) {
        this(source, id, topic);
    }

    public int getID() {
        return id;
    }

    /** The topic, or null where a selection was cleared. */
    public Topic getTopic() {
        return topic;
    }
}
