/*
 * Builds the tabs of a project window from its context, and initContent chooses the view by the
 * context's runtime type. For a RecordParser, a SamplerController tracks the chosen chart and a
 * ChoicePanel supplies the summary, the related-record list and the View menu radio items. Chart
 * choices come back through samplerChanged, which defers showChart to the event queue so that a
 * burst of events causes a single rebuild. For a ResultPair, every expandable sampler is asked to
 * compare the two records, and each non-null result becomes a tab. Until then the constructor
 * shows a placeholder text-area tab, which showRecord clears with removeAll and showPair drops on
 * its first result.
 */
package com.hp.b.a.a.a.ui.window.task;

import com.hp.helpviewer.ui.MainFrame;
import com.hp.app.core.client.gui.NavigationHistory;
import com.hp.app.core.client.gui.ActionProvider;
import com.hp.app.core.tasks.BottomTabListener;
import com.hp.b.a.tasks.TaskBase;
import com.hp.collections.Messages;
import com.hp.helpviewer.desktop.support.PayloadHolder;
import com.hp.b.a.a.a.ui.window.ProjectOpener;
import com.hp.b.a.a.a.actions.ChoicePanel;
import com.hp.b.a.a.a.actions.SampleDetailPanel;
import com.hp.b.a.a.a.grid.AbstractConfigPanel;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.jmeter.chart.SamplerFactory;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.timeline.NodeRenderer;
import com.hp.sampling.tree.ActionListener2;
import com.hp.sampling.tree.ResultPair;
import com.hp.sampling.tree.SamplerController;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The tabs of a project window for what is not a session. A record shows its
 * summary, the related records it can be compared with, and the chart chosen
 * from the View menu (its samplers); a pair of records shows, a tab each, the
 * charts that both records have, side by side. Anything else shows an empty tab.
 */
public class PlaceholderTab extends TabbedPanelBase implements ActionListener2 {
	List entries = new ArrayList();
	BottomTabListener tabModel = null;
	TabbedPanelBase tabRoot;

	public PlaceholderTab(PayloadHolder context, TaskBase dataModel, ProjectOpener controller) {
		super(context, dataModel, controller);
		JPanel rootPanel = new JPanel(new BorderLayout());
		// Replaces the selector made by the base constructor, so this new one is the selector
		// placed in the root panel and receives every tab added later.
		tabs = new ResultSelector(this);
		tabs.addChangeListener(controller);
		addPlaceholderTab();
		rootPanel.add(tabs, BorderLayout.CENTER);
		setContent(rootPanel);
		this.tabRoot = this;
	}

	/**
	 * Stays null unless the context was a record, and showChart, indexChanged and dispose use that
	 * to do nothing for other contexts.
	 */
	private SamplerController samplers;
	private ChoicePanel choices;
	private Ruler chart;
	private Component chartTab;
	/**
	 * Set from the moment a rebuild is queued until it runs, so further sampler events in between
	 * queue nothing more.
	 */
	private boolean showPending;

	@Override
	public void initContent() {
		if (context instanceof RecordParser)
			showRecord((RecordParser) context);
		else if (context instanceof ResultPair)
			showPair((ResultPair) context);
	}

	private void showRecord(RecordParser record) {
		samplers = new SamplerController(record);
		samplers.addListener(this);
		choices = new ChoicePanel(record, samplers);
		// Drops the placeholder tab, and any other tab, before the record's own tabs go in.
		tabs.removeAll();
		JComponent summary = choices.createItem(record.getTitle(), this);
		// The summary component is cast to ActionProvider, so createItem must return one or this
		// throws ClassCastException.
		addTab("Summary", new RecordTab(this, summary, null, ((ActionProvider) summary).getActions()), false, false);
		final JButton compare = new JButton("Compare");
		// The action's enabled state is read from the button, which ChoicePanel controls through
		// setRefreshButton. Anyone asking the action whether it is enabled therefore gets the
		// button's state.
		Action open = new AbstractAction("Compare") {
			@Override
			public void actionPerformed(ActionEvent e) {
				choices.openSelected();
			}

			@Override
			public boolean isEnabled() {
				return compare.isEnabled();
			}
		};
		compare.addActionListener(open);
		choices.setRefreshButton(compare);
		JPanel related = new JPanel(new BorderLayout());
		related.add(choices.buildPanel(), BorderLayout.CENTER);
		related.add(compare, BorderLayout.SOUTH);
		addTab("Compare", new RecordTab(this, related, null, open), false, false);
	}

