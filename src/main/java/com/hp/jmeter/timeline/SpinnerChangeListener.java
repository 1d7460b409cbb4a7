/*
 * Forwards spinner changes to the tree gap of the critical-path view. With Constants.mode 0 it
 * ignores events whose source is not a JSpinner and reads the value from its own spinner's model.
 * In other modes it treats the event source itself as the Integer gap.
 */
package com.hp.jmeter.timeline;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SpinnerChangeListener
				implements ChangeListener
{
	@Override
	public void stateChanged(ChangeEvent ex)
	{
		Object obj = ex.getSource();
		if (Constants.mode == 0)
		{
			if (!(obj instanceof JSpinner))
				return;
			// The value comes from the stored spinner rather than from the event source.
			obj = spinner.getModel().getValue();
		}
		Integer integer = (Integer) obj;
		TreeOwner.setGap(owner.tree, integer.intValue());
	}

	final CriticalPathView owner;
	final JSpinner spinner;

	SpinnerChangeListener(CriticalPathView spinnerowner, JSpinner jspinner)
	{
		owner = spinnerowner;
		spinner = jspinner;
	}
}
