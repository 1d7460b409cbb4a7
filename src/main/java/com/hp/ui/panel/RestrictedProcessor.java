package com.hp.ui.panel;

import javax.swing.SwingUtilities;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.TimeSeries;
import com.hp.b.a.tasks.Field;

/**
 * The buckets of a session's time series, newest first: when each came, its slot and its
 * node, with the frames of its field under it.
 */
public final class RestrictedProcessor extends BasePanel {
    private final TimeSeries model;
    private final String none;

    public RestrictedProcessor(String title, TimeSeries series, String[] headers, String[] rowHeaders, String rootTitle,
            int errorCount) {
        super(title, headers, rowHeaders);
        model = series;
        none = rootTitle;
        model.addListener(this);
        actions.add(new ListenerTask(this));
        actions.add(new ObserverTask(this));
        process();
    }

    @Override
    public void onTick(long time) {
        if (refreshCountdown-- > 0)
            return;
        refreshCountdown = refreshInterval;
        SwingUtilities.invokeLater(new NodeRunner(this));
    }

    @Override
    public void refresh() {
        process();
    }

    /** Reads the series and shows it. */
    public void process() {
        int count = model.getCount();
        String[] texts = new String[count];
        String[][] frames = new String[count][];
        for (int i = 0; i < count; i++) {
            texts[i] = model.formatTime(i) + "  " + model.getDataSource(i).getName() + "  "
                    + model.getDataType(i).getName(sortEnabled);
            Field field = model.getUnit(i);
            frames[i] = new String[field == null ? 0 : field.getOptionCount()];
            for (int j = 0; j < frames[i].length; j++)
                frames[i][j] = field.format(j, sortEnabled);
        }
        showRows(none, texts, frames);
    }

    @Override
    public BaseListModel getModel() {
        return model;
    }
}
