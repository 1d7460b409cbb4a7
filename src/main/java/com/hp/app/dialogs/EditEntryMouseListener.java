/*
 * Lets the user edit a row of the manager frame's table with a click. Every click first records
 * the name in column 0 of the first selected row as the frame's selected name. A click that
 * qualifies then opens an EntryDialog filled with that row's name and query, and any result is
 * written back with the row's active value kept.
 */
package com.hp.app.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;

class EditEntryMouseListener extends MouseAdapter {

    EditEntryMouseListener(final ManagerFrame frame,
            final ListSelectionModel selectionModel) {
        super();
        this.frame = frame;
        this.selectionModel = selectionModel;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        // getMinSelectionIndex gives the lowest selected row, or -1 when the selection is empty.
        final int selectedRow = this.selectionModel.getMinSelectionIndex();
        ManagerFrame.setSelectedName(this.frame, (String) ManagerFrame.getTable(this.frame).getValueAt(selectedRow,
                0));
        int clickCount = e.getClickCount();
        // With flag zero, only a double click goes on, and only when the frame is editable;
        // clickCount is reused as 1 or 0 to hold that test. With a nonzero flag, any click count
        // above zero goes on.
        if (ManagerFrame.flag == 0) {
            if (clickCount != 2) {
                return;
            }
            clickCount = (ManagerFrame.isEditable(this.frame) ? 1 : 0);
        }
        if (clickCount == 0) {
            return;
        }
        final String name = (String) ManagerFrame.getTable(this.frame).getValueAt(
                selectedRow, 0);
        final String query = (String) ManagerFrame.getTable(this.frame).getValueAt(
                selectedRow, 1);
        // Column 2 must hold a Boolean. It is unboxed here and passed back to putEntry, so editing
        // does not change whether the entry is active.
        final boolean active = (Boolean) ManagerFrame.getTable(this.frame).getValueAt(
                selectedRow, 2);
        final EntryDialog dialog = new EntryDialog(ManagerFrame.getOwnerWindow(this.frame), name,
                query);
        dialog.show();
        if (dialog.getEntryName() != null) {
            ManagerFrame.putEntry(this.frame, dialog.getEntryName(), dialog
                    .getEntryQuery(), active);

        }

    }

    final ListSelectionModel selectionModel;

    final ManagerFrame frame;

}
