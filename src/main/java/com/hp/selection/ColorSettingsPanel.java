package com.hp.selection;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.hp.collections.Environment;

/**
 * A swatch for each colour setting, showing the colour the views read from
 * the settings; a double click on one picks a new colour ({@link ColorPickListener}).
 */
class ColorSettingsPanel extends JPanel {
    final OptionsDialog window;
    private final Theme[] themes;
    private final JPanel[] swatches;

    ColorSettingsPanel(OptionsDialog window, Theme[] themes) {
        super(new GridLayout(themes.length, 2, 8, 4));
        this.window = window;
        this.themes = themes;
        this.swatches = new JPanel[themes.length];
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        for (int i = 0; i < themes.length; i++) {
            swatches[i] = new JPanel();
            swatches[i].setPreferredSize(new Dimension(60, 20));
            swatches[i].setBorder(BorderFactory.createLineBorder(java.awt.Color.BLACK));
            swatches[i].addMouseListener(new ColorPickListener(this, themes[i].getName()));
            add(new JLabel(themes[i].getName()));
            add(swatches[i]);
        }
        refreshColors();
    }

    /** Shows the colours as the settings hold them. */
    void refreshColors() {
        for (int i = 0; i < themes.length; i++) {
            swatches[i].setBackground(Environment.getColor(themes[i].getName(), themes[i].getColor()));
        }
    }

    /** Stores the colours shown. */
    void storeColors() {
        for (int i = 0; i < themes.length; i++) {
            Environment.putColor(themes[i].getName(), swatches[i].getBackground());
        }
    }
}
