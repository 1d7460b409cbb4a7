/*
 * Handles a combo box selection. It applies the window preset at the same index to the target
 * time-series panel, then asks the other panel to repaint if it is visible.
 */
package com.hp.b.a.a.a.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class ChooseOptionActionListener implements ActionListener
{

	ChooseOptionActionListener(AbstractTimeSeriesPanel abstracttimeseriespanel, AbstractTimeSeriesPanel abstracttimeseriespanel1)
	{
		refresher = abstracttimeseriespanel;
		target = abstracttimeseriespanel1;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent)
	{
		// The selected index is used directly as an index into windowPresets, so the combo entries
		// must stay in the same order as that array; an index of -1 (nothing selected) would be
		// out of range.
		int i = ((JComboBox)actionevent.getSource()).getSelectedIndex();
		AbstractTimeSeriesPanel.applyWindowTo(target, AbstractTimeSeriesPanel.windowPresets[i]);
		refresher.repaintIfVisible();
	}

	final AbstractTimeSeriesPanel refresher;
	final AbstractTimeSeriesPanel target;
}
