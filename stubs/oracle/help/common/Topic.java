// Stands in for Oracle Help for Java's oracle.help.common.Topic (not served by any registry):
// a help topic, named by its id, shown under its title.
package oracle.help.common;

public class Topic {
    private final String id;
    private final String title;

    public Topic(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}
