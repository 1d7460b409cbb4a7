/*
 * Moves one tree node under another through the controller's tree model. It detaches the source
 * holder's node from its parent, removes its path from the tree selection, and then adds it as the
 * last child of the target holder's node. Assertions require an editable controller and a non-null
 * source value.
 */
package com.hp.helpviewer.ui;

import com.hp.helpviewer.desktop.support.PayloadHolder;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class NodeMoveTask
    implements Runnable
{

NodeMoveTask(TreeController treeController, PayloadHolder sourceHolder, PayloadHolder targetHolder)
  {
    this.owner = treeController;
    this.sourceProvider = sourceHolder;
    this.targetProvider = targetHolder;
  }

@Override
public void run()
  {
    assert TreeController.isEditable(this.owner);
    assert this.sourceProvider.getValue() != null;

DefaultMutableTreeNode movedNode = (DefaultMutableTreeNode)this.sourceProvider.getValue();
    // The node must be detached first because insertNodeInto gives it a new parent; making both
    // changes through the model fires the events that keep the JTree in step.
    TreeController.getTreeModel(this.owner).removeNodeFromParent(movedNode);
    TreePath path = new TreePath(movedNode.getPath());
    TreeController.getTree(this.owner).removeSelectionPath(path);
    DefaultMutableTreeNode targetNode = (DefaultMutableTreeNode)this.targetProvider.getValue();
    // Passing the child count as the index appends the node; for example, a target with 3 children
    // gets the node at index 3.
    TreeController.getTreeModel(this.owner).insertNodeInto(movedNode, targetNode, targetNode.getChildCount());
  }

final TreeController owner;
  final PayloadHolder sourceProvider;
  final PayloadHolder targetProvider;
}
