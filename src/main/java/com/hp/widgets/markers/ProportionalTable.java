package com.hp.widgets.markers;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A table whose columns share its width in fixed proportions.
 */
public class ProportionalTable extends JTable {
    private final double[] proportions;

    public ProportionalTable(double[] proportions) {
        this.proportions = proportions;
    }

    public ProportionalTable(TableModel model, double[] proportions) {
        super(model);
        this.proportions = proportions;
    }

    @Override
    public void doLayout() {
        TableColumnModel columns = getColumnModel();
        int width = getWidth();
        for (int i = 0; i < columns.getColumnCount() && i < proportions.length; i++)
            columns.getColumn(i).setPreferredWidth((int) (proportions[i] * width));
        super.doLayout();
    }
}
