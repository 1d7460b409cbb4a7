package com.hp.app.dialogs;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * Counts seconds down to zero in a label.
 */
class CountdownDialog extends JDialog {
    private int remaining;
    private final JLabel label;
    private final Timer timer = new Timer(1000, new CountdownAction(this));

    CountdownDialog(Frame owner, int seconds) {
        super(owner);
        remaining = seconds;
        label = new JLabel(Integer.toString(seconds));
        getContentPane().add(label);
        timer.start();
    }

    static void tick(CountdownDialog dialog) {
        dialog.remaining--;
    }

    static int getRemaining(CountdownDialog dialog) {
        return dialog.remaining;
    }

    static Timer getTimer(CountdownDialog dialog) {
        return dialog.timer;
    }

    static JLabel getLabel(CountdownDialog dialog) {
        return dialog.label;
    }
}
