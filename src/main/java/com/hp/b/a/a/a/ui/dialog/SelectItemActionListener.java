/*
 * When the panel's combo box selection changes, this looks up the values that Environment holds
 * for the selected text and passes them to ItemRefresher.refresh to update the panel.
 */
package com.hp.b.a.a.a.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.hp.collections.Environment;

class SelectItemActionListener implements ActionListener
{

	SelectItemActionListener(ItemRefresher itemrefresher)
	{
		panel = itemrefresher;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		String s = (String)panel.comboBox.getSelectedItem();
		ItemRefresher.refresh(panel, Environment.getValues(s));
	}

	final ItemRefresher panel;
}
