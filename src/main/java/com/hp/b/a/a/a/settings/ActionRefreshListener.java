/*
 * Resets the control frame's items through resetItemsOf and then closes the frame's window, so the
 * reset finishes before the window closes.
 */
package com.hp.b.a.a.a.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRefreshListener implements ActionListener {

    ActionRefreshListener(final ControlFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed(final ActionEvent e) {
        ControlFrame.resetItemsOf(frame);
        frame.closeWindow();
    }

    final ControlFrame frame;

}
