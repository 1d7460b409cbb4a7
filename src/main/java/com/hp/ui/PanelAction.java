package com.hp.ui;

import com.hp.cli.Launcher;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/**
 * Saves the summary of a panel as text, in a file the user picks; the
 * chooser opens where the last one was left.
 */
class PanelAction extends AbstractAction {
    private final BasePanel panel;

    PanelAction(BasePanel panel) {
        super("Save");
        this.panel = panel;
    }

    public void setMessage(String message) {
        putValue(NAME, message);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        JFileChooser chooser = new JFileChooser(BasePanel.getSeparator(panel));
        if (chooser.showSaveDialog(BasePanel.getPanel(panel)) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        BasePanel.setSeparator(panel, chooser.getCurrentDirectory().getPath());
        File file = chooser.getSelectedFile();
        try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
            panel.printSummary(out, BasePanel.getPanelName(panel));
        } catch (IOException e) {
            Launcher.getLogger().warning(file + ": " + e);
        }
    }
}
