package com.hp.b.a.a.a.ui.dialog;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * A panel that shows the values set for the item chosen in its combo box, with
 * details a toggle shows or hides. The panels themselves subclass it.
 */
public abstract class ItemRefresher extends JPanel {
    protected JComboBox comboBox;

    /** Shows the values of the item chosen. */
    protected abstract void refresh(String[] values);

    protected abstract Component getDetailsPanel();

    protected abstract AbstractButton getToggle();

    static void refresh(ItemRefresher panel, String[] values) {
        panel.refresh(values);
    }

    static Component getDetailsPanel(ItemRefresher panel) {
        return panel.getDetailsPanel();
    }

    static AbstractButton getToggle(ItemRefresher panel) {
        return panel.getToggle();
    }
}
