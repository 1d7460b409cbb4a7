/*
 * Timer action that counts down a CountdownDialog. Each firing calls tick and then writes the
 * remaining count into the dialog's label.
 */
package com.hp.app.dialogs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CountdownAction extends AbstractAction {

    CountdownAction(final CountdownDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void actionPerformed(final ActionEvent e) {
        CountdownDialog.tick(this.dialog);
        // With flag zero, once the remaining count drops below zero, the timer stops and the label
        // shows 0 instead of a negative number. For example, a remaining count of -1 is shown as
        // 0.
        if (ManagerFrame.flag == 0) {
            if (CountdownDialog.getRemaining(this.dialog) < 0) {
                CountdownDialog.getTimer(this.dialog).stop();
                CountdownDialog.getLabel(this.dialog).setText(Integer.toString(0));
                return;
            }
        }
        CountdownDialog.getLabel(this.dialog).setText(
                Integer.toString(CountdownDialog.getRemaining(this.dialog)));
    }

    final CountdownDialog dialog;

}
