package com.hp.tool.core.gui.swing;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.WindowConstants;

import com.hp.b.a.a.a.grid.AbstractConfigPanel;
import com.hp.b.a.tasks.TaskBase;
import com.hp.helpviewer.ui.ManagedFrame;

/**
 * A chart in a window of its own, listed in the Window menu. Closing the window
 * lets go of the chart.
 */
public class ManagedView extends ManagedFrame implements View {
    private final AbstractConfigPanel chart;
    private final SimpleView content;

    public ManagedView(AbstractConfigPanel chart, String title, TaskBase task) {
        super(title);
        this.chart = chart;
        content = new SimpleView(chart, title, task);
        chart.setView(this);
        setContentPane(content);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                closeWindow();
            }
        });
        pack();
    }

    @Override
    public void addTab(Component component, String title, int index, Icon icon) {
        content.addTab(component, title, index, icon);
    }

    @Override
    public void showMessage(String message) {
        content.showMessage(message);
    }

    @Override
    public void closeWindow() {
        super.closeWindow();
        chart.dispose();
    }
}
