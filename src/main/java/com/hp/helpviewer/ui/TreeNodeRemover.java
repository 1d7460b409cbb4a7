/*
 * Deletes the holder's node from the controller's tree model and removes its path from the tree
 * selection. It then clears the holder, so the holder no longer refers to the removed node. An
 * assertion requires the controller to be editable.
 */
package com.hp.helpviewer.ui;

import com.hp.helpviewer.desktop.support.PayloadHolder;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class TreeNodeRemover
    implements Runnable
{

TreeNodeRemover(TreeController treeController, PayloadHolder payloadHolder)
  {
    this.owner = treeController;
    this.nodeProvider = payloadHolder;
  }

@Override
public void run()
  {
    assert TreeController.isEditable(this.owner);
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)this.nodeProvider.getValue();
    TreeController.getTreeModel(this.owner).removeNodeFromParent(node);
    TreePath path = new TreePath(node.getPath());
    TreeController.getTree(this.owner).removeSelectionPath(path);
    // The holder is cleared only at the end, because the node is read from it at the start of this
    // method.
    this.nodeProvider.setValue(null);
  }

final PayloadHolder nodeProvider;
  final TreeController owner;
}
