/*
 * Reloads entries and puts the reloaded model into the manager frame's table. With the mode check
 * box selected, the global settings and the first context are reloaded and shown. Otherwise the
 * local settings and the second context are reloaded and shown.
 */
package com.hp.app.dialogs;

import com.hp.collections.Environment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadActionListener implements ActionListener {

    ReloadActionListener(final ManagerFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed(final ActionEvent e) {
        // With a nonzero flag, nothing is reloaded; the table is just given the second context's
        // current model again.
        if (ManagerFrame.flag == 0) {
            if (ManagerFrame.getModeCheck(this.frame).isSelected()) {
                Environment.reloadGlobal();
                ManagerFrame.getFirstContext(this.frame).reload();
                ManagerFrame.getTable(this.frame).setModel(ManagerFrame.getFirstContext(
                        frame).getModel());
                return;
            }

            Environment.reloadLocal();
            ManagerFrame.getSecondContext(this.frame).reload();
        }
        ManagerFrame.getTable(this.frame).setModel(ManagerFrame
                .getSecondContext(frame).getModel());
    }
    
    final ManagerFrame frame;
    
}
