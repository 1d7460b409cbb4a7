/*
 * Closes the owner when the attached button fires and applies nothing first.
 */
package com.hp.b.a.a.a.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerCloseListener implements ActionListener {

    OwnerCloseListener(final Owner owner) {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent e) {
        owner.close();
    }

    final Owner owner;

}
