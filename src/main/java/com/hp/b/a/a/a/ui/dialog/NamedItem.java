/*
 * A combo box entry that displays its label, because JComboBox renders items through toString.
 */
package com.hp.b.a.a.a.ui.dialog;

class NamedItem
{

	NamedItem(GroupComboListener groupcombolistener, String s)
	{
		controller = groupcombolistener;
		label = s;
	}

	@Override
	public String toString()
	{
		return label;
	}

	final String label;
	final GroupComboListener controller;
}
