package com.hp.app.core.ui.view.grid;

import com.hp.b.a.stats.AbstractRenderer;
import com.hp.core.app.ui.panels.grid.ListPanel;

/** The tallies of a ranked method model, as a {@link ListPanel} shows them, with no text for none. */
public final class SimplePanel extends ListPanel {
    public SimplePanel(String title, AbstractRenderer tallies, String[] headers, String[] rowHeaders, int errorCount) {
        super(title, tallies, headers, rowHeaders, "", errorCount);
    }
}
