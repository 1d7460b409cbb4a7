package com.hp.ui.tree;

/**
 * A named value that is a text.
 */
public class TextCellValue extends CellValue {
    private final String text;

    public TextCellValue(String name, String text, long time) {
        super(10, name, time);
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
