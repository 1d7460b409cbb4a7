// Stands in for Oracle Help for Java's navigator listener (not served by any registry):
// the host's side of a navigator's events.
package oracle.help.navigator;

import java.util.EventListener;

public interface NavigatorListener extends EventListener {
    void navigatorEventOccurred(NavigatorEvent event);
}
