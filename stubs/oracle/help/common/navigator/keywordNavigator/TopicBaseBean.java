// Stands in for Oracle Help for Java's TopicBaseBean (not served by any registry):
// one topic of a keyword, with the help set it comes from.
package oracle.help.common.navigator.keywordNavigator;

import oracle.help.common.Topic;

public class TopicBaseBean {
    private final Topic topic;
    private final String source;

    public TopicBaseBean(Topic topic, String source) {
        this.topic = topic;
        this.source = source;
    }

    public Topic getTopic() {
        return topic;
    }

    public String getSource() {
        return source;
    }
}
