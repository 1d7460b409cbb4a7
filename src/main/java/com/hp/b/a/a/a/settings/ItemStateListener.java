/*
 * When GroupComboListener.flag is false, refreshes the panel's entry and enables the detail view
 * only for a SELECTED change. When the flag is true, the detail view is disabled without a
 * refresh.
 */
package com.hp.b.a.a.a.settings;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemStateListener implements ItemListener {

    ItemStateListener(final ItemPanel panel) {
        this.panel = panel;
    }

    public void itemStateChanged(final ItemEvent e) {
        if (!GroupComboListener.flag) {
            ItemPanel.getEntryOf(panel).refresh();
            if (e.getStateChange() == ItemEvent.SELECTED) {
                ItemPanel.getDetailOf(panel).updateEnabled(true);
                return;
            }
        }
        ItemPanel.getDetailOf(panel).updateEnabled(false);
    }

    final ItemPanel panel;

}
