// Stands in for Oracle Help for Java's StaticLocaleContext (not served by any registry):
// the locale help is shown in, the program's default one.
package oracle.help.common.util.java;

import java.util.Locale;

public class StaticLocaleContext {
    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
