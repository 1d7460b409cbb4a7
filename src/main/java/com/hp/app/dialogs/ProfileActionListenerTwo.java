/*
 * Submits the SelectionDialog by calling its doSubmit method when the attached control fires.
 */
package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProfileActionListenerTwo implements ActionListener {

    ProfileActionListenerTwo(final SelectionDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(final ActionEvent e) {
        SelectionDialog.doSubmit(this.dialog);
    }

    final SelectionDialog dialog;

}
