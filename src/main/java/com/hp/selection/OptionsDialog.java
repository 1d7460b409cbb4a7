package com.hp.selection;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/** The colour settings: a swatch per colour the views use, with OK, Apply and Cancel. */
public class OptionsDialog extends JDialog {
    /** The colours of the status grid's cells, as its view reads them (same defaults). */
    private static final Theme[] themes = { new Theme("OK", Color.GREEN),
            new Theme("Warning", new Color(250, 175, 100)), new Theme("Error", Color.RED) };

    private final JFrame frame;
    private final ColorSettingsPanel colors;

    public OptionsDialog(JFrame frame) {
        super(frame, "Colors", false);
        this.frame = frame;
        this.colors = new ColorSettingsPanel(this, themes);
        getContentPane().add(colors, BorderLayout.CENTER);

        JPanel buttons = new JPanel();
        JButton ok = new JButton("OK");
        ok.addActionListener(new DisposeListener(this));
        ok.addActionListener(new ApplyListener(this));
        JButton apply = new JButton("Apply");
        apply.addActionListener(new ApplyListener(this));
        JButton cancel = new JButton(new CancelAction(this));
        cancel.setText("Cancel");
        buttons.add(ok);
        buttons.add(apply);
        buttons.add(cancel);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(frame);
    }

    JFrame getFrame() {
        return frame;
    }

    /** Stores the colours shown, for the views to use. */
    void apply() {
        colors.storeColors();
    }
}
