package com.hp.app.dialogs;

import com.hp.collections.Environment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadActionListener implements ActionListener {

    ReloadActionListener(final ManagerFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed(final ActionEvent e) {
        if (ManagerFrame.flag == 0) {
            if (ManagerFrame.getGlobalCheckBox(this.frame).isSelected()) {
                Environment.reloadGlobal();
                ManagerFrame.getGlobalStore(this.frame).reload();
                ManagerFrame.getTable(this.frame).setModel(ManagerFrame.getGlobalStore(
                        frame).createTableModel());
                return;
            }

            Environment.reloadLocal();
            ManagerFrame.getLocalStore(this.frame).reload();
        }
        ManagerFrame.getTable(this.frame).setModel(ManagerFrame
                .getLocalStore(frame).createTableModel());
    }
    
    final ManagerFrame frame;
    
}
