package com.hp.b.a.a.a.grid;

import com.hp.widgets.markers.DebugFlags;

/**
 * Shows the nodes of a cache table by their full (qualified) names, or by their short ones.
 */
class HelpAction extends DebugFlags {
    final CacheTablePanel owner;

    HelpAction(CacheTablePanel panel) {
        super("Full names", "");
        owner = panel;
        putValue(SELECTED_KEY, selected);
    }

    @Override
    protected void perform() {
        putValue(SELECTED_KEY, selected);
        owner.readOnly = selected;
        owner.repaintIfVisible();
    }
}
