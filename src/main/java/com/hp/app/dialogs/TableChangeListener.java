/*
 * Passes every table model change to ManagerFrame.onTableChanged, whatever rows or columns the
 * event covers.
 */
package com.hp.app.dialogs;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener implements TableModelListener {

    TableChangeListener(ManagerFrame frame) {
        this.frame = frame;
    }

    public void tableChanged(TableModelEvent e) {
        ManagerFrame.onTableChanged(this.frame);
    }
    
    final ManagerFrame frame;
    
}
