/*
 * Copies a selection state into a mode setting: a SELECTED change sets mode true, and any other
 * change sets it false. When ManagerFrame.flag is zero and the dialog has no session, the global
 * Environment mode is set; otherwise the dialog session's mode is set.
 */
package com.hp.app.dialogs;

import com.hp.collections.Environment;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ModeItemListener implements ItemListener {

    ModeItemListener(final ItemDialog dialog) {
        this.dialog = dialog;
    }

    public void itemStateChanged(final ItemEvent event) {
        // Only ItemEvent.SELECTED counts as on; a DESELECTED change goes straight to the false
        // branch below.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            if (ManagerFrame.flag == 0) {
                if (ItemDialog.getSession(this.dialog) == null) {
                    Environment.setMode(true);
                    return;
                }
            }
            ItemDialog.getSession(this.dialog).setMode(true);
            if (ManagerFrame.flag == 0) {
                return;
            }
        }
        if (ManagerFrame.flag == 0) {
            if (ItemDialog.getSession(this.dialog) == null) {
                Environment.setMode(false);
                return;
            }
        }
        ItemDialog.getSession(this.dialog).setMode(false);
    }

    final ItemDialog dialog;

}
