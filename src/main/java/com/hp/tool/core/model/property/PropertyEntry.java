package com.hp.tool.core.model.property;

import com.hp.ui.tree.CellValue;

/**
 * A named property of an item: its value (a {@link PropertyValue}, or a
 * {@link ValueWarning} where a value was rejected), whether the user may
 * change it, and whether its table shows the value in full.
 */
public class PropertyEntry {
    private final String name;
    private final boolean editable;
    private CellValue value;
    private boolean fullyVisible = true;

    public PropertyEntry(String name, boolean editable, CellValue value) {
        this.name = name;
        this.editable = editable;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isSet() {
        return value != null;
    }

    public CellValue getValue() {
        return value;
    }

    /** Takes a value read from the user ({@link PropertyValue#parse}). */
    public void setValue(Object value) {
        this.value = (CellValue) value;
    }

    public boolean isFullyVisible() {
        return fullyVisible;
    }

    public void setFullyVisible(boolean fullyVisible) {
        this.fullyVisible = fullyVisible;
    }

    @Override
    public String toString() {
        return name;
    }
}
