package com.hp.helpviewer.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.tree.DefaultMutableTreeNode;

import com.hp.app.core.client.gui.NavigationHistory;
import com.hp.app.dialogs.ItemDialog;
import com.hp.app.dialogs.ManagerFrame;
import com.hp.app.dialogs.ProfileDialogFactory;
import com.hp.b.a.a.a.settings.ControlFrame;
import com.hp.b.a.ui.ConsoleSession;
import com.hp.collections.ResourceLoader;
import com.hp.collections.Task;
import com.hp.dialog.RemoteTextLoader;
import com.hp.helpviewer.desktop.support.PayloadHolder;
import com.hp.model.core.ValueList;
import com.hp.selection.OptionsDialog;
import com.hp.selection.SelectionPanel;
import com.hp.monitor.task.ConfigLoader;
import com.hp.net.session.SessionTask;
import com.hp.net.session.Configuration;
import com.hp.tree.view.TreePanel;
import com.hp.widgets.markers.StatusPanel;

/**
 * The main window: the navigation tree of what the user opened, the page view
 * with back and forward, the status bar, and the menus that open the program's
 * other windows. Files dropped on it are opened.
 */
public class MainFrame extends JFrame {
    private static MainFrame instance;

    private final NavigationHistory history = new NavigationHistory();
    private final List<Task> listeners = new ArrayList<>();
    private final StatusPanel statusBar = new StatusPanel();
    private final JEditorPane pageView = new JEditorPane();
    private final FileDropHandler dropHandler = new FileDropHandler(this);
    private final JButton backButton = new JButton("Back");
    private final JButton forwardButton = new JButton("Forward");
    private final JMenu windowMenu = new JMenu("Window");
    private final TreeController treeController = new TreeController(true);
    private HelpWindow helpWindow;
    private SelectionPanel selectionPanel;
    private final Map<SessionTask, ConsoleSession> consoles = new HashMap<>();
    private final Map<ConsoleSession, ControlFrame> controlFrames = new HashMap<>();

