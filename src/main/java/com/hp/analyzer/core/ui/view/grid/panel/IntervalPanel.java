package com.hp.analyzer.core.ui.view.grid.panel;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.SeriesBase;
import com.hp.ui.panel.BasePanel;

/**
 * The counts of an interval series, largest first: each count, its share of the total,
 * and the node and method it was counted for.
 */
public class IntervalPanel extends BasePanel {
    private final SeriesBase model;
    private final String none;

    public IntervalPanel(String title, SeriesBase series, String[] headers, String[] rowHeaders, String rootTitle,
            int errorCount) {
        super(title, headers, rowHeaders);
        model = series;
        none = rootTitle;
        model.addListener(this);
        refresh();
    }

    @Override
    public void refresh() {
        int count = model.getCount();
        String[] texts = new String[count];
        String[][] details = new String[count][];
        for (int i = 0; i < count; i++) {
            texts[i] = model.formatValue(model.getValue(i)) + "  "
                    + formatPercent((double) model.getValue(i) / model.getDivisor()) + "  " + model.getLabel(i);
            details[i] = getDetails(i);
        }
        showRows(none, texts, details);
    }

    /** What is shown under a row: nothing. */
    protected String[] getDetails(int row) {
        return new String[0];
    }

    @Override
    public BaseListModel getModel() {
        return model;
    }
}
