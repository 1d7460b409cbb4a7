package com.hp.b.a.a.a.grid;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.JComponent;

import com.hp.collections.Environment;

/**
 * A colour swatch of the slot timeline's legend: a click lets the user pick
 * another colour for its state (ok, warning or error), which is kept in the
 * settings and used from then on.
 */
class LegendEntry extends MouseAdapter {
    final SampleTable owner;
    final String key;

    LegendEntry(SampleTable table, String key) {
        owner = table;
        this.key = key;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        Color color = JColorChooser.showDialog(owner.createBody(), key, ((JComponent) e.getSource()).getBackground());
        if (color == null)
            return;
        if (key.equals(SampleTable.getOkKey()))
            SampleTable.setOkColor(color);
        else if (key.equals(SampleTable.getWarnKey()))
            SampleTable.setWarnColor(color);
        else
            SampleTable.setErrorColor(color);
        Environment.putColor(key, color);
        ((JComponent) e.getSource()).setBackground(color);
        owner.stale = false;
        owner.createBody().repaint();
    }
}
