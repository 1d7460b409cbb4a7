package com.hp.b.a.a.a.grid;

import com.hp.b.a.stats.AbstractRenderer;

/**
 * The rows of a ranked method model in a table: each method with its value,
 * or the text the model gives it, largest first; the header tells the total.
 */
public class BottomTabListener extends ModelTable {
    private final AbstractRenderer model;

    public BottomTabListener(String title, AbstractRenderer model, String[] keys, String[] values, int style) {
        this(title, model, keys, values, "", style);
    }

    /** The unit names what the values count. */
    public BottomTabListener(String title, AbstractRenderer model, String[] keys, String[] values, String unit,
            int style) {
        super(title, model.getTotal() > 0 ? model.formatValue(model.getTotal()) + " " + unit : null, keys, values,
                model, "Method", "Value");
        this.model = model;
    }

    /** A chart of one value a method: its key and what it stands for. */
    public BottomTabListener(String title, AbstractRenderer model, String key, String value, int style) {
        this(title, model, new String[] { key }, new String[] { value }, style);
    }

    @Override
    public boolean isEmpty() {
        return model.getCount() == 0;
    }

    @Override
    protected Object getCell(int row, int column) {
        if (column == 0)
            return model.getItem(row).getFullName();
        StringBuffer text = new StringBuffer();
        model.appendLabel(text, row, 0);
        return text.toString().trim();
    }
}
