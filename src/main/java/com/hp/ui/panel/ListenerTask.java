package com.hp.ui.panel;

import com.hp.widgets.markers.DebugFlags;

/**
 * Toggles whether a panel shows names in full; the panel makes its items again.
 */
class ListenerTask extends DebugFlags {
    final BasePanel owner;

    ListenerTask(BasePanel panel) {
        super("Full names", "");
        owner = panel;
        putValue(SELECTED_KEY, selected);
    }

    @Override
    protected void perform() {
        putValue(SELECTED_KEY, selected);
        owner.sortEnabled = selected;
        owner.forceRebuild = true;
        owner.refresh();
    }
}
