package com.hp.core.app.ui.panels.grid;

import com.hp.core.app.analysis.stats.ConverterModel;
import com.hp.profiler.analysis.ui.views.grid.RefreshTask;

/** The chart of the property values a {@link ConverterModel} reads. */
public final class ConverterView extends RefreshTask {
    public ConverterView(String title, ConverterModel model) {
        super(model, title, new String[] { "" }, new String[] { "" }, 0, null);
    }
}
