/*
 * Refreshes the control frame's items through refreshItemsOf and then closes the frame's window;
 * the refresh finishes before the window closes.
 */
package com.hp.b.a.a.a.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRefreshListenerTwo implements ActionListener {

    ActionRefreshListenerTwo(final ControlFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed(final ActionEvent e) {
        ControlFrame.refreshItemsOf(frame);
        frame.closeWindow();
    }

    final ControlFrame frame;

}
