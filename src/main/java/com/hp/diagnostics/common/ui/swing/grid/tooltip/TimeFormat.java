package com.hp.diagnostics.common.ui.swing.grid.tooltip;

/** The unit the timelines give their times in. */
public final class TimeFormat {
    private TimeFormat() {
    }

    public static String getUnit() {
        return "ms";
    }
}
