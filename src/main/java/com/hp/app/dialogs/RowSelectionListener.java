package com.hp.app.dialogs;

import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Enables the button that opens the chosen view while a view is selected.
 */
class RowSelectionListener implements ListSelectionListener {
    private final JButton button;

    RowSelectionListener(SelectionDialog dialog, JButton button) {
        this.button = button;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        button.setEnabled(!((ListSelectionModel) e.getSource()).isSelectionEmpty());
    }
}
