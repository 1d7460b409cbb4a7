/*
 * Applies the owner's current choice first and then closes the owner, so the choice takes effect
 * before the window closes.
 */
package com.hp.b.a.a.a.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChoiceDisposeListener implements ActionListener {

    ChoiceDisposeListener(final Owner owner) {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent e) {
        Owner.getChoice(this.owner).apply();
        this.owner.close();
    }

    final Owner owner;

}
