package com.hp.b.a.a.a.grid;

import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Writes the rows of a cache table, as shown, to a text file the user picks.
 */
class ExportAction extends AbstractAction {
    final CacheTablePanel owner;

    ExportAction(CacheTablePanel panel) {
        super("Export...");
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(owner.createBody()) != JFileChooser.APPROVE_OPTION)
            return;
        try {
            owner.getPrefix(new PrintWriter(chooser.getSelectedFile(), "UTF-8"));
        } catch (FileNotFoundException | java.io.UnsupportedEncodingException ex) {
            JOptionPane.showMessageDialog(owner.createBody(), ex.getMessage());
        }
    }
}
