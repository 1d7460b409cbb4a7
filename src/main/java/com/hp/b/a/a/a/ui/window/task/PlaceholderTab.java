package com.hp.b.a.a.a.ui.window.task;

import com.hp.helpviewer.ui.MainFrame;
import com.hp.app.core.client.gui.NavigationHistory;
import com.hp.app.core.tasks.BottomTabListener;
import com.hp.b.a.tasks.TaskBase;
import com.hp.collections.Messages;
import com.hp.helpviewer.desktop.support.PayloadHolder;
import com.hp.b.a.a.a.ui.window.ProjectOpener;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class PlaceholderTab extends TabbedPanelBase {
	List entries = new ArrayList();
	BottomTabListener tabModel = null;
	TabbedPanelBase tabRoot;

	public PlaceholderTab(PayloadHolder context, TaskBase dataModel, ProjectOpener controller) {
		super(context, dataModel, controller);
		JPanel rootPanel = new JPanel(new BorderLayout());
		tabs = new ResultSelector(this);
		addPlaceholderTab();
		rootPanel.add(tabs, BorderLayout.CENTER);
		setContent(rootPanel);
		this.tabRoot = this;
	}

	@Override
	public void initContent() {
	}

	private void addPlaceholderTab() {
		tabs.addTab(Messages.lookup(strings2[1]), new JTextArea());
	}

	static private String[] strings2;
	private NavigationHistory factory = MainFrame.getNavigationHistory();

	static  {
		String[] gray = new String[2];
		String ein = "";

		{
			char[] rb = ein.toCharArray();
			int jane;

			for (boolean moby = rb.length == 0; true;) {
				if (moby) {
					ein = (new String(rb)).intern();
					gray[0] = ein;
					ein = "";
					break;
				} else {
					int zwei = 0;

					do {
						switch (zwei++ % 5) {
						case 0:
							jane = 'f';
							break;
						case 1:
							jane = ')'; 
							break;
						case 2:
							jane = '6';
							break;
						case 3:
							jane = '4';
							break;
						default:
							jane = 32 - 4;
						}
						rb[zwei - 1] ^= jane;
					} while (!(moby = zwei >= rb.length));
				}
			}
		}
		{
			char[] rb = ein.toCharArray();
			int jane;

			for (boolean moby = rb.length == 0; true;) {
				if (moby) {
					ein = (new String(rb)).intern();
					gray[1] = ein;
					break;
				} else {
					int zwei = 0;

					do {
						switch (zwei++ % 5) {
						case 0:
							jane = 'f';
							break;
						case 1:
							jane = ')'; 
							break;
						case 2:
							jane = '6';
							break;
						case 3:
							jane = '4';
							break;
						default:
							jane = 32 - 4;
						}
						rb[zwei - 1] ^= jane;
					} while (!(moby = zwei >= rb.length));
				}
			}
		} 
		strings2 = gray;
	}
}
