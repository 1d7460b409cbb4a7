package com.hp.b.a.a.a.ui.window.task;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.event.ChangeListener;

import com.hp.app.core.client.gui.TabContent;
import com.hp.b.a.a.a.grid.Ruler;

/**
 * A tab of a record's (or a record pair's) project window: the summary, the records
 * to compare it with, or a chart. Its actions (a chart's default actions) make the
 * tab's menu and join the window's tool bar, a chart's toggles the View menu; a
 * refresh shows the tab's content anew.
 */
class RecordTab implements TabContent {
    private final PlaceholderTab panel;
    private final JComponent component;
    private final Ruler chart;
    private final Action[] actions;

    RecordTab(PlaceholderTab panel, JComponent component, Ruler chart, Action... actions) {
        this.panel = panel;
        this.component = component;
        this.chart = chart;
        this.actions = actions;
    }

    @Override
    public JComponent getComponent() {
        return component;
    }

    /** The tab's actions keep their own state: there is nothing more to tell. */
    @Override
    public void addChangeListener(ChangeListener listener) {
    }

    @Override
    public Action[] getActions() {
        return chart == null ? actions : chart.getDefaultActions();
    }

    @Override
    public Action[] getToolBarActions() {
        return getActions();
    }

    @Override
    public Action[] getContextActions() {
        return chart == null ? new Action[0] : chart.getActions();
    }

    @Override
    public void populate(JToolBar toolBar) {
    }

    @Override
    public void refresh() {
        panel.refresh(component);
    }

    @Override
    public TabContent getDelegate() {
        return this;
    }

    @Override
    public void close() {
        panel.forgetComponent(component);
    }

    /** The panel lets go of its chart itself, when another one is chosen or the window closes. */
    @Override
    public void release() {
    }
}
