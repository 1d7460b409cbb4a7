package com.hp.jmeter.view.table;

import com.hp.b.a.a.a.grid.ModelTable;
import com.hp.b.a.stats.Table;

/**
 * The rows of a table model in a table: each row's name with its value, or
 * with the text the model gives it (the values of two records side by side);
 * the header tells the total.
 */
public class DetailTable extends ModelTable {
    private final Table model;

    public DetailTable(String title, Table model, String[] keys, String[] values, int style) {
        super(title, model.getTotal() > 0 ? model.formatValue(model.getTotal()) : null, keys, values, model, "Name",
                "Value");
        this.model = model;
    }

    public DetailTable(String title, Table model, String[] keys, String[] values) {
        this(title, model, keys, values, 0);
    }

    @Override
    public boolean isEmpty() {
        return model.getCount() == 0;
    }

    @Override
    protected Object getCell(int row, int column) {
        if (column == 0)
            return model.getName(row);
        StringBuffer text = new StringBuffer();
        model.appendValue(text, row, 0);
        return text.toString().trim();
    }
}
