package com.hp.helpviewer.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import com.hp.helpviewer.desktop.support.ActionBus;
import com.hp.helpviewer.desktop.support.PayloadHolder;

/**
 * Drives the navigation tree, which lists what the user has opened: each node
 * holds a {@link PayloadHolder} whose value is the node. Its eight actions act
 * on the selected node (from the tool bar or the node's popup menu); nodes are
 * moved by drag and drop.
 */
public class TreeController {
    /** The names of the eight actions, in the order of the tool bar. */
    public static final String[] ACTION_NAMES = {
        "Show", "Up", "Down", "Indent", "Outdent", "Remove", "Expand", "Collapse"
    };

    private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    private final boolean editable;
    private JTree tree;
    private DefaultTreeModel treeModel;

    public TreeController(boolean editable) {
        this.editable = editable;
    }

    public TreeNode getRoot() {
        return root;
    }

    public void setTree(JTree tree) {
        this.tree = tree;
        tree.setDragEnabled(editable);
        tree.setDropMode(DropMode.ON);
    }

    public void setTreeModel(DefaultTreeModel treeModel) {
        this.treeModel = treeModel;
    }

    /** Adds what the user opened at the end of the tree and selects it. */
    public void add(PayloadHolder holder) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(holder);
        holder.setValue(node);
        treeModel.insertNodeInto(node, root, root.getChildCount());
        select(node);
    }

    public void showPopupMenu(DefaultMutableTreeNode node, MouseEvent e) {
        select(node);
        JPopupMenu menu = new JPopupMenu();
        for (int i = 0; i < ACTION_NAMES.length; i++) {
            final int action = i;
            JMenuItem item = menu.add(ACTION_NAMES[i]);
            item.addActionListener(event -> perform(action));
        }
        menu.show(e.getComponent(), e.getX(), e.getY());
    }

    /** A double click shows the node again. */
    public void nodeClicked(DefaultMutableTreeNode node, int clickCount) {
        if (clickCount == 2) {
            ActionBus.select((PayloadHolder) node.getUserObject());
        }
    }

    private void perform(int action) {
        switch (action) {
        case 0: onFirstAction(); break;
        case 1: onSecondAction(); break;
        case 2: onThirdAction(); break;
        case 3: onFourthAction(); break;
        case 4: onFifthAction(); break;
        case 5: onSixthAction(); break;
        case 6: onSeventhAction(); break;
        default: onEighthAction(); break;
        }
    }

    /** Show: shows the selected node. */
    public void onFirstAction() {
        DefaultMutableTreeNode node = selected();
        if (node != null) {
            ActionBus.select((PayloadHolder) node.getUserObject());
        }
    }

    /** Up: moves the selected node before the one above it. */
    public void onSecondAction() {
        DefaultMutableTreeNode node = selected();
        if (editable && node != null && node.getPreviousSibling() != null) {
            moveTo(node, (DefaultMutableTreeNode) node.getParent(), node.getParent().getIndex(node) - 1);
        }
    }

    /** Down: moves the selected node after the one below it. */
    public void onThirdAction() {
        DefaultMutableTreeNode node = selected();
        if (editable && node != null && node.getNextSibling() != null) {
            moveTo(node, (DefaultMutableTreeNode) node.getParent(), node.getParent().getIndex(node) + 1);
        }
    }

    /** Indent: moves the selected node into the one above it, as its last child. */
    public void onFourthAction() {
        DefaultMutableTreeNode node = selected();
        if (editable && node != null && node.getPreviousSibling() != null) {
            PayloadHolder target = (PayloadHolder) node.getPreviousSibling().getUserObject();
            new NodeMoveTask(this, (PayloadHolder) node.getUserObject(), target).run();
            select(node);
        }
    }

    /** Outdent: moves the selected node out of its parent, to just after it. */
    public void onFifthAction() {
        DefaultMutableTreeNode node = selected();
        if (editable && node != null && node.getParent() != root) {
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
            DefaultMutableTreeNode grandParent = (DefaultMutableTreeNode) parent.getParent();
            moveTo(node, grandParent, grandParent.getIndex(parent) + 1);
        }
    }

    /** Remove: takes the selected node, with what is under it, off the tree. */
    public void onSixthAction() {
        DefaultMutableTreeNode node = selected();
        if (editable && node != null) {
            new TreeNodeRemover(this, (PayloadHolder) node.getUserObject()).run();
        }
    }

    /** Expand: opens every node of the tree. */
    public void onSeventhAction() {
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
    }

    /** Collapse: closes every node of the tree. */
    public void onEighthAction() {
        for (int row = tree.getRowCount() - 1; row >= 0; row--) {
            tree.collapseRow(row);
        }
    }

    DefaultMutableTreeNode selected() {
        return (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
    }

    private void select(DefaultMutableTreeNode node) {
        TreePath path = new TreePath(node.getPath());
        tree.setSelectionPath(path);
        tree.scrollPathToVisible(path);
    }

    private void moveTo(DefaultMutableTreeNode node, DefaultMutableTreeNode parent, int index) {
        treeModel.removeNodeFromParent(node);
        treeModel.insertNodeInto(node, parent, index);
        select(node);
    }

    static boolean isEditable(TreeController controller) {
        return controller.editable;
    }

    static DefaultTreeModel getTreeModel(TreeController controller) {
        return controller.treeModel;
    }

    static JTree getTree(TreeController controller) {
        return controller.tree;
    }

    /**
     * Moves a node dragged onto another one into it; files dropped on the tree
     * are opened.
     */
    static class NodeTransferHandler extends FileDropHandler {
        private static final DataFlavor NODE_FLAVOR = new DataFlavor(
                DataFlavor.javaJVMLocalObjectMimeType + ";class=" + PayloadHolder.class.getName(), "node");

        private final TreeController controller;

        NodeTransferHandler(MainFrame mainFrame, TreeController controller) {
            super(mainFrame);
            this.controller = controller;
        }

        @Override
        public int getSourceActions(JComponent c) {
            return MOVE;
        }

        @Override
        protected Transferable createTransferable(JComponent c) {
            DefaultMutableTreeNode node = controller.selected();
            return node == null ? null : new NodeTransfer((PayloadHolder) node.getUserObject());
        }

        @Override
        public boolean canImport(TransferSupport support) {
            if (!support.isDataFlavorSupported(NODE_FLAVOR)) {
                return super.canImport(support);
            }
            DefaultMutableTreeNode source = controller.selected();
            DefaultMutableTreeNode target = dropTarget(support);
            return controller.editable && source != null && target != null && !source.isNodeDescendant(target);
        }

        @Override
        public boolean importData(TransferSupport support) {
            if (!support.isDataFlavorSupported(NODE_FLAVOR)) {
                return super.importData(support);
            }
            if (!canImport(support)) {
                return false;
            }
            try {
                PayloadHolder source = (PayloadHolder) support.getTransferable().getTransferData(NODE_FLAVOR);
                DefaultMutableTreeNode target = dropTarget(support);
                new NodeMoveTask(controller, source, (PayloadHolder) target.getUserObject()).run();
                controller.select((DefaultMutableTreeNode) source.getValue());
                return true;
            } catch (UnsupportedFlavorException | IOException e) {
                return false;
            }
        }

        private static DefaultMutableTreeNode dropTarget(TransferSupport support) {
            if (!support.isDrop()) {
                return null;
            }
            TreePath path = ((JTree.DropLocation) support.getDropLocation()).getPath();
            return path == null ? null : (DefaultMutableTreeNode) path.getLastPathComponent();
        }
    }

    /** A node being dragged, as the holder it holds. */
    private static class NodeTransfer implements Transferable {
        private final PayloadHolder holder;

        NodeTransfer(PayloadHolder holder) {
            this.holder = holder;
        }

        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] { NodeTransferHandler.NODE_FLAVOR };
        }

        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return NodeTransferHandler.NODE_FLAVOR.equals(flavor);
        }

        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
            if (!isDataFlavorSupported(flavor)) {
                throw new UnsupportedFlavorException(flavor);
            }
            return holder;
        }
    }
}
