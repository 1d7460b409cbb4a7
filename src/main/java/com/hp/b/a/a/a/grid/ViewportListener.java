package com.hp.b.a.a.a.grid;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Draws the slot timeline again when its viewport scrolls or is resized.
 */
class ViewportListener implements ChangeListener {
    final SampleTable owner;

    ViewportListener(SampleTable table, Object unused) {
        owner = table;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        owner.stale = false;
        owner.createBody().repaint();
    }
}