	private void showPair(ResultPair pair) {
		RecordParser first = (RecordParser) pair.getFirst();
		RecordParser second = (RecordParser) pair.getSecond();
		for (NodeRenderer sampler : SamplerFactory.getSamplers()) {
			// Samplers that are not expandable are skipped without calling compare, and a null
			// comparison adds no tab.
			Ruler compared = sampler.isExpandable() ? sampler.compare(first, second) : null;
			if (compared != null) {
				// The placeholder is recognised as a single text-area tab, so it goes only before
				// the first comparison tab. If no sampler yields a result, it stays.
				if (tabs.getTabCount() == 1 && tabs.getComponentAt(0) instanceof JTextArea)
					tabs.removeAll();
				addTab(sampler.getName(), new RecordTab(this, compared.getHeader(), compared), false, false);
			}
		}
	}

	/** The charts of the record, one to choose, in the View menu. */
	@Override
	public boolean addViewMenuItems(JMenu menu) {
		// choices is set only by showRecord, so pair windows and empty windows add nothing and
		// report false.
		if (choices == null)
			return false;
		for (JRadioButtonMenuItem item : choices.getMenuItems())
			menu.add(item);
		return true;
	}

	/** The chart chosen changed: it is shown in place of the one shown before, once both events of a choice came. */
	@Override
	public void samplerChanged(NodeRenderer sampler) {
		if (showPending)
			return;
		showPending = true;
		// The queued run reads the selected sampler when it executes. Two events from one choice
		// therefore rebuild once, with the final choice.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				showPending = false;
				showChart();
			}
		});
	}

	/** Shows a tab's content anew: the record's summary, the records related to it, or the chart built again. */
	void refresh(Component tab) {
		// The chart tab is rebuilt through the deferred path. A SampleDetailPanel is reloaded from
		// the context, which must then be a RecordParser. Any other tab refreshes the related
		// list.
		if (tab == chartTab)
			samplerChanged(samplers.getSelectedSampler());
		else if (tab instanceof SampleDetailPanel)
			((SampleDetailPanel) tab).showSample((RecordParser) context);
		else if (choices != null)
			choices.execute();
	}

	private void showChart() {
		if (samplers == null)
			return;
		// The old chart's tab is removed and the chart disposed before a new result is asked for.
		// Without this, each choice would leave another chart tab behind.
		if (chartTab != null) {
			forgetComponent(chartTab);
			chart.dispose();
		}
		// getResult may return null, in which case no chart tab is shown and chartTab stays null.
		chart = samplers.getResult();
		chartTab = null;
		if (chart != null) {
			if (chart instanceof AbstractConfigPanel)
				((AbstractConfigPanel) chart).init(true, samplers);
			// The header is remembered because refresh compares tabs against it, and the next
			// showChart removes it with forgetComponent.
			chartTab = chart.getHeader();
			// Passing selected as true brings the new chart tab to the front.
			addTab(samplers.getSelectedSampler().getName(), new RecordTab(this, chart.getHeader(), chart), true, false);
		}
		// choices is non-null here because showRecord sets it together with samplers.
		choices.execute();
	}

	/** A row chosen in a chart (a thread's id) is what the charts of one thread show. */
	@Override
	public void indexChanged(int index) {
		// Negative indices are ignored, and the index only becomes pending on the controller.
		if (samplers != null && index >= 0)
			samplers.setPendingIndex(index);
	}

	@Override
	public void dispose() {
		// samplers and chart are touched only when choices exists, since all are created by
		// showRecord. super.dispose then releases the tab contents.
		if (choices != null) {
			choices.dispose();
			samplers.removeListener(this);
			if (chart != null)
				chart.dispose();
		}
		super.dispose();
	}

	private void addPlaceholderTab() {
		// The empty JTextArea is what showPair looks for when deciding to drop this tab.
		addTab(Messages.lookup(strings2[1]), new RecordTab(this, new JTextArea(), null), false, false);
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
