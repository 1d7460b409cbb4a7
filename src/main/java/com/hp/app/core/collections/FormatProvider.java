package com.hp.app.core.collections;

import java.text.DateFormat;

import com.hp.cli.Launcher;

/**
 * The time formats charts label their time axis with, in the program's locale.
 */
public class FormatProvider {
    /** The time format of a {@link DateFormat} style (SHORT, MEDIUM, ...). */
    public DateFormat getFormat(int style) {
        return DateFormat.getTimeInstance(style, Launcher.getLocale());
    }
}
