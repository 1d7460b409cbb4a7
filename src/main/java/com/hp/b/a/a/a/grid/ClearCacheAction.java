package com.hp.b.a.a.a.grid;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Empties a cache table: its model forgets every record.
 */
class ClearCacheAction extends AbstractAction {
    final CacheTablePanel owner;

    ClearCacheAction(CacheTablePanel panel) {
        super("Clear");
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        CacheTablePanel.getCache(owner).clear();
    }
}
