package com.hp.analyzer.core.ui.view.grid.panel;

import com.hp.b.a.stats.RecordSeries;
import com.hp.b.a.tasks.Field;

/**
 * The counts of a record series, as an {@link IntervalPanel} shows them, with the frames of
 * each count's place under it.
 */
public final class RecordPanel extends IntervalPanel {
    public RecordPanel(String title, RecordSeries series, String[] headers, String[] rowHeaders, String rootTitle,
            int errorCount) {
        super(title, series, headers, rowHeaders, rootTitle, errorCount);
    }

    @Override
    protected String[] getDetails(int row) {
        Field place = ((RecordSeries) getModel()).getUnit(row);
        String[] frames = new String[place.getOptionCount()];
        for (int j = 0; j < frames.length; j++)
            frames[j] = place.format(j, true);
        return frames;
    }
}
