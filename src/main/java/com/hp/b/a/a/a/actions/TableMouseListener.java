/*
 * Opens a record from the choice panel's table. A double click takes the first selected row and
 * reads its column 0. If that value is a RecordParser, a ResultPair of the panel's project and the
 * record is dispatched on the default ActionBus.
 */
package com.hp.b.a.a.a.actions;

import com.hp.helpviewer.desktop.support.ActionBus;
import com.hp.sampling.tree.ResultPair;
import com.hp.jmeter.core.RecordParser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;

class TableMouseListener extends MouseAdapter {

    TableMouseListener(final ChoicePanel panel,
            final ListSelectionModel selectionModel) {
        super();
        this.panel = panel;
        this.selectionModel = selectionModel;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        int index;
        // With a nonzero flag, any click goes on, and the click count is used as the row index.
        if (ChoicePanel.flag != 0) {
            index = e.getClickCount();

        } else {
            if (e.getClickCount() != 2) {
                return;
            }

            index = this.selectionModel.getMinSelectionIndex();

        }
        Object value = ChoicePanel.getTable(this.panel).getValueAt(index, 0);
        // With flag zero, a column 0 value that is not a RecordParser, including null, stops the
        // handler with nothing dispatched.
        if (ChoicePanel.flag == 0) {
            if (!(value instanceof RecordParser)) {
                return;
            }
        }
        final RecordParser rec = (RecordParser) value;
        ActionBus.dispatch(ActionBus.getDefault(), new ResultPair(ChoicePanel.getProject(this.panel),
                rec));
    }

    final ChoicePanel panel;

    final ListSelectionModel selectionModel;

}
