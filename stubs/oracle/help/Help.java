// Stands in for Oracle Help for Java's oracle.help.Help (not served by any registry):
// keeps the program's windows that may be modal, so help can be shown over them.
package oracle.help;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

public class Help {
    private static final List<Window> clientWindows = new ArrayList<>();

    public static synchronized void registerClientWindow(Window window) {
        if (!clientWindows.contains(window)) {
            clientWindows.add(window);
        }
    }

    public static synchronized void unregisterClientWindow(Window window) {
        clientWindows.remove(window);
    }
}
