package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import com.hp.collections.Environment;
import com.hp.collections.Messages;

class ApplyActionListener implements ActionListener {

	// [0]: message title, [1]: message text
	private static String[] texts = { decode(""), decode("") };

	final ManagerFrame dialog;
	
	ApplyActionListener(ManagerFrame dialog){
		this.dialog = dialog;
	}

	/* undoes the per-character XOR applied to the stored texts */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0: key = 19; break;
			case 1: key = 59; break;
			case 2: key = 95; break;
			case 3: key = 77; break;
			default: key = 10; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		 
		// if current mode is 'first':
		 if(ManagerFrame.getModeCheck(dialog).isSelected()) {
			boolean isValid = Environment.pairIsValid(
					ManagerFrame.getFirstName(dialog), 
	    		    ManagerFrame.getSecondName(dialog));
			if(!isValid){
				JOptionPane.showMessageDialog(ManagerFrame.getOwnerWindow(dialog), Messages.lookup(texts[1]), Messages.lookup(texts[0]), JOptionPane.ERROR_MESSAGE);
			}
			else{
		    	ManagerFrame.getFirstContext(dialog).reload();
	     	    ManagerFrame.getTable(dialog).setModel(ManagerFrame.getFirstContext(dialog).getModel());
			} // end of if(pairIsValid.....) in the case of ModeCheck selected
		} // end of if(ModeCheck selected)
		//if current mode is 'second':
		else {
		    // user error handling 
      		boolean isRegistered = Environment.pairIsStored(
	    			ManagerFrame.getFirstName(dialog), 
	    		    ManagerFrame.getSecondName(dialog)); 
      		if(!isRegistered){
      			JOptionPane.showMessageDialog(ManagerFrame.getOwnerWindow(dialog), Messages.lookup(texts[1]), Messages.lookup(texts[0]), JOptionPane.ERROR_MESSAGE);
      		}
      		else{
      			ManagerFrame.getSecondContext(dialog).reload();
	     	    ManagerFrame.getTable(dialog).setModel(ManagerFrame.getSecondContext(dialog).getModel());
      		}
		}// end of else branch of if(ModeCheck selected)
	} // end of actionPerformed

} // end of ApplyActionListener
