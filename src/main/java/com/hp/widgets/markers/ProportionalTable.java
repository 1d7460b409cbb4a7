package com.hp.widgets.markers;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/** A table whose columns share its width in fixed proportions. */
public class ProportionalTable extends JTable {
    private final double[] weights;

    public ProportionalTable(double[] weights) {
        this(new javax.swing.table.DefaultTableModel(), weights);
    }

    public ProportionalTable(TableModel model, double[] weights) {
        super(model);
        this.weights = weights;
    }

    @Override
    public void doLayout() {
        TableColumnModel columns = getColumnModel();
        for (int i = 0; i < columns.getColumnCount() && i < weights.length; i++) {
            columns.getColumn(i).setPreferredWidth((int) (weights[i] * getWidth()));
        }
        super.doLayout();
    }
}
