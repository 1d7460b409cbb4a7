package com.hp.ui;

import java.awt.Color;

/**
 * A table cell with its own look: a colour, bold text and a tool tip of its
 * own (see {@link StyledCellRenderer}).
 */
public class StyledCell {
    private final String text;
    private final String toolTip;
    private final Color foreground;
    private final boolean bold;

    public StyledCell(String text, String toolTip, Color foreground, boolean bold) {
        this.text = text;
        this.toolTip = toolTip;
        this.foreground = foreground;
        this.bold = bold;
    }

    /** A bold cell with a tool tip of its own. */
    public static StyledCell styled(String text, String toolTip) {
        return new StyledCell(text, toolTip, null, true);
    }

    public Color getForeground() {
        return foreground;
    }

    public boolean isBold() {
        return bold;
    }

    public String getToolTip() {
        return toolTip;
    }

    @Override
    public String toString() {
        return text;
    }
}
