package com.hp.tool.core.model.property;

import com.hp.ui.tree.CellValue;

/**
 * A value the user gave that its property rejected: the text as given, why it
 * was rejected, and the value whose type it was read as.
 */
public class ValueWarning extends CellValue {
    private final PropertyValue expected;
    private final String text;
    private final String message;

    public ValueWarning(PropertyValue expected, String text, String message) {
        super(3, expected.getName(), System.currentTimeMillis());
        this.expected = expected;
        this.text = text;
        this.message = message;
    }

    /** The value whose type the text was read as; the user's next text is read as it. */
    public PropertyValue getExpected() {
        return expected;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return text;
    }
}
