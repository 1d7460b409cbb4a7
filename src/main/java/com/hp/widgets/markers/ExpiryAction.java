package com.hp.widgets.markers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Puts the status text of a {@link StatusPanel} back when a timed message expires.
 */
class ExpiryAction implements ActionListener {
    private final StatusPanel owner;

    ExpiryAction(StatusPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        StatusPanel.getStatusLabel(owner).setText(StatusPanel.getStatusText(owner));
    }
}
