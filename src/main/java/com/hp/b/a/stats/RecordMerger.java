/*
 * Pairs start and stop items from the source with value events to build five-column rows for
 * completed intervals. update walks items and events together in time order. A type 1 start item
 * records the start time and a stop item records the end time. A matching event at exactly that
 * end time closes the pair into a row. The offsets and the pending times and values persist
 * between calls, so an interval may open in one update and close in a later one.
 */
package com.hp.b.a.stats;

import com.hp.cli.Launcher;
import com.hp.sets.DisplayOptions;
import com.hp.sets.SymbolEntry;
import com.hp.analysis.engine.tasks.Event;
import com.hp.b.a.tasks.IndexAllocator;
import com.hp.b.a.tasks.Item;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.tasks.RangeList;
import com.hp.analysis.engine.tasks.ValuedItem;
import java.util.logging.Logger;

public final class RecordMerger extends Operation {

    private static Logger logger = Launcher.getLogger();
    private ProtocolContext source;
    private int lsOffset, psOffset;

    private long startTime, endTime;
    private int startValue, endValue;

    private DisplayOptions selector;

    private static String warningPrefix = "";

    public RecordMerger(ProtocolContext source) {
        super(5);
        this.source = source;
        final DisplayOptions options = new DisplayOptions();
        options.add(1);
        options.add(12);
        options.add(11);
        lsOffset = psOffset = 0;
        // -1 means no start or end time is pending; the check before insert relies on startTime
        // being -1 until a start item is seen.
        startTime = endTime = -1;
        startValue = endValue = 0;
        selector = new DisplayOptions();
        selector.add(11);
        attach(this.source, options);
        update(options);
        this.source.addListener(this, options);
    }

    @Override
    public void update(DisplayOptions options) {
        boolean coarse;

        int left, right;
        long newKey;

        source.prepare();
        final Event[] items = source.getEvents(lsOffset);
        final IndexAllocator results = source.getAllocator();

        final Item[] records = source.getItems(psOffset);

        coarse = false;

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
                    if (records[left].isStart()) {
                        startTime = newKey;
                        startValue = 0;
                        // A start item resets startValue and, if it carries values, stores its
                        // initial value in endValue; a later stop item with values fills
                        // startValue from getValue.
                        if (records[left] instanceof ValuedItem)
                            endValue = ((ValuedItem) records[left]).getInitialValue();
                    } else {
                        endTime = newKey;
                        if (records[left] instanceof ValuedItem)
                            startValue = ((ValuedItem) records[left]).getValue();
                    }
                }
            }

            for (; right < items.length
                    && items[right].getTime() <= newKey; right++) {
                if (items[right].matches(selector)) {
                    final long value = items[right].getValue(results, 11);

                    // A row is written only after a start has been seen and when the event falls
                    // exactly on the recorded end time. Example: a start at 10, a stop at 40 and a
                    // matching event at 40 with value 6 give insert(40, {40, 30, 6, startValue,
                    // endValue}).
                    if (startTime != -1 && endTime == items[right].getTime()) {
                        if (endTime != newKey)
                            logger.warning(warningPrefix + newKey);

                        insert(newKey, new long[] {
                                endTime,
                                endTime - startTime,
                                value,
                                startValue, endValue, });
                        coarse = true;

                        // Resetting both times to -1 means each stop yields at most one row, even
                        // when several matching events share its end time.
                        startTime = endTime = -1;
                        startValue = endValue = -1;
                    }
                }
            }
        }

        lsOffset += items.length;
        psOffset += records.length;

        // Listeners are notified only when this call inserted at least one row.
        if (coarse)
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

    @Override
    public RangeList getRanges() {
        return source.getSummary().getRanges(SymbolEntry.sum(51, 1));
    }
}
