package com.hp.b.a.a.a.g.actions;

/**
 * The row the tree's actions last handed on: its key and value, whether it was
 * selected, and the cell it stands in.
 */
final class TreeUtils {
    private static final String SEPARATOR = " - ";

    static String key;
    static String value;
    static boolean selected;
    static int row = -1;
    static int column = -1;

    private TreeUtils() {
    }

    static void update(Object key, String value) {
        TreeUtils.key = String.valueOf(key);
        TreeUtils.value = value;
        selected = false;
    }

    static void select(Object key, String value) {
        update(key, value);
        selected = true;
    }

    static void update(int row, int column) {
        TreeUtils.row = row;
        TreeUtils.column = column;
    }

    /** The text with the key after it, in place of a key it named before. */
    static String buildLabel(String text, String key) {
        int cut = text.indexOf(SEPARATOR);
        String base = cut < 0 ? text : text.substring(0, cut);
        return key == null ? base : base + SEPARATOR + key;
    }
}
