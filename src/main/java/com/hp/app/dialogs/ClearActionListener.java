/*
 * Button handler that closes the SelectionDialog through its doClose method and leaves all close
 * handling to that dialog.
 */
package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearActionListener implements ActionListener {

    ClearActionListener(final SelectionDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(final ActionEvent e) {
        SelectionDialog.doClose(this.dialog);
    }

    final SelectionDialog dialog;

}
