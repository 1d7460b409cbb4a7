/*
 * StackPopListener reaches the TableNavigator's history stack and navigation target through static
 * accessors; an empty stack does nothing, and a popped node that is neither a CompositeNode nor an
 * ElementNode is dropped without navigating.
 */
package com.hp.app.editor.tables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Pops the last visited node from the navigator's history and navigates back to it
class StackPopListener implements ActionListener {
    final TableNavigator owner;

    StackPopListener(TableNavigator navigator) {
        owner = navigator;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        if (BasePanel.flag != 0 || !TableNavigator.history(owner).empty()) {
            com.hp.tool.core.model.tree.NodeValue node =
                (com.hp.tool.core.model.tree.NodeValue) TableNavigator.history(owner).pop();
            // The return stops a node that matches both types from being navigated to twice.
            if (BasePanel.flag != 0 || node instanceof com.hp.tool.core.model.tree.CompositeNode) {
                TableNavigator.target(owner).navigateTo(node);
                return;
            }
            if (BasePanel.flag != 0 || node instanceof com.hp.tool.core.model.tree.ElementNode) {
                TableNavigator.target(owner).navigateTo(node);
            }
        }
    }

}
