/*
 * Abstract config panel that shows rows in a JTree inside an always-scrolling pane, keeping a map
 * from string key to Row next to the DefaultTreeModel. Each Row holds its DefaultMutableTreeNode
 * through setValue; insertItem and appendItem set it, and reloadNode, selectItem, removeNode and
 * expandNode read it back, so a row must be inserted first. Subclasses implement refresh and feed
 * rows through showRows, which rebuilds the tree under the tree lock only when the texts change or
 * a flag forces it. onTick spaces refreshes onto the event thread, and the expansion listeners
 * copy the tree's open state into Item objects.
 */
package com.hp.ui.panel;

import com.hp.tool.core.gui.swing.View;
import com.hp.b.a.a.a.grid.AbstractConfigPanel;
import com.hp.b.a.tasks.TaskBase;
import com.hp.collections.Messages;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public abstract class BasePanel extends AbstractConfigPanel implements TreeExpansionListener {

	private JScrollPane scrollPane;
	private JTree tree;
	private DefaultTreeModel treeModel;
	private RootNode rootNode;
	private DefaultMutableTreeNode rootTreeNode;
	private JViewport viewport;
	/**
	 * Rows entered by insertItem under their key; rows added by appendItem are not in it, so
	 * getItemCount counts only the former.
	 */
	private Hashtable itemsByKey;
	/**
	 * Texts last given to showRows, compared with Arrays.equals to skip rebuilding an unchanged
	 * list.
	 */
	private String[] shown;
	protected boolean visible;
	protected boolean selectable;
	protected boolean dirty;
	protected int defaultRowHeight;
	protected int rowHeight;
	/** Names shown in full (toggled by a {@link ListenerTask}). */
	protected boolean sortEnabled;
	/** Items shown expanded (toggled by an {@link ObserverTask}). */
	protected boolean showDetails;
	/** At the next refresh: the items take the expansion of {@link #showDetails}. */
	protected boolean restyle;
	/** At the next refresh: every item is made again. */
	protected boolean forceRebuild;
	/** Where a subclass shows the status of its session's settings, or null. */
	protected JLabel statusBar;
	/** Ticks to the next refresh, and the ticks between two refreshes. */
	protected int refreshCountdown;
	protected int refreshInterval;
	/**
	 * Static switch read here and in Item; when nonzero, the constructor toggles Messages.tracing
	 * and several methods take shorter paths.
	 */
	public static int guard;

	{
		visible = true;
		dirty = false;
		// Copied to rowHeight by the constructor.
		defaultRowHeight = 300;
	}

	protected BasePanel(String title, String[] keys, String[] descriptions) {
		super(title, "", keys, descriptions);
		int save = guard;
		itemsByKey = new Hashtable();
		// The root row is made before its tree node so the node can carry it as user object while
		// the row holds the node back; the tree hides this root but shows handles for its
		// children.
		rootNode = new RootNode(this, null);
		rootTreeNode = new DefaultMutableTreeNode(rootNode);
		rootNode.setValue(rootTreeNode);
		treeModel = new DefaultTreeModel(rootTreeNode);
		tree = new JTree(treeModel);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setCellRenderer(new NodeComboListener());
		tree.addTreeExpansionListener(this);
		// The shared ToolTipManager must know the tree before the JTree shows tooltips for its
		// cells.
		ToolTipManager.sharedInstance().registerComponent(tree);
		scrollPane = new JScrollPane(tree);
		viewport = scrollPane.getViewport();
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		rowHeight = defaultRowHeight;
		if (save != 0)
			Messages.tracing = !Messages.tracing;
	}

	protected final JComponent createBody() {
		return scrollPane;
	}

	public Dimension getPreferredSize() {
		return new Dimension(600, 400);
	}

	public boolean isReadOnly() {
		return false;
	}

	public Object getTreeLock() {
		return tree.getTreeLock();
	}

	public View createView(String key, TaskBase job) {
		View view = super.createView(key, job);
		// Repaints only while the panel is visible, after the superclass has made the view.
		repaintIfVisible();
		return view;
	}

	public Row getItem(String id) {
		return (Row) itemsByKey.get(id);
	}

	public void removeItem(String id) {
		itemsByKey.remove(id);
	}

	/**
	 * Reloads the whole subtree under the row's node, so the view picks up added or removed
	 * children.
	 */
	public void reloadNode(Row row) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) row.getValue();
		treeModel.reload(node);
	}

	/**
	 * A repeated key replaces the earlier map entry, but the earlier row's node stays in the tree.
	 */
	public void insertItem(String key, Row row, Row parent, int index) {
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) parent
				.getValue();
		DefaultMutableTreeNode child = new DefaultMutableTreeNode(row);
		row.setValue(child);
		treeModel.insertNodeInto(child, parentNode, index);
		itemsByKey.put(key, row);
	}

	/**
	 * Adds the row as the parent's last child without recording it under a key.
	 */
	public void appendItem(Row row, Row parent) {
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) parent
				.getValue();
		DefaultMutableTreeNode child = new DefaultMutableTreeNode(row);
		row.setValue(child);
		treeModel.insertNodeInto(child, parentNode, parentNode.getChildCount());
	}

	public void selectItem(Row row) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) row.getValue();
		TreePath treePath = new TreePath(node.getPath());
		tree.setSelectionPath(treePath);
	}

	/**
	 * With guard zero, makes the tree match the item's flag: collapsed when not expanded, expanded
	 * otherwise. The tree's expansion events then reach treeExpanded or treeCollapsed, which write
	 * the same value back into the item.
	 */
	public void applyExpansion(Item item) {
		int save = guard;
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) item.getValue();
		TreePath treePath = new TreePath(node.getPath());
		if (save == 0) {
			if (!item.isExpanded()) {
				tree.collapsePath(treePath);
				return;
			}
			tree.expandPath(treePath);
		}
		if (save == 0)
			return;
		tree.collapsePath(treePath);
	}

	public void removeNode(Row row) {
		treeModel.removeNodeFromParent((DefaultMutableTreeNode) row.getValue());
	}

	public int getItemCount() {
		return itemsByKey.size();
	}

	/**
	 * With guard zero, removes each mapped row's node from its parent, which also drops any detail
	 * rows appended under it, then empties the map.
	 */
	public void clearItems() {
		int save = guard;
		Enumeration keys = itemsByKey.keys();
		do {
			if (!keys.hasMoreElements())
				break;
			removeNode(getItem((String) keys.nextElement()));
			if (save != 0)
				return;
		} while (save == 0);
		itemsByKey.clear();
	}

	/**
	 * Called by the JTree when a node opens, by the user or through expandPath; nodes whose user
	 * object is not an Item, such as Token rows, are ignored.
	 */
	public void treeExpanded(TreeExpansionEvent record) {
		int save = guard;
		TreePath path = record.getPath();
		Object rawValue = path.getLastPathComponent();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) rawValue;
		Object object = node;
		if (save == 0) {
			if (object == null)
				return;
			object = node.getUserObject();
		}
		if (save == 0) {
			if (!(object instanceof Item))
				return;
		}
		Item item = (Item) object;
		item.setExpanded(true);
	}

	/**
	 * Mirrors treeExpanded, storing false in the item when its node closes.
	 */
	public void treeCollapsed(TreeExpansionEvent record) {
		int save = guard;
		TreePath path = record.getPath();
		Object rawValue = path.getLastPathComponent();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) rawValue;
		Object object = node;
		if (save == 0) {
			if (object == null)
				return;
			object = node.getUserObject();
		}
		if (save == 0) {
			if (!(object instanceof Item))
				return;
			object = node.getUserObject();
		}
		Item item = (Item) object;
		item.setExpanded(false);
	}

	/** Reads the model again and shows it. */
	public abstract void refresh();

	/** Refreshes on the event thread every {@link #refreshInterval} + 1 ticks. */
	public void onTick(long time) {
		// Post-decrement: with refreshInterval 2 and countdown 0, a tick refreshes and sets 2, the
		// next two ticks leave 1 and then 0, and the fourth refreshes again.
		if (refreshCountdown-- > 0)
			return;
		refreshCountdown = refreshInterval;
		// refresh is queued to run on the event dispatch thread, where Swing components are
		// changed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				refresh();
			}
		});
	}

	public void dispose() {
		// Stops listening to the model before releasing it, then updates the view.
		getModel().removeListener(this);
		getModel().release();
		updateView();
	}

	/** The documents the panel's rows carry: none. */
	protected List getNodes() {
		return null;
	}

	/**
	 * Shows an item a row, each with its details under it, in place of the items shown
	 * (unless they are the same); without rows, the text given for none.
	 */
	protected void showRows(String none, String[] texts, String[][] details) {
		// A null texts array equals the initial null in shown, so such a call returns here unless
		// a flag is set.
		if (!forceRebuild && !restyle && Arrays.equals(texts, shown))
			return;
		shown = texts;
		// Both flags are reset before the rebuild, so each forces only one rebuild.
		forceRebuild = restyle = false;
		synchronized (getTreeLock()) {
			clearItems();
			if (texts.length == 0)
				insertItem("", new Token(none), rootNode, 0);
			for (int i = 0; i < texts.length; i++) {
				Item item = new Item(texts[i], i, showDetails);
				// Item keys are the positions as text, such as "0" and "1"; when details is not
				// null, it needs an entry for every text.
				insertItem(Integer.toString(i), item, rootNode, i);
				for (int j = 0; details != null && j < details[i].length; j++)
					appendItem(new Token(details[i][j]), item);
				// Expansion is applied after the detail rows are added, so the node has children
				// to open.
				applyExpansion(item);
			}
		}
	}

	public void expandNode(Row row) {
		tree.expandPath(new TreePath(((DefaultMutableTreeNode) row.getValue()).getPath()));
	}

	/** Shows the node's new texts. */
	public void notifyChanged(Node node) {
		// Repaints only the node's own cell; changes to its children need reloadNode.
		treeModel.nodeChanged((DefaultMutableTreeNode) node.getValue());
	}

	public RootNode getRootNode() {
		return rootNode;
	}

	public int getCount() {
		return 1;
	}

	public boolean isEmpty() {
		return true;
	}

	
}
