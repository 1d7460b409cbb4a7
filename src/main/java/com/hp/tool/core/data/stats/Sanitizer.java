package com.hp.tool.core.data.stats;

/**
 * Makes values fit as fields of a tab-separated line.
 */
public final class Sanitizer {
    private Sanitizer() {
    }

    /** The value with its tabs and line breaks turned to spaces, ended by a tab. */
    public static String sanitize(String value) {
        return value.replace('\t', ' ').replace('\r', ' ').replace('\n', ' ') + '\t';
    }
}
