package com.hp.b.a.a.a.ui.window;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import com.hp.b.a.a.a.ui.window.task.PlaceholderTab;
import com.hp.b.a.a.a.ui.window.task.TabbedPanelBase;
import com.hp.b.a.a.a.ui.window.task.TaskWindow;
import com.hp.b.a.tasks.TaskBase;
import com.hp.b.a.ui.ConsoleSession;
import com.hp.helpviewer.desktop.support.ActionBus;
import com.hp.helpviewer.desktop.support.PayloadHolder;
import com.hp.helpviewer.ui.ManagedFrame;
import com.hp.helpviewer.ui.ManagedWindow;
import com.hp.helpviewer.ui.WindowManager;
import com.hp.net.session.SessionTask;
import com.hp.tool.core.tasks.ActionContext;
import com.hp.tool.core.tasks.Workspace;

/**
 * The project window of what the user opened: a session (its view, or a payload
 * holding its {@link TaskBase}) shows its charts in tabs; a record, a record pair or a
 * document set shows its panel's tabs. The tool bar and the View menu follow the tab
 * shown. While it is the active window, actions work on its workspace (the settings
 * console of its session).
 */
public class ProjectOpener extends ManagedFrame implements ChangeListener, MenuListener, ActionContext.Owner {
    private final PayloadHolder holder;
    private final JPanel mainPanel = new JPanel(new BorderLayout());
    private final JToolBar toolBar = new JToolBar();
    private final JLabel status = new JLabel(" ");
    private final JMenu viewMenu = new JMenu("View");
    private final JMenu toolsMenu = new JMenu("Tools");
    private TabbedPanelBase panel;
    private Workspace workspace;

    protected ProjectOpener(PayloadHolder holder) {
        super(holder.describe());
        this.holder = holder;
    }

    /** Opens a project window for what the holder holds, or brings the one open to the front. */
    public static ProjectOpener open(PayloadHolder holder) {
        for (ManagedWindow window : WindowManager.getWindows())
            if (window instanceof ProjectOpener && ((ProjectOpener) window).holder == holder) {
                window.bringToFront();
                return (ProjectOpener) window;
            }
        ProjectOpener opener = new ProjectOpener(holder);
        if (SwingUtilities.isEventDispatchThread())
            new StartupTask(opener).run();
        else
            SwingUtilities.invokeLater(new StartupTask(opener));
        return opener;
    }

    /** Builds the panel of tabs for the holder's kind. */
    static void prepare(ProjectOpener opener) {
        Object value = opener.holder.getValue();
        if (opener.holder instanceof SessionTask)
            opener.panel = new TaskWindow(opener.holder, ((SessionTask) opener.holder).getTask(), opener);
        else if (value instanceof TaskBase)
            opener.panel = new TaskWindow(opener.holder, (TaskBase) value, opener);
        else
            opener.panel = new PlaceholderTab(opener.holder, null, opener);
        opener.panel.initContent();
    }

    /** Lays out the window: tool bar, tabs, status line and buttons, and its menus. */
    static void setUp(ProjectOpener opener) {
        opener.mainPanel.add(opener.toolBar, BorderLayout.NORTH);
        opener.mainPanel.add(opener.panel.getPanel(), BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout());
        south.add(opener.status, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton refresh = new JButton("Refresh");
        refresh.addActionListener(new ExecuteActionListener(opener));
        JButton help = new JButton("Help");
        help.addActionListener(new OpenUrlActionListener(opener, "help/index.html"));
        JButton close = new JButton("Close");
        close.addActionListener(new CancelActionListener(opener));
        buttons.add(refresh);
        buttons.add(help);
        buttons.add(close);
        south.add(buttons, BorderLayout.EAST);
        opener.mainPanel.add(south, BorderLayout.SOUTH);
        opener.setContentPane(opener.mainPanel);

        JMenuBar bar = new JMenuBar();
        JMenu file = new JMenu("File");
        JMenuItem closeItem = new JMenuItem("Close");
        closeItem.addActionListener(new CancelActionListener(opener));
        file.add(closeItem);
        bar.add(file);
        opener.toolsMenu.addMenuListener(opener);
        bar.add(opener.viewMenu);
        bar.add(opener.toolsMenu);
        opener.setJMenuBar(bar);
    }

    /** Joins the window to the program: its listeners, its place in the Window menu. */
    static void configure(ProjectOpener opener) {
        opener.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        opener.addWindowListener(new WindowEventHandler(opener));
        opener.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowActivated(java.awt.event.WindowEvent e) {
                ActionBus.setContext(new ActionContext(opener));
            }
        });
        WindowManager.register(opener, opener.holder);
        opener.resetStatus(null);
        opener.stateChanged(null);
        opener.pack();
        opener.setLocationByPlatform(true);
    }

    /** Shows the window. */
    public void start() {
        setVisible(true);
    }

    /** The panel a refresh works on. */
    static TabbedPanelBase getTarget(ProjectOpener opener) {
        return opener.panel;
    }

    /** Brings the tab shown up to date. */
    static void execute(TabbedPanelBase panel) {
        if (panel != null)
            panel.activateTab();
    }

    public void close() {
        if (ActionBus.getContext() != null && ActionBus.getContext().getOwner() == this)
            ActionBus.setContext(null);
        WindowManager.unregister(this);
        if (panel != null)
            panel.dispose();
        dispose();
    }

    /** Nothing to do while iconified: the tabs keep their data. */
    public void onIconified() {
    }

    /** Brings the tab shown up to date when the window comes back. */
    public void onDeiconified() {
        execute(panel);
    }

    public JFrame getWindow() {
        return this;
    }

    public Component getMainPanel() {
        return mainPanel;
    }

    /** The settings console of the window's session, read from its agent once. */
    @Override
    public synchronized Workspace getWorkspace() {
        if (workspace == null) {
            ConsoleSession console = null;
            if (holder instanceof SessionTask) {
                try {
                    console = new ConsoleSession((SessionTask) holder);
                } catch (java.io.IOException e) {
                    setStatus(e.getMessage());
                }
            }
            workspace = new Workspace(console);
        }
        return workspace;
    }

    public TabbedPanelBase getPanel() {
        return panel;
    }

    public void setStatus(String text) {
        status.setText(text == null || text.isEmpty() ? " " : text);
    }

    /** Shows what the window holds again on the status line. */
    public void resetStatus(Object ignored) {
        setStatus(holder.describe());
    }

    /** The tab shown, or its content, changed: the tool bar and the View menu follow it. */
    @Override
    public void stateChanged(ChangeEvent e) {
        if (panel == null)
            return;
        viewMenu.removeAll();
        panel.addMenuItems(viewMenu);
        panel.addViewMenuItems(viewMenu);
        toolBar.removeAll();
        panel.populateToolBar(toolBar);
        for (Action action : panel.getToolBarActions())
            toolBar.add(action);
        toolBar.revalidate();
        toolBar.repaint();
    }

    /** Fills the Tools menu with what the panel offers now. */
    @Override
    public void menuSelected(MenuEvent e) {
        toolsMenu.removeAll();
        panel.addToolsMenuItems(toolsMenu);
    }

    @Override
    public void menuDeselected(MenuEvent e) {
    }

    @Override
    public void menuCanceled(MenuEvent e) {
    }

    @Override
    public void refresh() {
        execute(panel);
    }

    @Override
    public void showMessage(String message) {
        setStatus(message);
    }

    @Override
    public void closeWindow() {
        close();
    }
}
