package com.hp.b.a.a.a.grid;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Takes the cache times as they are now as the start later gaps are measured from.
 * It can be used once data came, or when rows are selected.
 */
class StartAction extends AbstractAction {
    final CacheTablePanel owner;

    StartAction(CacheTablePanel panel) {
        super("Start");
        owner = panel;
        setEnabled(false);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        CacheTablePanel.getCache(owner).start();
        owner.reset();
    }
}
