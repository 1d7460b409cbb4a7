/*
 * Starts a task from a row of the selection dialog's table. With flag zero, a click count above
 * one takes the first selected row, hides the dialog, stores that row index on the session, and
 * then runs the session's worker with argument 2.
 */
package com.hp.app.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;

class TableRowMouseListener extends MouseAdapter {

    TableRowMouseListener(final SelectionDialog dialog,
            final ListSelectionModel selectionModel) {
        super();
        this.dialog = dialog;
        this.selectionModel = selectionModel;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        int index;
        // With a nonzero flag, every click goes straight to running the worker; the click count is
        // stored in index but not used.
        if (ManagerFrame.flag != 0) {
            index = e.getClickCount();
        } else if (e.getClickCount() > 1) {
            index = this.selectionModel.getMinSelectionIndex();
        } else {
            return;
        }
        if (ManagerFrame.flag == 0) {
            // An empty selection gives -1 and stops here, before the dialog is hidden.
            if (index < 0) {
                return;
            }
            this.dialog.hide();
            SelectionDialog.getSession(this.dialog).setIndex(index);
        }
        SelectionDialog.getSession(this.dialog).getWorker().run(2);
    }

    final SelectionDialog dialog;

    final ListSelectionModel selectionModel;

}
