/*
 * Turns source events carrying options 47, 48 and 49 into three-column rows keyed by each event's
 * time. update reads events starting from psOffset and groups them by time. For each event that
 * matches the selector, it reads the three values and inserts a row. The constructor calls update
 * once for the events already present and then registers as a listener for later ones.
 */
package com.hp.b.a.stats;

import com.hp.cli.Launcher;
import com.hp.sets.DisplayOptions;
import com.hp.sets.SymbolEntry;
import com.hp.analysis.engine.tasks.Event;
import com.hp.b.a.tasks.IndexAllocator;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.tasks.RangeList;
import java.util.logging.Logger;

final public class TripleRecordMerger extends Operation {

    @SuppressWarnings("unused")
    private static Logger logger = Launcher.getLogger();
    private int psOffset;

    private long firstValue, secondValue, thirdValue;

    private ProtocolContext source;

    private DisplayOptions selector;

    public TripleRecordMerger(ProtocolContext source) {
        super(3);
        this.source = source;
        final DisplayOptions options = new DisplayOptions();
        options.add(47);
        options.add(48);
        options.add(49);
        psOffset = 0;
        selector = new DisplayOptions();
        selector.add(47);
        selector.add(48);
        selector.add(49);
        attach(this.source, options);
        update(options);
        this.source.addListener(this, options);
    }

    @Override
    public void update(DisplayOptions options) {
        boolean dirty;
        long key;

        source.prepare();
        final Event[] records = source.getEvents(psOffset);

        final IndexAllocator results = source.getAllocator();

        dirty = false;

        // The inner loop always consumes at least the event that set the key, so the outer loop
        // makes progress. Two matching events at time 8 each insert their own row under key 8, in
        // order.
        for (int left = 0; left < records.length;) {
            key = records[left].getTime();

            /* handle every record sharing this key */
            for (; left < records.length
                    && records[left].getTime() <= key; left++) {
                if (records[left].matches(selector)) {
                    firstValue = records[left].getValue(results, 47);
                    secondValue = records[left].getValue(results, 48);
                    thirdValue = records[left].getValue(results, 49);
                    insert(key, new long[] {
                            firstValue, secondValue, thirdValue, });

                    dirty = true;
                }
            }
        }

        // psOffset grows by the number of events read and is passed back on the next call.
        psOffset += records.length;

        /* Avoid spurious updates */
        if (dirty)
            fireContentsChanged();
    }

    private final static String[] stringTable = new String[] {
            "", "", "", };

    final static public String getString(int i) {
        return stringTable[i];
    }

    @Override
    public void release() {
        source.removeListener(this);
    }

    @Override
    final public long getTotal() {
        return source.getSummary().getDuration();
    }

    @Override
    public RangeList getRanges() {
        return source.getSummary().getRanges(SymbolEntry.sum(51, 47));
    }
}
