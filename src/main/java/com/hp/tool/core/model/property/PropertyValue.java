package com.hp.tool.core.model.property;

import com.hp.ui.tree.CellValue;

/**
 * The value of a property, of the type it was given with: a number, a truth
 * value or text. A text the user types is read as a value of the same type.
 */
public class PropertyValue extends CellValue {
    private final Object value;

    public PropertyValue(String name, Object value) {
        super(1, name, System.currentTimeMillis());
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /** The text read as a value of this type, or a warning that says why it cannot be. */
    public CellValue parse(String text) {
        String trimmed = text.trim();
        try {
            if (value instanceof Integer) {
                return new PropertyValue(getName(), Integer.valueOf(trimmed));
            }
            if (value instanceof Long) {
                return new PropertyValue(getName(), Long.valueOf(trimmed));
            }
            if (value instanceof Double) {
                return new PropertyValue(getName(), Double.valueOf(trimmed));
            }
            if (value instanceof Float) {
                return new PropertyValue(getName(), Float.valueOf(trimmed));
            }
        } catch (NumberFormatException e) {
            return new ValueWarning(this, text, "not a number: " + text);
        }
        if (value instanceof Boolean) {
            if (trimmed.equalsIgnoreCase("true") || trimmed.equalsIgnoreCase("false")) {
                return new PropertyValue(getName(), Boolean.valueOf(trimmed));
            }
            return new ValueWarning(this, text, "neither true nor false: " + text);
        }
        return new PropertyValue(getName(), text);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
