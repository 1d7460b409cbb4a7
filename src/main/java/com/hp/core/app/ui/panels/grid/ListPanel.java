package com.hp.core.app.ui.panels.grid;

import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.tasks.MethodKey;
import com.hp.ui.panel.BasePanel;

/**
 * The tallies of a ranked method model, largest first: each value (times what a counted
 * unit stands for), its share of the total, and its method.
 */
public class ListPanel extends BasePanel {
    private final AbstractRenderer model;
    private final String none;

    public ListPanel(String title, AbstractRenderer tallies, String[] headers, String[] rowHeaders, String rootTitle,
            int errorCount) {
        super(title, headers, rowHeaders);
        model = tallies;
        none = rootTitle;
        model.addListener(this);
        refresh();
    }

    @Override
    public void refresh() {
        String[] texts = new String[model.getCount()];
        for (int i = 0; i < texts.length; i++) {
            MethodKey method = model.getItem(i);
            texts[i] = model.formatValue(model.getValue(i) * model.getFactor()) + "  "
                    + formatPercent((double) model.getValue(i) / Math.max(model.getTotal(), 1)) + "  " + method.getFullName()
                    + method.formatParams(false);
        }
        showRows(none, texts, null);
    }

    @Override
    public BaseListModel getModel() {
        return model;
    }
}
