package com.hp.analyzer.core.spec.stats;

import java.util.ArrayList;
import java.util.List;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.tasks.Item;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.sets.DisplayOptions;

/**
 * The alerts of a session (its items of type 50), in the order they came: a row each,
 * labelled with its time.
 */
public final class ResultRemover extends BaseListModel {
    private final ProtocolContext context;
    private final List<Item> alerts = new ArrayList<>();
    private int read;

    public ResultRemover(ProtocolContext context) {
        this.context = context;
        DisplayOptions options = new DisplayOptions();
        options.add(50);
        attach(context, options);
        update(options);
        context.addListener(this, options);
    }

    @Override
    public int getCount() {
        return alerts.size();
    }

    @Override
    public String getLabel(int row) {
        return Long.toString(alerts.get(row).getTime());
    }

    @Override
    public void update(DisplayOptions options) {
        Item[] items = context.getItems(read);
        read += items.length;
        for (Item item : items)
            if (item.getType() == 50)
                alerts.add(item);
        fireContentsChanged();
    }

    @Override
    public void release() {
        context.removeListener(this);
    }
}
