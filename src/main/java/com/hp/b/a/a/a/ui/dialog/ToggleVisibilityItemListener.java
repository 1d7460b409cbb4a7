/*
 * When the toggle changes, this shows or hides the details panel to match the toggle's selected
 * state. It then packs the enclosing window so the window resizes to the new content.
 */
package com.hp.b.a.a.a.ui.dialog;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ToggleVisibilityItemListener implements ItemListener
{

	ToggleVisibilityItemListener(ItemRefresher itemrefresher)
	{
		panel = itemrefresher;
	}

	@Override
	public void itemStateChanged(ItemEvent event)
	{
		boolean flag = GroupComboListener.guard;
		ItemRefresher.getDetailsPanel(panel).setVisible(ItemRefresher.getToggle(panel).isSelected());
		Container container = panel;
		// Walks up the parent chain from the panel and packs each Window ancestor it finds;
		// without pack, the window would keep its old size.
		do
		{
			if ((container = container.getParent()) == null)
				break;
			if (container instanceof Window)
			{
				((Window)container).pack();
				if (flag)
					break;
			}
		} while (true);
	}

	final ItemRefresher panel;
}
