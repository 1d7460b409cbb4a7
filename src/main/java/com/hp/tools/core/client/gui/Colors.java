package com.hp.tools.core.client.gui;

import java.awt.Color;

/**
 * Colours given as 0xRRGGBB values.
 */
public final class Colors {
    private Colors() {
    }

    public static Color toColor(Integer rgb) {
        return new Color(rgb.intValue());
    }
}
