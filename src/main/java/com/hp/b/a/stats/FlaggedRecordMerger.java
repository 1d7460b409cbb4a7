/*
 * Merges the source's items and events into one time-ordered series and adds a row of key value,
 * last value and sign at each distinct time. The constructor sets the filters before calling
 * update, because update reads them. It reads the existing data once through update and then
 * registers as a listener. Fields carry state between calls, so a stop seen in one call can hold
 * back rows until a later call delivers a key value.
 */
package com.hp.b.a.stats;

import com.hp.sets.DisplayOptions;
import com.hp.sets.FlagMask;
import com.hp.sets.SymbolEntry;
import com.hp.analysis.engine.tasks.Event;
import com.hp.b.a.tasks.IndexAllocator;
import com.hp.b.a.tasks.Item;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.tasks.RangeList;

public class FlaggedRecordMerger extends Operation {
    /**
     * dirty persists across calls to update; while it is set, no rows are inserted, and only an
     * event matching keyFilter clears it.
     */
    boolean flagged, dirty;

    int lsOffset, psOffset, lastSign;

    long lastValue, pendingValue;
    DisplayOptions keyFilter, valueFilter;
    ProtocolContext source;

    public FlaggedRecordMerger(ProtocolContext source) {
        super(3);
        this.source = source;
        final FlagMask mask = new FlagMask();
        mask.set(1, 536870912L);
        flagged = source.matches(mask);
        final DisplayOptions options = new DisplayOptions();
        options.add(1);
        options.add(12);
        options.add(11);
        lsOffset = psOffset = lastSign = 0;
        pendingValue = lastValue = 0;
        keyFilter = new DisplayOptions();
        keyFilter.add(12);
        valueFilter = new DisplayOptions();
        valueFilter.add(11);
        attach(this.source, options);
        update(options);
        this.source.addListener(this, options);
    }

    @Override
    public void update(DisplayOptions options) {
        int left, right;
        long newKey;

        source.prepare();
        final Event[] items = source.getEvents(lsOffset);
        final IndexAllocator results = source.getAllocator();

        final Item[] records = source.getItems(psOffset);

        // Example: a start item at time 5, an event at 3 matching option 12 with value 7, and an
        // event at 5 matching option 11 with value 9. The first step takes key 3 and inserts {7,
        // 0, 0}. The second takes key 5, sets the sign to 1 and inserts {7, 9, 1}.
        for (left = right = 0; left < records.length || right < items.length;) {
            // the current key is the earliest pending record or item
            if (left < records.length) {
                newKey = records[left].getTime();
                if (right < items.length && items[right].getTime() < newKey)
                    newKey = items[right].getTime();
            } else
                newKey = items[right].getTime();

            for (; left < records.length
                    && records[left].getTime() <= newKey; left++) {
                if (records[left].getType() == 1) {
                    lastSign = records[left].isStart() ? 1 : -1;
                    if (lastSign == -1 && flagged)
                        dirty = true;
                }
            }

            for (; right < items.length
                    && items[right].getTime() <= newKey; right++) {
                if (items[right].matches(keyFilter)) {
                    pendingValue = items[right].getValue(results, 12);
                    dirty = false;
                }

                if (items[right].matches(valueFilter))
                    lastValue = items[right].getValue(results, 11);
            }

            /* no result while a flagged stop waits for its next value */
            if (!dirty) {
                insert(newKey, new long[] {
                        pendingValue, lastValue, lastSign, });
                // Clearing the sign after each row means a start or stop shows up only in the
                // first row written at or after it.
                lastSign = 0;
            }
        }

        lsOffset += items.length;
        psOffset += records.length;

        fireContentsChanged();
    }

    @Override
    public void release() {
        source.removeListener(this);
    }

    @Override
    final public long getTotal() {
        return source.getSummary().getDuration();
    }

    final public long getLastValue() {
        return lastValue;
    }

    @Override
    public RangeList getRanges() {
        return source.getSummary().getRanges(SymbolEntry.sum(51, 1));
    }
}
