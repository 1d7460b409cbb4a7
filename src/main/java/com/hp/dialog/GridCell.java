package com.hp.dialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * Small class for making the placement of components in a GridBagLayout
 * easier and more readable. The class acts as a GridBagConstraints object
 * with an associated component.
 */
public class GridCell extends GridBagConstraints {

    private Component component;

    public GridCell(Component component, int x, int y, double weightx, double weighty, int fill) {
        this.component = component;
        this.gridx = x;
        this.gridy = y;
        this.weightx = weightx;
        this.weighty = weighty;
        this.fill = fill;
    }

    public void addTo(JPanel panel) {
        ((GridBagLayout)panel.getLayout()).setConstraints(this.component, this);
        panel.add(this.component);
    }

}
