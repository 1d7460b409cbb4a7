/*
 * List selection listener that, with the trace flag off, enables its panel's start action exactly
 * when the table has a selection.
 */
package com.hp.b.a.a.a.grid;

import javax.swing.Action;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionEnabler implements ListSelectionListener {
	final CacheTablePanel owner;

	SelectionEnabler(CacheTablePanel panel) {
		this.owner = panel;
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
		// Intermediate events during a drag are skipped, so the action updates once per finished
		// change.
		if (!event.getValueIsAdjusting()) {
			Action action = CacheTablePanel.getStartAction(this.owner);
			boolean enabled = this.owner.table.getSelectionModel().isSelectionEmpty();
			if (!AbstractConfigPanel.traceEnabled) {
				enabled = !enabled;
			}

			action.setEnabled(enabled);
		}

	}
}
