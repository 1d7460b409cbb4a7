/*
 * Each time the action fires, opens a new ItemDialog over the control frame's window, bound to the
 * frame's model.
 */
package com.hp.b.a.a.a.settings;

import com.hp.app.dialogs.ItemDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowConfigActionListener implements ActionListener {

    ShowConfigActionListener(final ControlFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed(final ActionEvent e) {
        new ItemDialog(ControlFrame.getFrame(frame), ControlFrame.getModel(frame)).show();
    }

    final ControlFrame frame;

}
