/*
 * Builds a panel with a scrollable JTree over the controller's root in the centre and an
 * ActionController bar along the top. It then hands the tree and its model back to the controller.
 * Mouse events on the tree go to TreeMouseHandler and selection changes to TreeSelectionHandler.
 */
package com.hp.tree.view;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import com.hp.helpviewer.ui.TreeController;

public class TreePanel extends JPanel {

	private JScrollPane scrollPane;
	private ActionController actions;
	private JTree tree;
	private DefaultTreeModel model;

	private static String layoutConstraint = "";
	static {
		// Places the ActionController bar at the top of the BorderLayout.
		layoutConstraint = BorderLayout.NORTH;
	}

	public TreePanel(final TreeController controller, JComponent story,
			TransferHandler transferHandler) {
		setLayout(new BorderLayout());
		model = new DefaultTreeModel(controller.getRoot());
		tree = new JTree(model);
		tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		// A toggle count of 0 stops clicks from expanding or collapsing rows, so double clicks
		// reach the controller through nodeClicked only.
		tree.setToggleClickCount(0);
		tree.setCellRenderer(new NodeRenderer());
		// JTree shows renderer tooltips only after it is registered with the shared
		// ToolTipManager.
		ToolTipManager.sharedInstance().registerComponent(tree);
		tree.addMouseListener(new TreeMouseHandler(controller));
		tree.addTreeSelectionListener(new TreeSelectionHandler(this));
		scrollPane = new JScrollPane(tree);
		// Added without a constraint, the scroll pane takes BorderLayout.CENTER and absorbs
		// resizing.
		add(scrollPane);
		scrollPane
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		actions = new ActionController(controller, story);
		add(actions, layoutConstraint);
		scrollPane.setPreferredSize(new Dimension(580, 430));
		scrollPane.setMinimumSize(new Dimension(580, 100));
		// The controller gets the tree and model only once the listeners are attached.
		controller.setTree(tree);
		controller.setTreeModel(model);

		tree.setTransferHandler(transferHandler);
	}

	public void focusTree() {
		tree.requestFocusInWindow();
	}
}
