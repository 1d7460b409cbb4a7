package com.hp.selection;

import com.hp.app.model.core.SelectionTarget;
import com.hp.model.core.TaskRunner;

/** Enables the reload action while its target has a selection, current or pending. */
class ReloadActionListener implements TaskRunner {
    final ReloadAction action;

    ReloadActionListener(ReloadAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        SelectionTarget target = ReloadAction.getTarget(action);
        action.setEnabled(target.hasSelection() || target.hasPendingSelection());
    }
}
