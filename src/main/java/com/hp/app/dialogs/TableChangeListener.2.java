package com.hp.app.dialogs;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener implements TableModelListener {
	
	final ManagerFrame dialog;
	
	TableChangeListener(ManagerFrame dialog){
		this.dialog = dialog;
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		ManagerFrame.refresh(dialog);
	} // end of tableChanged

} // end of TableChangeListener
