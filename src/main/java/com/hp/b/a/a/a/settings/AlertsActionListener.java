/*
 * Opens the alerts section of a ManagerFrame for the control frame's current connection. With no
 * connection, the handler does nothing. Otherwise a new ManagerFrame is opened on the alerts
 * section and passed to the connection's exchangeWith, and the control frame's runOnEventThread is
 * called after that.
 */
package com.hp.b.a.a.a.settings;

import com.hp.app.dialogs.ManagerFrame;
import com.hp.app.client.gui.swing.dialogs.ManagerSection;
import com.hp.net.session.PeerConnection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlertsActionListener implements ActionListener {

    AlertsActionListener(final ControlFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed(final ActionEvent e) {
        final PeerConnection peerConnection = ControlFrame.getModel(frame).getContext().getConnection();
        if (peerConnection != null) {
            final ManagerFrame m = new ManagerFrame(frame, true, null);
            m.selectSection(ManagerSection.ALERTS);
            peerConnection.exchangeWith(m);
            frame.runOnEventThread();
        }
    }

    final ControlFrame frame;

}
