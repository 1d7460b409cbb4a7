/*
 * When the first combo box changes, this looks up the values for its selected item through
 * Environment. It then refills the combo box at input index 3 with one entry per value, each built
 * by the owner's createItem.
 */
package com.hp.b.a.a.a.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import com.hp.collections.Environment;

class FillComboActionListener implements ActionListener
{

	FillComboActionListener(GroupComboListener tabchangelistener, JComboBox jcombobox)
	{
		owner = tabchangelistener;
		comboBox = jcombobox;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		boolean flag = GroupComboListener.guard;
		String as[] = Environment.getValues((String)comboBox.getSelectedItem());
		Object obj = as;
		if (!flag)
		{
			// When the lookup returns null, the second combo box is left untouched.
			if (obj == null)
				return;
			obj = owner.getInput(3);
		}
		JComboBox jcombobox = (JComboBox)obj;
		// The old entries are cleared first so that the list shows only the values for the new
		// selection.
		jcombobox.removeAllItems();
		int i = 0;
		do
		{
			if (i >= as.length)
				break;
			jcombobox.addItem(owner.createItem(as[i]));
			i++;
		} while (!flag);
	}

	final GroupComboListener owner;
	final JComboBox comboBox;
}
