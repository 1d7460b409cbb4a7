/*
 * Copies the owner's formatted text into its label when a label exists, then sets the spinner
 * model's maximum to the owner's maximum value when a spinner exists.
 */
package com.hp.b.a.ui;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

class RefreshTask implements Runnable {
	
	RefreshTask(ThirdTableMouseListener t) { owner = t; };
	final ThirdTableMouseListener owner;
	
	@Override
	public void run() {
	    if (ThirdTableMouseListener.getLabel(owner) != null)
	          ThirdTableMouseListener.getLabel(owner).setText(ThirdTableMouseListener.formatText(owner));
		
		final JSpinner spinner = ThirdTableMouseListener.getSpinner(owner);
		
		if (spinner == null) return;
		
		// The cast assumes a SpinnerNumberModel; any other model type throws ClassCastException.
		final SpinnerNumberModel model =
			(SpinnerNumberModel)spinner.getModel();
		
		model.setMaximum(owner.getMaxValue());
	}
}
