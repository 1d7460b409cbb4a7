package com.hp.b.a.a.a.ui.window.task;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.hp.app.core.client.gui.TabContent;
import com.hp.app.core.collections.FormatProvider;
import com.hp.b.a.a.a.grid.AbstractConfigPanel;
import com.hp.b.a.a.a.grid.AbstractTimeSeriesPanel;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.tool.core.gui.swing.SimpleView;

/**
 * A chart of a session shown in a tab of its project window. Every second (and at
 * each refresh) the chart moves to the session's latest time; its toggles are the
 * window's View menu items, its controls join the window's tool bar.
 */
public class RulerTab implements TabContent {
    private final TabbedPanelBase panel;
    private final AbstractConfigPanel chart;
    private final SimpleView view;
    private final ProtocolContext session;
    private final List<ChangeListener> listeners = new ArrayList<>();
    private final Timer clock;

    public RulerTab(TabbedPanelBase panel, AbstractConfigPanel chart, String title) {
        this.panel = panel;
        this.chart = chart;
        session = panel.dataModel.getContext();
        chart.init(true, null);
        if (chart instanceof AbstractTimeSeriesPanel) {
            ((AbstractTimeSeriesPanel) chart).setFormatProvider(new FormatProvider());
            ((AbstractTimeSeriesPanel) chart).setTimeOffset(session.getStartTime());
        }
        view = new SimpleView(chart, title, panel.dataModel);
        clock = new Timer(1000, e -> refresh());
        clock.start();
    }

    @Override
    public JComponent getComponent() {
        return view;
    }

    @Override
    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public Action[] getActions() {
        Action[] actions = chart.getPopupActions();
        return actions == null ? new Action[0] : actions;
    }

    @Override
    public Action[] getToolBarActions() {
        return chart.getDefaultActions();
    }

    @Override
    public Action[] getContextActions() {
        return chart.getActions();
    }

    @Override
    public void populate(JToolBar toolBar) {
        for (Object extra : chart.getExtra()) {
            if (extra instanceof Action)
                toolBar.add((Action) extra);
            else if (extra instanceof Component)
                toolBar.add((Component) extra);
        }
    }

    @Override
    public void refresh() {
        chart.onTick(session.getEndTime());
        chart.repaintIfVisible();
    }

    @Override
    public TabContent getDelegate() {
        return this;
    }

    @Override
    public void close() {
        panel.forgetComponent(view);
        release();
    }

    @Override
    public void release() {
        clock.stop();
        chart.dispose();
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : new ArrayList<>(listeners))
            listener.stateChanged(event);
    }
}
