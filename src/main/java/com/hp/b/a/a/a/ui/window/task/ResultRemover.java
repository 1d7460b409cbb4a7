package com.hp.b.a.a.a.ui.window.task;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import com.hp.app.core.client.gui.MenuAction;
import com.hp.app.core.client.gui.NavigationHistory;
import com.hp.app.core.client.gui.markers.CursorState;
import com.hp.b.a.a.a.grid.AbstractConfigPanel;
import com.hp.b.a.d.rules.AbstractRule;

/**
 * The menu item of an analysis rule: it builds the rule's chart over the
 * session's data and shows it in a closable tab (or shows the tab it is already
 * in), under the wait cursor; the rule joins the panel's commands.
 */
class ResultRemover extends AbstractAction implements MenuAction, Runnable {
    private final String key;
    private final AbstractRule rule;
    private final NavigationHistory history;
    private final TabbedPanelBase panel;

    ResultRemover(String key, AbstractRule rule, NavigationHistory history, TabbedPanelBase panel) {
        super(key);
        this.key = key;
        this.rule = rule;
        this.history = history;
        this.panel = panel;
    }

    @Override
    public JMenuItem getMenuItem() {
        return new JMenuItem(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.setCursorState(CursorState.WAIT);
        SwingUtilities.invokeLater(this);
    }

    /** Builds and shows the chart. */
    @Override
    public void run() {
        try {
            if (panel.containsTab(key)) {
                panel.tabs.setSelectedIndex(panel.tabs.indexOfTab(key));
                return;
            }
            AbstractConfigPanel chart = (AbstractConfigPanel) rule.buildChain(panel.dataModel.getContext());
            if (chart == null)
                return; // a rule that builds no view (alerts, the sampler)
            panel.addTab(key, new RulerTab(panel, chart, key), true, true);
            history.add(rule, panel, true);
        } finally {
            panel.setCursorState(CursorState.DEFAULT);
        }
    }
}
