/*
 * Pairing of a theme name with its color; both are set at construction and only read afterward.
 */
package com.hp.selection;

import java.awt.Color;

public class Theme {
    private String name;
    private Color color;

    public Theme(String name, Color color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return this.name;
    }

    public Color getColor() {
        return this.color;
    }
}
