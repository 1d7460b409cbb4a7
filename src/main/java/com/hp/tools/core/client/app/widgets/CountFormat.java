package com.hp.tools.core.client.app.widgets;

import java.text.NumberFormat;

/**
 * Writes a count with the grouping of the user's locale.
 */
public final class CountFormat {
    private CountFormat() {
    }

    public static String format(long count) {
        return NumberFormat.getIntegerInstance().format(count);
    }
}
