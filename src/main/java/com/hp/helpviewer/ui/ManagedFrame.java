package com.hp.helpviewer.ui;

import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * A window of the program in a frame of its own, listed in the Window menu
 * once registered with the {@link WindowManager}.
 */
public class ManagedFrame extends JFrame implements ManagedWindow {
    public ManagedFrame(String title) {
        super(title);
    }

    @Override
    public void updateLookAndFeel() {
        SwingUtilities.updateComponentTreeUI(this);
    }

    @Override
    public void refresh() {
        getContentPane().revalidate();
        getContentPane().repaint();
    }

    @Override
    public void showMessage(String message) {
        JOptionPane.showMessageDialog(this, message);
    }

    @Override
    public void markModified() {
        if (!getTitle().startsWith("*"))
            setTitle("*" + getTitle());
    }

    @Override
    public void closeWindow() {
        WindowManager.unregister(this);
        dispose();
    }

    @Override
    public void minimize() {
        setExtendedState(getExtendedState() | Frame.ICONIFIED);
    }

    @Override
    public void restore() {
        setExtendedState(getExtendedState() & ~Frame.ICONIFIED);
    }

    @Override
    public void bringToFront() {
        setVisible(true);
        toFront();
    }

    @Override
    public void sendToBack() {
        toBack();
    }
}
