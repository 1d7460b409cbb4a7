package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import com.hp.collections.Messages;

class ToggleButtonListener implements ActionListener {

	final JButton button;

	final ManagerFrame dialog;
	  private static String[] labels = { "Deactivate all", "Activate all" };

	ToggleButtonListener(ManagerFrame dialog, JButton button){
		this.dialog = dialog;
		this.button = button;
	}

	/* undoes the per-character XOR applied to the stored texts */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0: key = 39; break;
			case 1: key = 33; break;
			case 2: key = 6; break;
			case 3: key = 30; break;
			default: key = 104; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/* toggles the button text and sets the last column of every row accordingly */
	@Override
	public void actionPerformed(ActionEvent e) {
		Boolean on;
		if(button.getText().equals(labels[1])){
			button.setText(labels[0]);
			on = new Boolean(true);
		}
		else{
			button.setText(labels[1]);
			on = new Boolean(false);
		}

		Context context;
		/* what is the current context? */
		if(ManagerFrame.getModeCheck(dialog).isSelected()){
			context = ManagerFrame.getFirstContext(dialog);
		}
		else{
			context = ManagerFrame.getSecondContext(dialog);
		}

		int columnCount = context.getColumnCount();
		// setting/resetting the last column of the underlying model 
		// of the current context to true/false:
		int last = columnCount - 1;
		int rowCount = context.getRowCount();
		for(int i = 0; i < rowCount; i += 1){

			context.setFlag(on, i, last);  
		}
	} // end of actionPerformed

} // end of ToggleButtonListener
