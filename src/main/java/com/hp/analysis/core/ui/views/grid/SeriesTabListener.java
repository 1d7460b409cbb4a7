package com.hp.analysis.core.ui.views.grid;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.Table;
import com.hp.ui.panel.BasePanel;

/**
 * The locations of a table model, largest first: each value, its share of the total, and
 * the node it was counted for.
 */
public final class SeriesTabListener extends BasePanel {
    private final Table model;
    private final String none;

    public SeriesTabListener(String title, Table table, String[] headers, String[] rowHeaders, String rootTitle,
            int errorCount) {
        super(title, headers, rowHeaders);
        model = table;
        none = rootTitle;
        model.addListener(this);
        refresh();
    }

    @Override
    public void refresh() {
        String[] texts = new String[model.getCount()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = model.formatValue(model.getValue(i)) + "  "
                    + formatPercent((double) model.getValue(i) / Math.max(model.getTotal(), 1)) + "  "
                    + model.getName(i);
        showRows(none, texts, null);
    }

    @Override
    public BaseListModel getModel() {
        return model;
    }
}
