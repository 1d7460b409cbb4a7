package com.hp.b.a.a.a.ui.window.task;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPanel;

import com.hp.b.a.a.a.ui.window.ProjectOpener;
import com.hp.b.a.d.rules.AbstractRule;
import com.hp.b.a.d.rules.ModuleRegistry;
import com.hp.b.a.tasks.TaskBase;
import com.hp.helpviewer.desktop.support.PayloadHolder;

/**
 * The content of a session's project window: a closable tab per chart the user
 * chose, from the Tools menu, among the analysis rules that accept the session's data.
 */
public class TaskWindow extends TabbedPanelBase {
    private final List<AbstractRule> rules = new ArrayList<>();
    private final Options settings = new Options();
    private final Object lock = new Object();
    private boolean ready;

    /**
     * The groups of tool-bar commands the session's window offers (ToolbarSetupTask
     * lists them); none until the session names them.
     */
    static final class Options {
        boolean one;
        boolean two;
        boolean three;
        boolean four;

        boolean isOptionOne() {
            return one;
        }

        boolean isOptionTwo() {
            return two;
        }

        boolean isOptionThree() {
            return three;
        }

        boolean isOptionFour() {
            return four;
        }
    }

    public TaskWindow(PayloadHolder context, TaskBase session, ProjectOpener controller) {
        super(context, session, controller);
    }

    @Override
    public void initContent() {
        if (getPanel() != null)
            return;
        JPanel root = new JPanel(new BorderLayout());
        root.add(tabs, BorderLayout.CENTER);
        setContent(root);
    }

    /** Offers a rule in the Tools menu where it accepts the session's data. */
    public void addRule(AbstractRule rule) {
        if (rule.accepts(dataModel.getContext()))
            rules.add(rule);
    }

    /** The session the window shows: the window itself holds its settings. */
    static TaskWindow session(TaskWindow window) {
        return window;
    }

    Options getSettings() {
        return settings;
    }

    /** Told, with notifyAll, when the tool bar is set up. */
    static Object getLock(TaskWindow window) {
        return window.lock;
    }

    static void setReady(TaskWindow window, boolean ready) {
        window.ready = ready;
    }

    /** Offers the rules of the registry that fit the data types the session carries now. */
    @Override
    public boolean addToolsMenuItems(JMenu menu) {
        rules.clear();
        for (Object rule : ModuleRegistry.filterApplicable(dataModel.getContext().getEntries()))
            addRule((AbstractRule) rule);
        for (AbstractRule rule : rules)
            addMenuAction(menu, rule);
        return !rules.isEmpty();
    }
}
