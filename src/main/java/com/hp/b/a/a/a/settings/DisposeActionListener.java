/*
 * Disposes the owning GroupComboListener when the attached button fires, leaving all cleanup to
 * its dispose method.
 */
package com.hp.b.a.a.a.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeActionListener implements ActionListener {

    DisposeActionListener(final GroupComboListener owner) {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent e) {
        owner.dispose();
    }

    final GroupComboListener owner;

}
