// Stands in for Oracle Help for Java's resource bundle oracle.help.resource.Generic (not served by
// any registry): the keyword navigator's texts.
package oracle.help.resource;

import java.util.ListResourceBundle;

public class Generic extends ListResourceBundle {
    @Override
    protected Object[][] getContents() {
        return new Object[][] {
            { "navigator.keywordNavigator.default_label", "Index" },
            { "navigator.keywordNavigator.instruct", "&Type in the keyword to find:" },
            { "navigator.keywordNavigator.select", "&Select a topic:" },
            { "navigator.keywordNavigator.open", "&Open" },
            { "navigator.keywordNavigator.wordListSeparator", ",-_" },
            { "navigator.keywordNavigator.topictitle", "Topic" },
            { "navigator.keywordNavigator.source", "Source" },
        };
    }
}
