/*
 * Resets the frame's table to the second context's current model without reloading it, and then
 * hides the status panel.
 */
package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadModelActionListener implements ActionListener {

    ReloadModelActionListener(final ManagerFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed(final ActionEvent e) {
        ManagerFrame.getTable(this.frame).setModel(ManagerFrame.getSecondContext(this.frame).getModel());
        ManagerFrame.getStatusPanel(this.frame).setVisible(false);
    }

    final ManagerFrame frame;

}
