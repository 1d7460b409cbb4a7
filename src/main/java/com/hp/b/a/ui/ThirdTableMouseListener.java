package com.hp.b.a.ui;

import com.hp.b.a.stats.BaseListModel;

import javax.swing.JLabel;
import javax.swing.JSpinner;

/**
 * A spinner that picks a row of a model, from 1 to its row count, and a label that
 * tells which of how many; {@link RefreshTask} brings both up to date as rows come.
 */
class ThirdTableMouseListener {
    private final BaseListModel model;
    private final JSpinner spinner;
    private final JLabel label;

    ThirdTableMouseListener(BaseListModel model, JSpinner spinner, JLabel label) {
        this.model = model;
        this.spinner = spinner;
        this.label = label;
    }

    Integer getMaxValue() {
        return Math.max(1, model.getCount());
    }

    static JLabel getLabel(ThirdTableMouseListener owner) {
        return owner.label;
    }

    static JSpinner getSpinner(ThirdTableMouseListener owner) {
        return owner.spinner;
    }

    static String formatText(ThirdTableMouseListener owner) {
        return owner.spinner.getValue() + " / " + owner.model.getCount();
    }
}
