package com.hp.common.ui;

import java.text.NumberFormat;

/**
 * Formats memory sizes for display.
 */
public final class ValueFormatter {
    private static final String[] UNITS = { "B", "KB", "MB", "GB", "TB" };

    private ValueFormatter() {
    }

    /** Formats a byte count with the largest unit that keeps it at or above 1. */
    public static String format(long bytes) {
        double value = bytes;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(unit == 0 ? 0 : 1);
        return format.format(value) + " " + UNITS[unit];
    }
}
