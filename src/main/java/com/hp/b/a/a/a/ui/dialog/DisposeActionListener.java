/*
 * Action handler that disposes the ResultRemover dialog, releasing its window resources without
 * running validation.
 */
package com.hp.b.a.a.a.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeActionListener implements ActionListener
{

	DisposeActionListener(ResultRemover resultremover)
	{
		dialog = resultremover;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		dialog.dispose();
	}

	final ResultRemover dialog;
}
