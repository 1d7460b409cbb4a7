package com.hp.ui.panel;

import com.hp.widgets.markers.DebugFlags;

/**
 * Toggles whether a panel shows its items expanded, their details under them.
 */
class ObserverTask extends DebugFlags {
    final BasePanel owner;

    ObserverTask(BasePanel panel) {
        super("Details", "");
        owner = panel;
        putValue(SELECTED_KEY, selected);
    }

    @Override
    protected void perform() {
        putValue(SELECTED_KEY, selected);
        owner.showDetails = selected;
        owner.restyle = true;
        owner.refresh();
    }
}
