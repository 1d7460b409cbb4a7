package com.hp.app.core.client.gui.widgets;

import java.awt.Container;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * The base of the program's dialogs: sized to their content and centred on their owner.
 */
public class BaseDialog extends JDialog {
    protected Container contentPane;

    public BaseDialog(JFrame owner, String title, boolean modal) {
        super(owner, title, modal);
        contentPane = getContentPane();
    }

    protected void prepareDialog() {
        pack();
        setLocationRelativeTo(getOwner());
    }
}
