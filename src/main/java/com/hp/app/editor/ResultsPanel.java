/*
 * Builds and drives a Swing panel that shows loaded counter items grouped by type. The panel has a
 * header with two combo boxes over a split pane: four table tabs on top and a titled card panel
 * below. A separate detail panel holds five helper tabs. loadResults files each item under a
 * ResultGroup in itemsByName and rebuilds the group combo; applyNodeChanges routes the nodes of
 * lastItem to the helper panels by their type key property; refreshSample and refreshItem push
 * updates onto the Swing event thread. Static package accessors let the listener and task classes
 * read and set private state, and methods that dereference host need attachHost to have run first.
 */
package com.hp.app.editor;

import com.hp.cli.Launcher;
import com.hp.ui.table.ItemTableHelper;
import com.hp.ui.table.ResultTableHelper;
import com.hp.ui.table.SampleTableHelper;
import com.hp.ui.table.StatusCellRenderer;
import com.hp.ui.table.TableHelper;
import com.hp.ui.table.ValueTableHelper;
import com.hp.cache.DataActions;
import com.hp.cache.ListActions;
import com.hp.cache.SampleManager;
import com.hp.cache.TablePanel;
import com.hp.widgets.markers.DataTableModel;
import com.hp.widgets.markers.StatusPanel;
import com.hp.net.session.Configuration;
import com.hp.app.core.data.ResultEngine;
import com.hp.ui.tree.CellValue;
import com.hp.app.core.data.model.CounterInfo;
import com.hp.app.core.data.model.PropertyAttribute;
import com.hp.ui.tree.PropertyGroup;
import com.hp.ui.tree.PropertyItem;
import com.hp.collections.Messages;
import com.hp.jmeter.monitor.beans.MBeanNode;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class ResultsPanel
    implements CellEditorListener
{
    //----------------------------------------------------------
    public static final String title;
    /**
     * Shared by every header label; it stays null if the Font constructor in the static block
     * throws.
     */
    public static Font boldFont;

    protected Refreshable model;

    private static Logger log;
    private static final Dimension windowSize;
    /**
     * The four top tab titles double as lookup keys: setTabEnabled finds a tab through indexOfTab
     * with these same constants, so a title must match the one passed to addTab in buildTabs.
     */
    private static final String firstTabTitle;
    private static final String fourthTabTitle;
    private static final String thirdTabTitle;
    private static final String secondTabTitle;
    private static final String defaultTreeName;

    /**
     * Holds this instance so that code holding only the panel can reach it through getSelf, and so
     * that new ResultGroup instances receive the panel.
     */
    private ResultsPanel self;

    private MainWindow       host;
    private ResultEngine     engine;
    private StatusPanel      statusBar;
    private JFrame           frame;
    private JPanel           mainPanel;
    private JComboBox        nodeCombo;
    private JComboBox        groupCombo;
    private ItemComboModel   comboModel;
    private JTabbedPane      topTabs;
    private JComponent       firstTabView;
    private JComponent       secondTabView;
    private JComponent       thirdTabView;
    private JComponent       fourthTabView;
    private TablePanel       nodeActions;
    private DataActions      dataActions;
    private ListActions      listActions;
    private SampleManager    sampleManager;
    private com.hp.cache.StatusPanel stateActions;
    private JPanel           detailPanel;
    private JTabbedPane      bottomTabs;
    /**
     * One row per tab index: getMenuItems picks a row by the selected tab's index, so each row's
     * position must match the order in which buildBottomTabs or buildTabs adds the tabs.
     */
    private JMenuItem[][]    bottomMenus;
    private JMenuItem[][]    topMenus;
    private TableHelper      firstHandler;
    private JTable           firstTable;
    private TableHelper      secondHandler;
    private JTable           secondTable;
    private TableHelper      thirdHandler;
    private JTable           thirdTable;
    private TableHelper      fourthHandler;
    private JTable           fourthTable;
    private List             pending;
    private JPanel           cardPanel;
    private CardLayout       cardLayout;
    /**
     * currentItem is the node group chosen in nodeCombo. lastItem is the group whose nodes
     * applyNodeChanges wires into the helper panels; both are set only through the static
     * accessors.
     */
    private PropertyGroup    currentItem;
    private PropertyGroup    lastItem;
    /**
     * Must be non-null before refreshTabStates runs, since that method reads three counts from it
     * without a check.
     */
    private PropertyItem     currentResult;
    private boolean          suppressed;
    /**
     * Set true through setEditing and cleared by both cell editor callbacks, which fire when the
     * text editor on the first table finishes or is cancelled.
     */
    private boolean          editing;
    /**
     * Only markModified sets this flag and nothing in this class resets it, so once set,
     * updateStatus keeps prefixing the title.
     */
    private boolean          modified;
    private DefaultCellEditor cellEditor;
    private JButton          actionButton;
    /**
     * Maps a group name to its ResultGroup. loadResults fills it and removeItem empties it entry
     * by entry; its size is the group count shown by updateStatus.
     */
    private Hashtable        itemsByName;
    /**
     * Running item count: loadResults adds one per counter and removeItem subtracts the size of
     * each removed group.
     */
    private int              totalCount;
    /**
     * False until the first loadResults selects index 0. removeItem resets it to false once
     * totalCount reaches zero, so the next load starts at the first entry again.
     */
    private boolean          selectionPending;
    /**
     * Object-name strings of nodes already routed by applyNodeChanges; removing the default tree
     * clears it so those nodes are routed again.
     */
    private ArrayList        seenKeys;

    public static boolean skipChecks;
    //----------------------------------------------------------
    public ResultsPanel()
    {
    	 // The five helpers are created before the build steps because buildDetailPanel, through
    	 // buildBottomTabs, asks each of them for its panel; building first would hand JTabbedPane
    	 // null components.
    	 this.nodeActions  = new TablePanel(this);
    	 this.dataActions   = new DataActions(this);
         this.listActions      = new ListActions(this);
         this.sampleManager    = new SampleManager(this);
         this.stateActions    = new com.hp.cache.StatusPanel(this);
    	this.editing      = false;
        this.modified     = false;
        this.suppressed   = false;
        this.totalCount   = 0;
        this.selectionPending = false;
        this.seenKeys     = new ArrayList();

        // self is assigned before buildTopPanel, so anything created during building that reaches
        // the panel through it sees a set value.
        self = this;
        buildTopPanel();
        buildDetailPanel();
        buildMenus();
        // The engine stays null until setConfig runs, so getEngine returns null before that.
        engine = null;
    }

    //----------------------------------------------------------
    public void setConfig(final Configuration config)
    {
        // Each call replaces the engine with a new one built from the given configuration; the
        // previous engine is simply dropped.
        engine = new ResultEngine(config);
    }

    //----------------------------------------------------------
    public void attachHost(final MainWindow host)
    {
        // Host must be non-null. statusBar is assigned before the branch below because
        // updateStatus writes to it.
        this.host = host;
        this.frame = host.getFrame();
        this.statusBar = host.getMessagePanel();

        // With tabs, the status text is refreshed. Without tabs, the ResultGroup for currentItem
        // is refreshed instead, which does nothing when no item is selected yet.
        if (host.getHasTabs()) {
            updateStatus();
        } else {
            refreshCurrentModel();
        }

        // The toolbar button is created only here, so setButtonVisible called before attachHost
        // finds it null and does nothing.
        actionButton = new JButton(new ToggleAction(this));
        actionButton.setVisible(false);

        // When the action supplies an icon, the text is cleared so the toolbar shows the icon
        // alone.
        if (actionButton.getIcon() != null)
            actionButton.setText("");

        host.addToolBarButton(actionButton);
    }

    protected ResultGroup currentModel()
    {
        // Returns null when no node is selected, or when itemsByName has no group under the
        // selected node's name.
        if (currentItem == null) return null;
        return (ResultGroup)itemsByName.get(currentItem.getName());
    }

    public void setButtonVisible(final boolean visible)
    {
        JButton abutton = actionButton;

        if (abutton == null)
            return;
        abutton.setVisible(visible);
    }

    private void buildTopPanel()
    {
        this.mainPanel = new JPanel(new BorderLayout());
        this.itemsByName = new Hashtable();

        // Vertical box with 5 and 7 pixel spacers around two rows. The top row holds the nodes
        // label and nodeCombo; the bottom row holds the group label and groupCombo. The 30 pixel
        // rigid areas fix a minimum row height.
        Box all = Box.createVerticalBox();
        Box top = Box.createHorizontalBox();
        Box bottom = Box.createHorizontalBox();
        all.add(Box.createRigidArea(new Dimension(1, 5)));
        all.add(top);
        all.add(bottom);
        all.add(Box.createRigidArea(new Dimension(1, 7)));
        JLabel nodesLabel = new JLabel(Messages.lookup(encodedStrings[7]));
        nodesLabel.setFont(boldFont);
        JLabel groupLabel = new JLabel(Messages.lookup(encodedStrings[8]));
        groupLabel.setFont(boldFont);
        nodeCombo = new JComboBox();

        // Choosing a node runs SelectionActionListener; choosing a group runs
        // ProfileChangeListener. Both listeners receive this panel and work through the static
        // accessors below.
        nodeCombo.addActionListener(new SelectionActionListener(this));
        comboModel = new ItemComboModel();

        groupCombo = new JComboBox(comboModel);
        groupCombo.addActionListener(new ProfileChangeListener(this));

        top.add(Box.createHorizontalStrut(10));
        top.add(nodesLabel);
        top.add(Box.createHorizontalStrut(5));
        top.add(nodeCombo);
        top.add(Box.createRigidArea(new Dimension(1, 30)));
        top.add(Box.createHorizontalGlue());
        bottom.add(Box.createHorizontalStrut(10));
        bottom.add(groupLabel);
        bottom.add(Box.createHorizontalStrut(5));
        bottom.add(groupCombo);
        bottom.add(Box.createHorizontalGlue());
        bottom.add(Box.createRigidArea(new Dimension(1, 30)));
        // encodedStrings[9] is BorderLayout.NORTH, so the header sits above the split pane added
        // at CENTER through encodedStrings[6].
        mainPanel.add(all, encodedStrings[9]);
        // Tables must exist before buildTabs, because the four views wrap the table fields, which
        // are null until createTables assigns them.
        createTables();
        this.pending    = new ArrayList();
        this.cardLayout = new CardLayout();
        this.cardPanel  = new JPanel();

        cardPanel.setLayout(cardLayout);
        cardPanel.setBorder(
            new TitledBorder(null, Messages.lookup(encodedStrings[10]),
            TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
        cardPanel.setPreferredSize(new Dimension(560, 220));
        JSplitPane split =
            new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                buildTabs(), cardPanel);
        // With weight 0.75, three quarters of any extra height goes to the tabs and one quarter to
        // the card panel.
        split.setResizeWeight(0.75);
        mainPanel.add(split, encodedStrings[6]);
    }

    protected void resetComboModel(final ResultGroup model)
    {
        // The selection is reset to the first item. If the new model reports no items, JComboBox
        // rejects index 0 with an IllegalArgumentException.
        comboModel = new ItemComboModel(model.getItems());
        groupCombo.setModel(comboModel);
        groupCombo.setSelectedIndex(0);
    }

    private void buildDetailPanel()
    {
        detailPanel = new JPanel(new BorderLayout());
        Box box = Box.createHorizontalBox();
        JLabel detailsLabel = new JLabel(Messages.lookup(
            encodedStrings[38]));
        detailsLabel.setFont(boldFont);
        box.add(Box.createHorizontalStrut(5));
        box.add(detailsLabel);
        box.add(Box.createRigidArea(new Dimension(1, 40)));
        box.add(Box.createHorizontalGlue());
        // Header row at NORTH (encodedStrings[9]); the helper tabs fill CENTER
        // (encodedStrings[6]).
        detailPanel.add(box, encodedStrings[9]);

        detailPanel.add(box, encodedStrings[9]);
        detailPanel.add(buildBottomTabs(), encodedStrings[6]);
    }

    //----------------------------------------------------------
    private JComponent buildTabs()
    {
        topTabs = new JTabbedPane();
        this.firstTabView  = createFirstView();
        this.secondTabView = createSecondView();
        this.thirdTabView  = createThirdView();
        this.fourthTabView = createFourthView();
        topTabs.addTab(firstTabTitle,  firstTabView);
        topTabs.addTab(secondTabTitle, secondTabView);
        topTabs.addTab(thirdTabTitle,  thirdTabView);
        topTabs.addTab(fourthTabTitle, fourthTabView);
        // The listener is attached after all four tabs exist, so the selection change caused by
        // adding the first tab does not reach it.
        topTabs.addChangeListener(new TabChangeListener(this));
        return topTabs;
    }

    //----------------------------------------------------------
    private JComponent buildBottomTabs()
    {
        // Each call makes a new tabbed pane and reassigns bottomTabs. A Swing component has only
        // one parent, so calling it again through getBottomTabPanel moves the helper panels into
        // the new pane.
        bottomTabs = new JTabbedPane();

        // Tab order fixes the indices getMenuItems uses: 0 nodes, 1 samples, 2 the data tab, 3
        // state, 4 list. This matches the rows of bottomMenus.
        bottomTabs
            .addTab(
                Messages
                    .lookup(encodedStrings[4]),
                nodeActions.getPanel());
        bottomTabs.addTab(
            Messages.lookup(encodedStrings[3]), sampleManager);
        // The data tab's title comes from Messages.lookup(encodedStrings[0]); refreshIfSelected
        // and clearIfSelected compare against that same lookup to detect this tab.
        bottomTabs.addTab(
            Messages.lookup(encodedStrings[0]),
            dataActions.getPanel());
        bottomTabs       .addTab(Messages.lookup(encodedStrings[2]),
                               stateActions.getPanel());
        bottomTabs.addTab(Messages.lookup(encodedStrings[5]),
                          listActions.getPanel());
        bottomTabs.addChangeListener(new TabChangeListener2(this));
        return bottomTabs;
    }

    //----------------------------------------------------------
    private JMenuItem createMenuItem(final String title,
                                     final String command)
    {
        JMenuItem item = new JMenuItem(title);
        // The command string is handed to a UrlOpenListener bound to this panel; each menu item
        // carries its own command.
        item.addActionListener(new UrlOpenListener(this, command));
        return item;
    }

    //----------------------------------------------------------
    private void buildMenus()
    {
        this.bottomMenus = new JMenuItem[5][];
        // The first bottom tab gets a zero-length row, so getMenuItems returns an empty array for
        // it rather than null.
        bottomMenus[0] = new JMenuItem[0];
        bottomMenus[1] = new JMenuItem[1];
        bottomMenus[1][0] = createMenuItem("Help on samples",
            encodedStrings[33]);
        bottomMenus[2] = new JMenuItem[1];
        bottomMenus[2][0] = createMenuItem("Help on checks",
            encodedStrings[26]);
        bottomMenus[3] = new JMenuItem[1];
        bottomMenus[3][0] = createMenuItem("Help on state",
            encodedStrings[28]);
        bottomMenus[4] = new JMenuItem[1];
        bottomMenus[4][0] = createMenuItem("Help on attribute list",
            encodedStrings[32]);

        this.topMenus = new JMenuItem[4][];
        // The first top tab has two items: its own help and help on editing values. Every other
        // top tab has one.
        topMenus[0] = new JMenuItem[2];
        topMenus[0][0] = createMenuItem(Messages.format(
            "Help on {0}", new Object[] { firstTabTitle }),
            encodedStrings[34]);
        topMenus[0][1] = createMenuItem("Help on editing values",
            encodedStrings[36]);
        topMenus[1] = new JMenuItem[1];
        topMenus[1][0] = createMenuItem(Messages.format(
            "Help on {0}", new Object[] { secondTabTitle }),
            encodedStrings[22]);
        topMenus[2] = new JMenuItem[1];
        topMenus[2][0] = createMenuItem(Messages.format(
            "Help on {0}", new Object[] { thirdTabTitle }),
            encodedStrings[35]);
        topMenus[3] = new JMenuItem[1];
        topMenus[3][0] = createMenuItem(Messages.format(
            "Help on {0}", new Object[] { fourthTabTitle }),
            encodedStrings[30]);
    }

    //----------------------------------------------------------
    public JMenuItem[] getMenuItems()
    {
        // host must be attached. With tabs, the menu follows the bottom tabs; without tabs, it
        // follows the top tabs. For example, bottom index 2 yields the checks help item and top
        // index 0 yields two items.
        boolean hasTabs = host.getHasTabs();

        if (hasTabs) {
            int index = bottomTabs.getSelectedIndex();

            // Returns null when no tab is selected (index -1) or when the index lies past the last
            // menu row.
            if ((index >= 0) && (index < bottomMenus.length))
                return bottomMenus[index];
            return null;
        }

        int index = topTabs.getSelectedIndex();

        if (index < 0)
            return null;
        if (index < topMenus.length)
            return topMenus[index];
        return null;
    }

    //----------------------------------------------------------
    public JComponent getMainPanel()
    {
        return mainPanel;
    }

    //----------------------------------------------------------
    public JComponent getDetailPanel()
    {
        return detailPanel;
    }

    //----------------------------------------------------------
    public String getDisplayName()
    {
        // Returns the literal entry "counters" from the table.
        return encodedStrings[21];
    }

    //----------------------------------------------------------
    public String getDescription()
    {
        // Returns the literal entry "details" from the table.
        return encodedStrings[1];
    }

    //----------------------------------------------------------
    private JComponent createFirstView()
    {
        return wrapInScrollPane(firstTable);
    }

    //----------------------------------------------------------
    private JComponent createSecondView()
    {
        // View and table numbers differ: the second tab shows thirdTable, the link table with the
        // sample helper, and the fourth tab shows secondTable.
        return wrapInScrollPane(thirdTable);
    }

    //----------------------------------------------------------
    private JComponent createThirdView()
    {
        return wrapInScrollPane(fourthTable);
    }

    //----------------------------------------------------------
    private JComponent createFourthView()
    {
        return wrapInScrollPane(secondTable);
    }

    //----------------------------------------------------------
    private JComponent wrapInScrollPane(final JComponent component)
    {
        JScrollPane scroller =
            new JScrollPane(component,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Preferred size 525 by 280 pixels, with scroll bars shown only when content overflows.
        scroller.setPreferredSize(new Dimension(525, 280));
        return scroller;
    }

    //----------------------------------------------------------
    private void createTables()
    {
        this.firstTable = new EditableRenderTable(this);
        // Single-click editing for CellValue cells. This panel listens to the editor so that
        // editingStopped and editingCanceled clear the editing flag.
        cellEditor = new DefaultCellEditor(new JTextField());
        cellEditor.addCellEditorListener(this);
        cellEditor.setClickCountToStart(1);
        firstTable.setDefaultEditor(CellValue.class, cellEditor);
        StatusCellRenderer renderer = new StatusCellRenderer();
        firstTable.setDefaultRenderer(CellValue.class, renderer);
        firstTable.addMouseListener(new FirstTableMouseListener(this));
        // Each table is paired with a helper object that getFirstHandler through getFourthHandler
        // expose to the listener and task classes.
        firstHandler = new ItemTableHelper(firstTable);

        secondTable = new DataTableModel();
        secondHandler = new ValueTableHelper(secondTable);

        // Three fractions summing to 1.0 go to the link table's constructor. The fourth table gets
        // 0.08, 0.42 and 0.50, which also sum to 1.0.
        double[] columnFractions = new double[] { 0.4, 0.4, 0.2 };
        thirdTable = new LinkRenderTable(this, columnFractions);
        thirdHandler = new SampleTableHelper(thirdTable);
        thirdTable.addMouseListener(new RowClickAdapter(this));

        columnFractions = new double[] { 0.08, .42, 0.50 };
        fourthTable = new ValueRenderTable(this, columnFractions);
        fourthHandler = new ResultTableHelper(fourthTable);
        fourthTable.addMouseListener(new FourthTableMouseListener(this));
    }

    /**
     * Positional string table: entries 6 and 9 are layout constraints, 11 to 20 are type values,
     * 15 is the key property name, 22 to 36 are help command keys and 39 is the font name.
     * Inserting or removing an entry shifts every index used in this class. The table is declared
     * above the static block because static initializers run in textual order and the block reads
     * entry 39.
     */
    private static String[] encodedStrings = new String[] {
        decryptString(toXorChars("")),
        "details",
        decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        BorderLayout.CENTER,
        decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        BorderLayout.NORTH,
        decryptString(toXorChars("")),
        "Threading",
        "MemoryManager",
        "ClassLoading",
        "Memory",
        "type",
        "GarbageCollector",
        "Runtime",
        "OperatingSystem",
        "Compilation",
        "MemoryPool",
        "counters",
        "results-nodes",
        decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        "results-checks",
        decryptString(toXorChars("")),
        "results-state",
        decryptString(toXorChars("")),
        "results-text",
        decryptString(toXorChars("")),
        "results-list",
        "results-samples",
        "results-attributes",
        "results-values",
        "results-editing",
        decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        decryptString(toXorChars(""))
    };

    static {
        title        = Messages.lookup(decryptString(toXorChars("")));
        // The logger comes from Launcher and is used only by scheduleTimer to report scheduling
        // failures.
        log          = Launcher.getLogger();
    	try {
    		// Bold 12 point font named by encodedStrings[39]. If construction throws, a message
    		// goes to standard error and boldFont stays null.
    		boldFont    = new Font(encodedStrings[39], Font.BOLD, 12);
    	} catch (Exception e) {
    		System.err.println(Messages.lookup(decryptString(toXorChars(""))));
    	}
        windowSize   = new Dimension(559, 354);
        firstTabTitle  = "Attributes";
        fourthTabTitle = "Text";
        thirdTabTitle  = "Values";
        secondTabTitle = "Nodes";
        // removeItem compares group titles against this name to decide when to forget the routed
        // nodes.
        defaultTreeName   = "java.lang";
    }

    //----------------------------------------------------------
    private void scheduleTimer()
    {
        try {
            // Each call makes a new java.util.Timer that runs one RefreshTask after 30000 ms,
            // which is 30 seconds. The task runs on the timer's own thread, not the Swing event
            // thread.
            new Timer().schedule(new RefreshTask(this), 30000);
        } catch (Exception e) {
            // A scheduling failure is logged as a warning and the refresh is skipped.
            log.warning(e.toString());
        }
    }

    //----------------------------------------------------------
    public void editingCanceled(final ChangeEvent e)
    {
        editing = false;
    }

    //----------------------------------------------------------
    public void editingStopped(final ChangeEvent e)
    {
        editing = false;
    }

    //----------------------------------------------------------
    private void scheduleResultUpdate(final PropertyItem item)
    {
        // Posts a TabUpdateTask for the item to the Swing event thread and returns at once; the
        // update runs after pending events.
        SwingUtilities.invokeLater(new TabUpdateTask(this, item));
    }

    //----------------------------------------------------------
    private void refreshTabStates()
    {
        // A tab is enabled only while its count is positive: the first by item count, the second
        // by sample count, the third by request count. The fourth tab is left as it is.
        setTabEnabled(firstTabTitle,
            currentResult.getItemCount());
        setTabEnabled(secondTabTitle,
            currentResult.getSampleCount());
        setTabEnabled(thirdTabTitle,
            currentResult.getRequestCount());
    }

    //----------------------------------------------------------
    private void setTabEnabled(final String title, final int count)
    {
        // indexOfTab returns -1 for an unknown title, and setEnabledAt rejects -1, so the title
        // must be one passed to addTab.
        int index = topTabs.indexOfTab(title);

        if (count > 0)
            topTabs.setEnabledAt(index, true);
        else
            topTabs.setEnabledAt(index, false);
    }

    //----------------------------------------------------------
    private void scheduleResultRemoval(final PropertyItem item)
    {
        // Like scheduleResultUpdate, but posts a ResultRemover for the item.
        SwingUtilities.invokeLater(new ResultRemover(this, item));
    }

    //----------------------------------------------------------
    public void loadResults(final ArrayList counters)
    {
        ResultGroup lastModel  = null;
        Object      selectItem = null;
        String      type       = "";

        // Example with group names A, A, B: first A finds no group, creates and registers A, and
        // sets type to A. The second A matches type and is added directly. B creates group B.
        // totalCount rises by 3 and the combo then shows B's items.
        for (Iterator iterator = counters.iterator(); iterator.hasNext(); ) {
            CounterInfo info = (CounterInfo)iterator.next();
            String newType = info.getGroupName();
            PropertyItem item = info.getItem();

            // type changes only when a new group is created, so a counter whose group already
            // exists triggers the hashtable lookup again on each such counter.
            if (! newType.equals(type)) {
                lastModel = (ResultGroup)itemsByName.get(newType);

                if (lastModel == null) {
                    lastModel = new ResultGroup(newType, self);
                    itemsByName.put(newType, lastModel);
                    type = newType;
                }
            }
            // counters must hold at least one entry, because lastModel is dereferenced here and
            // again after the loop.
            lastModel.add(item);

            totalCount++;

            // Status refresh runs once per counter but only after attachHost has set host.
            if (host != null)
                updateStatus();
        }

        // The old model's selection is read before the model is replaced, so it can be restored on
        // later loads.
        selectItem = comboModel.getSelectedItem();

        comboModel = new ItemComboModel(lastModel.getItems());
        groupCombo.setModel(comboModel);
        // On the first load, the first entry is selected and the flag set. Later loads restore the
        // previous selection in the new model instead.
        if (! selectionPending) {
            groupCombo.setSelectedIndex(0);
            selectionPending = true;
            return;
        }
        comboModel.setSelectedItem(selectItem);
    }

    //----------------------------------------------------------
    public void applyNodeChanges()
    {
        // Nothing happens until a group has been stored as lastItem through setLastItem.
        if (lastItem == null)
            return;

        Iterator items = lastItem.items();
        while (items.hasNext()) {
            MBeanNode group = (MBeanNode)items.next();
            // Reads the "type" key property (encodedStrings[15]) from the node's object name to
            // choose its routing; the full object-name string serves as the node's identity.
            String tagName = group.getObjectName().getKeyProperty(encodedStrings[15]);
            String nodeKey = group.getObjectName().toString();

            // Nodes already routed are skipped, so each node is wired at most once until
            // removeItem clears seenKeys.
            if (seenKeys.contains(nodeKey))
                continue;

            // "GarbageCollector" registers a primary id. "Compilation" feeds the fifth node source
            // and the sample source. "MemoryPool" and "MemoryManager" register secondary ids.
            // "Runtime" feeds the first source and the state source. "Threading" feeds the error
            // source. "ClassLoading" feeds the second source and progress. "Memory" feeds the
            // fourth source and the data actions. "OperatingSystem" feeds the third source.
            if (encodedStrings[16].equals(tagName)) {
                sampleManager.registerPrimary(group.getId());
            } else if (encodedStrings[19].equals(tagName)) {
                nodeActions.setFifthSource((PropertyItem)group);
                sampleManager.setSource((PropertyItem)group);
            } else if (encodedStrings[20].equals(tagName)
                    || encodedStrings[12].equals(tagName)) {
                sampleManager.registerSecondary(group.getId());
            } else if (encodedStrings[17].equals(tagName)) {
                nodeActions.setFirstSource((PropertyItem)group);
                stateActions.bindStateSource((PropertyItem)group);
            } else if (encodedStrings[11].equals(tagName)) {
                stateActions.bindErrorSource((PropertyItem)group);
            } else if (encodedStrings[13].equals(tagName)) {
                nodeActions.setSecondSource((PropertyItem)group);
                stateActions.bindProgressSource((PropertyItem)group);
            } else if (encodedStrings[14].equals(tagName)) {
                nodeActions.setFourthSource((PropertyItem)group);
                dataActions.setSource((PropertyItem)group);
            } else if (encodedStrings[18].equals(tagName)) {
                nodeActions.setThirdSource((PropertyItem)group);
            }

            // Every node's attributes go to the list panel whatever its type, even when no branch
            // above matched. The key is recorded only afterwards.
            Iterator iterator = group.attributes();
            while (iterator.hasNext())
                listActions.add((PropertyAttribute)iterator.next());
            seenKeys.add(nodeKey);
        }
    }

    //----------------------------------------------------------
    public void refreshSample(final String seqNum)
    {
        // When the refreshed id is the shown result, its update and removal are queued for the
        // event thread, while the tab states are recomputed at once on the calling thread.
        if (currentResult != null) {
            if (currentResult.getId().equals(seqNum)) {
                scheduleResultUpdate(currentResult);
                scheduleResultRemoval(currentResult);
                refreshTabStates();
            }
        }

        // Scans every item of every node group in nodeCombo; each item whose id matches is
        // refreshed, including duplicates found in several groups.
        for (int nodeId = 0;
                nodeId < nodeCombo.getItemCount();
                nodeId++) {
            PropertyGroup group  = (PropertyGroup)nodeCombo.getItemAt(nodeId);
            Iterator      groups = group.items();

            while (groups.hasNext()) {
                PropertyItem item =
                    (PropertyItem)groups.next();

                if (item.getId().equals(seqNum)) {
                    item.refresh();
                    // A selected sample gets an ItemAddTask queued on the event thread, and a
                    // tracked sample is updated directly. Every match is then marked refreshed in
                    // the sample manager.
                    if (sampleManager.isSelected(seqNum))
                        SwingUtilities.invokeLater(new ItemAddTask(this, item));
                    if (sampleManager.isTracked(seqNum))
                        sampleManager.update(item);
                    sampleManager.markRefreshed(seqNum);
                }
            }
        }
    }

    //----------------------------------------------------------
    public void refreshItem(final PropertyGroup model)
    {
        try {
            // Blocks the caller until ItemAddTask2 has run on the event thread. invokeAndWait
            // throws an Error when called from that thread, so callers must be on another thread.
            SwingUtilities.invokeAndWait(new ItemAddTask2(this,
                model));
        } catch (InterruptedException x) {
            return;
        } catch (InvocationTargetException x) {
            return;
        }
    }

    //----------------------------------------------------------
    public void removeItem(final PropertyGroup group)
    {
        ResultGroup resultGroup;

        nodeCombo.removeItem(group);

        // Removing the default tree forgets routed nodes and lastItem, so applyNodeChanges routes
        // them afresh once a new lastItem is set.
        if (group.getTitle().equals(defaultTreeName)) {
            seenKeys.clear();
            lastItem = null;
        }
        // The group is looked up by name. A group with no ResultGroup leaves totalCount unchanged.
        resultGroup = (ResultGroup)itemsByName.remove(group.getName());

        if (resultGroup != null)
            totalCount -= resultGroup.size();
        // Example: totalCount 12 and a removed group of size 12 give 0, so selectionPending
        // becomes false and the next load selects the first entry.
        boolean   available = (totalCount != 0);
        selectionPending = available;
    }

    //----------------------------------------------------------
    public void reselectCurrent()
    {
        // Reapplying the current node makes JComboBox fire its action listeners again even though
        // the selection does not change.
        selectItem(currentItem);
    }

    //----------------------------------------------------------
    public void selectItem(final PropertyGroup group)
    {
        nodeCombo.setSelectedItem(group);
    }

    //----------------------------------------------------------
    public StatusPanel getStatusBar()
    {
        return statusBar;
    }

    //----------------------------------------------------------
    public void markModified()
    {
        modified = true;
        // The status bar then shows only the title; updateStatus later prefixes it to the counts.
        statusBar.setAlertValue(title);
    }

    //----------------------------------------------------------
    public boolean isModified()
    {
        return modified;
    }

    //----------------------------------------------------------
    public void refreshCurrentModel()
    {
        ResultGroup currentModel;

        // Refresh applies only in the layout without tabs, and only to the ResultGroup of the
        // selected node.
        if (! host.getHasTabs()) {
            currentModel = currentModel();

            if (currentModel != null)
                currentModel.refresh();
        }
    }

    //----------------------------------------------------------
    public void updateStatus()
    {
        boolean   hasTabs = host.getHasTabs();
        if (hasTabs) {
            // Formats the keyed message with the group count and the item count; for example, 3
            // groups and 42 items yield the message filled with 3 and 42.
            String status =
                Messages.formatKeyed(
                    encodedStrings[37],
                    new Object[] {
                        Integer.valueOf(itemsByName.size()),
                        Integer.valueOf(totalCount) });

            if (modified)
                status = title + " " + status;
            statusBar.setAlertValue(status);
        }
    }

    //----------------------------------------------------------
    public void refreshIfSelected()
    {
        int index = bottomTabs.getSelectedIndex();

        // Refreshes the data actions only when the selected bottom tab's title equals the
        // looked-up title of the data tab; with no selection (-1), nothing happens.
        if (-1 != index) {
            String tabKey     = Messages.lookup(encodedStrings[0]);
            String tabTitle   = bottomTabs.getTitleAt(index);
            boolean equals    = tabTitle.equals(tabKey);

            if (equals)
                dataActions.refresh();
        }
    }

    //----------------------------------------------------------
    public void clearIfSelected()
    {
        int index = bottomTabs.getSelectedIndex();

        // Same title test as refreshIfSelected, but it clears the data actions instead.
        if (-1 != index) {
            String  rawString  = Messages.lookup(encodedStrings[0]);
            boolean showCheck  = bottomTabs.getTitleAt(index).equals(rawString);

            if (showCheck)
                dataActions.clear();
        }
    }

    /**
     * Package-level static accessors give the listener, task and table classes of this package
     * read and write access to private fields and methods; they do no checking and simply return
     * the current or newly set value.
     */
    static JComboBox getNodeCombo(ResultsPanel window) {
        return window.nodeCombo;
    }
    static PropertyGroup setCurrentItem(ResultsPanel window, PropertyGroup group) {
        window.currentItem = group;
        return window.currentItem;
    }
    static Hashtable getItemsByName(ResultsPanel window) {
        return window.itemsByName;
    }
    static ItemComboModel setComboModel(ResultsPanel window, ItemComboModel model) {
        window.comboModel = model;
        return window.comboModel;
    }
    static ItemComboModel getComboModel(ResultsPanel window) {
        return window.comboModel;
    }
    static JComboBox getGroupCombo(ResultsPanel window) {
        return window.groupCombo;
    }
    static boolean setEditing(ResultsPanel window, boolean status) {
        window.editing = status;
        return window.editing;
    }
    static PropertyItem setCurrentResult(ResultsPanel window, PropertyItem result) {
        window.currentResult = result;
        return window.currentResult;
    }
    static PropertyItem getCurrentResult(ResultsPanel window) {
        return window.currentResult;
    }
    static void showResultFor(ResultsPanel window, PropertyItem result) {
        window.scheduleResultUpdate(result);
    }
    static void updateResultFor(ResultsPanel window, PropertyItem result) {
        window.scheduleResultRemoval(result);
    }
    static void refreshTabs(ResultsPanel window) {
        window.refreshTabStates();
    }
    static String getFirstTabTitle() {
        return firstTabTitle;
    }
    static JTabbedPane getTopTabs(ResultsPanel window) {
        return window.topTabs;
    }
    static ResultEngine getEngine(ResultsPanel window) {
        return window.engine;
    }
    static PropertyGroup getCurrentItem(ResultsPanel window) {
        return window.currentItem;
    }
    static MainWindow getHost(ResultsPanel window) {
        return window.host;
    }
    static JTabbedPane getBottomTabs(ResultsPanel window) {
        return window.bottomTabs;
    }
    static DataActions getDataActions(ResultsPanel window) {
        return window.dataActions;
    }
    static boolean isEditing(ResultsPanel window) {
        return window.editing;
    }
    /**
     * Each call schedules another one-shot refresh on a new Timer, 30 seconds out.
     */
    static void startTimer(ResultsPanel window) {
        window.scheduleTimer();
    }
    static JTable getFirstTable(ResultsPanel window) {
        return window.firstTable;
    }
    static JTable getThirdTable(ResultsPanel window) {
        return window.thirdTable;
    }
    static JTable getFourthTable(ResultsPanel window) {
        return window.fourthTable;
    }
    static JComponent getFirstView(ResultsPanel window) {
        return window.firstTabView;
    }
    static TableHelper getFirstHandler(ResultsPanel window) {
        return window.firstHandler;
    }
    static JComponent getFourthView(ResultsPanel window) {
        return window.fourthTabView;
    }
    static TableHelper getSecondHandler(ResultsPanel window) {
        return window.secondHandler;
    }
    static JComponent getSecondView(ResultsPanel window) {
        return window.secondTabView;
    }
    static TableHelper getThirdHandler(ResultsPanel window) {
        return window.thirdHandler;
    }
    static JComponent getThirdView(ResultsPanel window) {
        return window.thirdTabView;
    }
    static TableHelper getFourthHandler(ResultsPanel window) {
        return window.fourthHandler;
    }
    static List getPending(ResultsPanel window) {
        return window.pending;
    }
    static JPanel getCardPanel(ResultsPanel window) {
        return window.cardPanel;
    }
    static CardLayout getCardLayout(ResultsPanel window) {
        return window.cardLayout;
    }
    static SampleManager getSampleManagerOf(ResultsPanel window) {
        return window.sampleManager;
    }
    static boolean isSuppressed(ResultsPanel window) {
        return window.suppressed;
    }
    static boolean setSuppressed(ResultsPanel window, boolean status) {
        window.suppressed = status;
        return window.suppressed;
    }
    static String getDefaultTreeName() {
        return defaultTreeName;
    }
    static PropertyGroup setLastItem(ResultsPanel window, PropertyGroup group) {
        window.lastItem = group;
        return window.lastItem;
    }
    static JPanel getDetailPane(ResultsPanel window) {
        return window.detailPanel;
    }
    /**
     * These setters replace the helper references only; the tabs built earlier keep the previous
     * helpers' panels until buildBottomTabs runs again.
     */
    static TablePanel setNodeActions(ResultsPanel window, TablePanel panel) {
        window.nodeActions = panel;
        return window.nodeActions;
    }
    static DataActions setDataActions(ResultsPanel window, DataActions actions) {
        window.dataActions = actions;
        return window.dataActions;
    }
    static ListActions setListActions(ResultsPanel window, ListActions actions) {
        window.listActions = actions;
        return window.listActions;
    }
    static SampleManager setSampleManager(ResultsPanel window, SampleManager manager) {
        window.sampleManager = manager;
        return window.sampleManager;
    }
    static com.hp.cache.StatusPanel setStateActions(ResultsPanel window, com.hp.cache.StatusPanel actions) {
        window.stateActions = actions;
        return window.stateActions;
    }
    /**
     * Despite the getter name, this rebuilds the bottom tabs and replaces bottomTabs.
     */
    static JComponent getBottomTabPanel(ResultsPanel window) {
        return window.buildBottomTabs();
    }
    static JFrame getFrame(ResultsPanel window) {
        return window.frame;
    }
    static ResultsPanel getSelf(ResultsPanel window) {
        return window.self;
    }

//----------------------------------------//
    // First decoding step: a single-character text gets its char xored with a fixed key.
    private static char[] toXorChars (String text) {
        char[] buffer = text.toCharArray();
        int count = buffer.length;
        // Inputs of two or more characters pass through untouched, and an empty input is returned
        // as is.
        if (count < 2) {
            if (count == 0) return buffer;
            buffer[0] ^= 100;
        }
        return buffer;
    }


    // Second decoding step: xors every char with a five-key rotating pattern.
    private static String decryptString(char[] buffer) {
        // An empty buffer yields the empty string without entering the loop, which needs at least
        // one character.
        if (buffer.length == 0) return "";
        int count = buffer.length;
        int i = 0;
        do {
            int key;
            // The key cycles by position modulo 5; for example, index 6 gives 6 % 5 = 1 and uses
            // 'S', and index 10 wraps back to 'B'.
            switch (i % 5) {
                case 0: key = 'B'; break;
                case 1: key = 'S'; break;
                case 2: key = 'i'; break;
                case 3: key = 'b'; break;
                default: key = 'd'; break;
            }
            buffer[i] ^= (char)(key);
            i = i + 1;
        } while (i < count);
        // Interning returns the canonical instance, so equal results share one String object.
        return new String(buffer).intern();
    }
}
