/*
 * Saves and closes the manager frame in a fixed order: changes are applied, then stored, then the
 * frame is marked confirmed, and finally the frame is hidden.
 */
package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {

    SaveActionListener(final ManagerFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed(final ActionEvent e) {
        ManagerFrame.applyChanges(this.frame);
        ManagerFrame.storeChanges(this.frame);
        ManagerFrame.setConfirmed(this.frame, true);
        this.frame.setVisible(false);
    }

    final ManagerFrame frame;

}
