/*
 * Feeds an indexed series with three paired-count columns, 21, 22 and 23, read partition by
 * partition from a protocol context. partIndex counts the partitions inserted so far and is passed
 * to getPartitions on each update. Each accepted partition's three columns are appended under that
 * partition's key. refresh runs only when at least one partition was inserted. The constructor
 * attaches, reads once and listens; release unregisters.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.tasks.IndexAllocator;
import com.hp.b.a.tasks.PairedCounts;
import com.hp.b.a.tasks.Partition;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.tasks.RangeList;
import com.hp.b.a.stats.IndexedSeries;
import com.hp.sets.DisplayOptions;
import com.hp.sets.SymbolEntry;

class TripleColumnRule extends IndexedSeries {
    private ProtocolContext plan;
    private int partIndex;
    private DisplayOptions columnSet;
    /**
     * colA, colB and colC hold the slot data of the last partition inserted and are overwritten on
     * each insert.
     */
    private PairedCounts colA;
    private PairedCounts colB;
    private PairedCounts colC;

    TripleColumnRule(ProtocolContext plan) {
        super(3);
        this.plan = plan;
        partIndex = 0;
        columnSet = new DisplayOptions();
        columnSet.add(21);
        columnSet.add(22);
        columnSet.add(23);
        attach(this.plan, columnSet);
        update(columnSet);
        this.plan.addListener(this, columnSet);
    }

    @Override
    public void update(DisplayOptions options) {
        boolean hasChunk = AbstractRule.flipped;
        // The plan is prepared before its partitions and allocator are read.
        plan.prepare();
        Partition[] chunks = plan.getPartitions(partIndex);
        IndexAllocator slotList = plan.getAllocator();
        int i = 0;
        boolean foundValidChunk = false;
        boolean changed;
        while (true) {
            if (i < chunks.length) {
                long key = chunks[i].getKey();
                boolean isSuccessChunk = chunks[i].contains(columnSet);
                // With flipped set, the result is only whether the first partition holds all three
                // columns, and nothing is inserted.
                if (hasChunk) {
                    changed = isSuccessChunk;
                    break;
                }

                // reading stops at the first partition that lacks the columns
                if (isSuccessChunk) {
                    colA = chunks[i].getSlotData(slotList, 21);
                    colB = chunks[i].getSlotData(slotList, 22);
                    colC = chunks[i].getSlotData(slotList, 23);

                    PairedCounts[] counts = new PairedCounts[]{colA,
                            colB,
                            colC};
                    insert(key, counts);
                    foundValidChunk = true;
                    // partIndex and i advance together, so partIndex grows by the number of
                    // partitions inserted in this update.
                    ++partIndex;
                    ++i;
                    continue;
                }
            }

            // An empty partition array, or a first partition lacking the columns, leaves changed
            // false and skips refresh.
            changed = foundValidChunk;
            break;
        }

        if (changed) {
            refresh();
        }

    }

    @Override
    public RangeList getRanges() {
        // Ranges come from the context's summary rather than from the series data.
        return plan.getSummary().getRanges(SymbolEntry.sum(51, 21));
    }

    @Override
    public void release() {
        plan.removeListener(this);
    }
}
