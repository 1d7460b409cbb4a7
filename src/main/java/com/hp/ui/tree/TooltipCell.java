package com.hp.ui.tree;

/**
 * A value with a longer text that a click on its cell shows.
 */
public class TooltipCell extends CellValue {
    private final String tooltip;

    public TooltipCell(String name, String tooltip, long time) {
        super(9, name, time);
        this.tooltip = tooltip;
    }

    public String getTooltip() {
        return tooltip;
    }
}
