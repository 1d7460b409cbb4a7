/*
 * Hides the manager frame without disposing it, so the frame and its state stay in place and can
 * be shown again.
 */
package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideActionListener implements ActionListener {

    HideActionListener(final ManagerFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed(final ActionEvent e) {
        frame.setVisible(false);

    }

    final ManagerFrame frame;

}
