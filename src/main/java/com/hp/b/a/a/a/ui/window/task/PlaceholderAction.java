package com.hp.b.a.a.a.ui.window.task;

import com.hp.widgets.markers.DebugFlags;

/**
 * The menu toggle of a tab that shows a placeholder: checking it (or showing the
 * tab) lets the panel build its content.
 */
class PlaceholderAction extends DebugFlags {
    final TabbedPanelBase owner;

    PlaceholderAction(TabbedPanelBase panel) {
        super("Show content", "");
        owner = panel;
        putValue(SELECTED_KEY, selected);
    }

    @Override
    protected void perform() {
        putValue(SELECTED_KEY, selected);
        if (selected)
            owner.initContent();
    }
}
