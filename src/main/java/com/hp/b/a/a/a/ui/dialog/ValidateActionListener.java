/*
 * Action handler that runs ResultRemover's static validate on its dialog, rather than just closing
 * it as DisposeActionListener does.
 */
package com.hp.b.a.a.a.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValidateActionListener implements ActionListener
{

	ValidateActionListener(ResultRemover resultremover)
	{
		owner = resultremover;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		ResultRemover.validate(owner);
	}

	final ResultRemover owner;
}
