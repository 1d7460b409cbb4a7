package com.hp.common.core.ui.window.widgets;

import java.awt.Container;

import javax.swing.JDialog;
import javax.swing.JFrame;

/** A dialog over a frame; subclasses fill {@link #contentPane}. */
public class BaseDialog extends JDialog {
    protected final Container contentPane;

    public BaseDialog(JFrame parent, String title, boolean modal) {
        super(parent, title, modal);
        contentPane = getContentPane();
    }
}
