package com.hp.tool.core.model.property;

import com.hp.ui.tree.CellValue;

/**
 * A value the user gave that its property rejected: the text as given, and
 * why it was rejected.
 */
public class ValueWarning extends CellValue {
    private final String text;
    private final String message;

    public ValueWarning(String name, String text, String message) {
        super(3, name, System.currentTimeMillis());
        this.text = text;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return text;
    }
}