    private MainFrame() {
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        JToolBar toolBar = new JToolBar();
        backButton.addActionListener(new PrimaryActionListener(this));
        forwardButton.addActionListener(new SecondaryActionListener(this));
        toolBar.add(backButton);
        toolBar.add(forwardButton);

        pageView.setEditable(false);
        pageView.setTransferHandler(dropHandler);
        getRootPane().setTransferHandler(dropHandler);

        TreePanel treePanel = new TreePanel(treeController, toolBar,
                new TreeController.NodeTransferHandler(this, treeController));
        getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, new JScrollPane(pageView)),
                BorderLayout.CENTER);
        getContentPane().add(statusBar, BorderLayout.SOUTH);
        setJMenuBar(createMenuBar());

        history.addChangeListener(e -> showCurrentPage());
        showCurrentPage();
        setPreferredSize(new Dimension(1100, 650));
    }

    public static synchronized MainFrame getInstance() {
        if (instance == null) {
            instance = new MainFrame();
        }
        return instance;
    }

    /** Lays the window out the first time only; afterwards shows it as the user left it and brings it to the front. */
    public void display() {
        if (!isDisplayable()) {
            pack();
            setLocationRelativeTo(null);
        }
        setVisible(true);
        toFront();
    }

    public static Component getFrame() {
        return getInstance();
    }

    public static StatusPanel getStatusBar() {
        return getInstance().statusBar;
    }

    public static NavigationHistory getNavigationHistory() {
        return getInstance().history;
    }

    public static NavigationHistory getPageHistory() {
        return getInstance().history;
    }

    /** Opens the help window at the named topic, or at its index where the name is blank or unknown. */
    public static void showTopic(String topic) {
        MainFrame frame = getInstance();
        try {
            if (frame.helpWindow == null) {
                frame.helpWindow = new HelpWindow();
            }
            frame.helpWindow.showTopic(topic);
        } catch (IOException e) {
            frame.statusBar.showError(e.toString());
        }
    }

    /** Lists what the user opened in the navigation tree, and selects it. */
    public static void addToTree(PayloadHolder holder) {
        getInstance().treeController.add(holder);
    }

    /** Shows the page at a URL in the page view, in front. */
    public static void openUrl(String url) {
        getPageHistory().add(url);
        getInstance().toFront();
    }

    /** Adds a task to run when the user asks to refresh what is shown. */
    public static void addListener(Task listener) {
        getInstance().listeners.add(listener);
    }

    public static void removeListener(Task listener) {
        getInstance().listeners.remove(listener);
    }

    /** Opens files as if they had been dropped on the window. */
    public void openFiles(List<File> files) {
        if (!files.isEmpty()) {
            dropHandler.importData(getRootPane(), new FileList(files));
        }
    }

    private JMenuBar createMenuBar() {
        JMenuBar bar = new JMenuBar();

        JMenu fileMenu = new JMenu("File");
        JMenuItem open = new JMenuItem("Open...");
        open.addActionListener(e -> chooseFiles());
        fileMenu.add(open);
        JMenuItem connect = new JMenuItem("Connect...");
        connect.addActionListener(e -> new ProfileDialogFactory(this).createDialog().showHostKey(new ConfigLoader()));
        fileMenu.add(connect);
        JMenuItem exit = new JMenuItem("Exit");
        exit.addActionListener(e -> dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING)));
        fileMenu.add(exit);
        bar.add(fileMenu);

        JMenu viewMenu = new JMenu("View");
        JMenuItem refresh = new JMenuItem("Refresh");
        refresh.addActionListener(e -> {
            for (Task listener : new ArrayList<>(listeners)) {
                listener.execute();
            }
        });
        viewMenu.add(refresh);
        bar.add(viewMenu);

        JMenu toolsMenu = new JMenu("Tools");
        JMenuItem selectTables = new JMenuItem("Select tables");
        selectTables.addActionListener(e -> selectTables());
        toolsMenu.add(selectTables);
        JMenuItem colors = new JMenuItem("Colors");
        colors.addActionListener(e -> new OptionsDialog(this).setVisible(true));
        toolsMenu.add(colors);
        JMenuItem controlConfig = new JMenuItem("Control config");
        controlConfig.addActionListener(e -> showControlConfig());
        toolsMenu.add(controlConfig);
        JMenuItem manager = new JMenuItem("Manager");
        manager.addActionListener(e -> showManager());
        toolsMenu.add(manager);
        JMenuItem items = new JMenuItem("Items");
        items.addActionListener(e -> showItems());
        toolsMenu.add(items);
        JMenuItem results = new JMenuItem("Results");
        results.addActionListener(e -> com.hp.app.editor.MainWindow.open(Configuration.fromSettings()));
        toolsMenu.add(results);
        bar.add(toolsMenu);

        windowMenu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                fillWindowMenu();
            }

            @Override
            public void menuDeselected(MenuEvent e) {
            }

            @Override
            public void menuCanceled(MenuEvent e) {
            }
        });
        bar.add(windowMenu);

        JMenu helpMenu = new JMenu("Help");
        JMenuItem topics = new JMenuItem("Help Topics");
        topics.addActionListener(e -> showTopic(""));
        helpMenu.add(topics);
        JMenuItem updates = new JMenuItem("Check for Updates");
        updates.addActionListener(e -> checkForUpdates());
        helpMenu.add(updates);
        bar.add(helpMenu);
        return bar;
    }

    /** Shows the table selection dialog with its selection toolbar (one for the window). */
    private void selectTables() {
        if (selectionPanel == null) {
            selectionPanel = new SelectionPanel("selection", new ValueList(1, 1), "ALL", "Select tables");
        }
        selectionPanel.showDialog(this);
    }

    /** The console of the session selected in the navigation tree; null, said in the status bar, where none is. */
    private ConsoleSession selectedConsole() {
        DefaultMutableTreeNode node = treeController.selected();
        Object holder = node == null ? null : node.getUserObject();
        if (!(holder instanceof SessionTask) || ((SessionTask) holder).getConnection() == null) {
            statusBar.showMessage("No session selected");
            return null;
        }
        ConsoleSession console = consoles.get(holder);
        if (console == null) {
            try {
                console = new ConsoleSession((SessionTask) holder);
            } catch (IOException e) {
                statusBar.showError(e.getMessage());
                return null;
            }
            consoles.put((SessionTask) holder, console);
        }
        return console;
    }

    /** Shows the control window of the selected session's collection settings (one a session). */
    private void showControlConfig() {
        ConsoleSession console = selectedConsole();
        if (console != null) {
            controlFrames.computeIfAbsent(console, c -> new ControlFrame(this, c.getContext().toString(), c))
                    .setVisible(true);
        }
    }

    /** Shows the manager, then hands the entries, rules and alerts to the selected session's agent. */
    private void showManager() {
        ConsoleSession console = selectedConsole();
        if (console != null) {
            String refused = console.getContext().getConnection().exchangeWith(new ManagerFrame(this, true, null));
            console.log(refused == null ? "entries taken" : "entries refused: " + refused);
            statusBar.showMessage(refused == null ? "Entries handed to the agent" : "Agent refused: " + refused);
        }
    }

    /** Shows the items and options of the selected session. */
    private void showItems() {
        ConsoleSession console = selectedConsole();
        if (console != null) {
            new ItemDialog(this, console).setVisible(true);
        }
    }

    private void fillWindowMenu() {
        windowMenu.removeAll();
        for (ManagedWindow window : WindowManager.getWindows()) {
            JMenuItem item = new JMenuItem(WindowManager.titleOf(window));
            item.addActionListener(e -> window.bringToFront());
            windowMenu.add(item);
        }
    }

    /** Reads the notices under the base URL that the setting updates.url names (by default ./updates). */
    private void checkForUpdates() {
        String baseUrl = System.getProperty("updates.url", new File("updates").toURI().toString());
        if (new RemoteTextLoader(this, baseUrl).isUpToDate()) {
            statusBar.showMessage("Up to date");
        }
    }

    private void chooseFiles() {
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(true);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            openFiles(List.of(chooser.getSelectedFiles()));
        }
    }

    private void showCurrentPage() {
        backButton.setEnabled(history.canGoBack());
        forwardButton.setEnabled(history.canGoForward());
        Object page = history.getCurrent();
        if (page == null) {
            return;
        }
        String name = page.toString();
        try {
            URL url = name.isEmpty() ? null : name.contains(":") ? new URL(name) : ResourceLoader.getResource(name);
            if (url != null) {
                pageView.setPage(url);
                return;
            }
        } catch (IOException e) {
            statusBar.showError(e.getMessage());
        }
        pageView.setContentType("text/plain");
        pageView.setText(name);
    }

    /** The files of a drop, for files opened in another way. */
    private static final class FileList implements Transferable {
        private final List<File> files;

        FileList(List<File> files) {
            this.files = files;
        }

        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] { DataFlavor.javaFileListFlavor };
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return DataFlavor.javaFileListFlavor.equals(flavor);
        }

        @Override
        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
            if (!isDataFlavorSupported(flavor)) {
                throw new UnsupportedFlavorException(flavor);
            }
            return files;
        }
    }
}
