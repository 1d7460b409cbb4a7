/*
 * Runnable whose run fires a full data-changed notification on the ResultTableModel it was given.
 */
package com.hp.jmeter.view.table;

class ModelRefresher
				implements Runnable
{
	@Override
	public void run()
	{
		model.fireTableDataChanged();
	}

	final ResultTableModel model;

	ModelRefresher(ResultTableModel tablemodel)
	{
		model = tablemodel;
	}
}
