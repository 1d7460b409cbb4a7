/*
 * A default table model tied to a ResultPanel that reports every cell as not editable, so the
 * results grid cannot be edited in place.
 */
package com.hp.b.a.a.a.grid;

import javax.swing.table.DefaultTableModel;

class ResultTableModel extends DefaultTableModel
{
	ResultTableModel(ResultPanel resultpanel)
	{
		owner = resultpanel;
	}

	@Override
	public boolean isCellEditable(int i, int j)
	{
		return false;
	}
	final ResultPanel owner;
}
