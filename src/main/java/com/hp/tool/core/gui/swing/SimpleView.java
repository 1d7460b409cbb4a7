package com.hp.tool.core.gui.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import com.hp.b.a.a.a.grid.AbstractConfigPanel;
import com.hp.b.a.tasks.TaskBase;

/**
 * A chart shown in place: its title, the chart (and the tabs it adds beside it),
 * its legend and controls, and a line for its messages.
 */
public class SimpleView extends JPanel implements View {
    private final JTabbedPane tabs = new JTabbedPane();
    private final JLabel message = new JLabel(" ");

    public SimpleView(AbstractConfigPanel chart, String title, TaskBase task) {
        super(new BorderLayout());
        chart.setView(this);
        JComponent header = chart.createLabelPanel(UIManager.getFont("Label.font").deriveFont(Font.BOLD));
        header.setToolTipText(task.getDescription());
        add(header, BorderLayout.NORTH);
        tabs.addTab(title, chart.getHeader());
        add(tabs, BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout());
        JComponent controls = chart.createPanel();
        if (controls != null)
            south.add(controls, BorderLayout.CENTER);
        south.add(message, BorderLayout.SOUTH);
        add(south, BorderLayout.SOUTH);
    }

    @Override
    public void addTab(Component component, String title, int index, Icon icon) {
        tabs.insertTab(title, icon, component, null, index < 0 ? tabs.getTabCount() : index);
        tabs.setSelectedComponent(component);
    }

    @Override
    public void showMessage(String text) {
        message.setText(text == null || text.isEmpty() ? " " : text);
    }

    /** The text of the message line. */
    public String getMessage() {
        return message.getText();
    }
}
