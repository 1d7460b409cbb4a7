package com.hp.jmeter.core;

import java.util.Calendar;

/**
 * A date and time of day that a record's text gives (as in
 * {@code Wed Jan 10 12:00:00 2007}), read in the local time zone.
 */
final class ParsedRecord {
    private final long time;

    ParsedRecord(RecordParser record, int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        time = calendar.getTimeInMillis();
    }

    /** The time in ms since 1970. */
    long getTime() {
        return time;
    }
}
