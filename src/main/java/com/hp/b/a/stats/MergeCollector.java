/*
 * Merges two time-ordered streams from a ProtocolContext, events and items, into six-value rows
 * inserted by time stamp. The constructor builds the filters, attaches, runs one update and only
 * then registers as a listener, so later updates read only elements that earlier calls have not
 * consumed. The last seen totals, pendingSum, lastSign and pendingFlag carry over between calls,
 * so a row can reuse values from earlier events. release unregisters the listener.
 */
package com.hp.b.a.stats;

import com.hp.sets.DisplayOptions;
import com.hp.sets.FlagMask;
import com.hp.sets.SymbolEntry;
import com.hp.b.a.tasks.IndexAllocator;
import com.hp.b.a.tasks.Item;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.tasks.RangeList;
import com.hp.analysis.engine.tasks.Event;

public class MergeCollector
    extends Operation
{

    public MergeCollector(ProtocolContext protocolsource)
    {
        super(6);
        source = protocolsource;
        FlagMask tmpTraceFlags = new FlagMask();
        tmpTraceFlags.set(1, 0x20000000L);
        // filterMatched decides whether an end item in update holds back output.
        filterMatched = protocolsource.matches(tmpTraceFlags);
        DisplayOptions tmpKeyConfig = new DisplayOptions();
        // Keys 1 to 9 serve for attaching, for the first update and for listener registration.
        tmpKeyConfig.add(1);
        tmpKeyConfig.add(2);
        tmpKeyConfig.add(3);
        tmpKeyConfig.add(4);
        tmpKeyConfig.add(5);
        tmpKeyConfig.add(6);
        tmpKeyConfig.add(7);
        tmpKeyConfig.add(8);
        tmpKeyConfig.add(9);
        // Zero offsets make the first update read every event and item.
        leftIndex = rightIndex = lastSign = 0;
        totalSum = pendingSum = 0L;
        currentFilter = new DisplayOptions();
        currentFilter.add(6);
        currentFilter.add(7);
        currentFilter.add(8);
        currentFilter.add(9);
        pendingFilter = new DisplayOptions();
        pendingFilter.add(2);
        pendingFilter.add(3);
        pendingFilter.add(4);
        pendingFilter.add(5);
        attach(source, tmpKeyConfig);
        update(tmpKeyConfig);
        source.addListener(this, tmpKeyConfig);
    }

    @Override
    public void update(DisplayOptions newConfig)
    {
        source.prepare();
        Event records[] = source.getEvents(leftIndex);
        IndexAllocator allocator = source.getAllocator();
        Item items[] = source.getItems(rightIndex);
        int indexRight = 0;
        int indexLeft = 0;
        // Example: items at 10 and 30 and an event at 20 give steps at 10, 20 and 30, each
        // consuming everything up to its time.
        while(indexRight < items.length || indexLeft < records.length)
        {
            // the next time stamp is the earlier one of the pending item and the pending record
            long llBase;
            if(indexRight < items.length)
            {
                llBase = items[indexRight].getTime();
                if(indexLeft < records.length && records[indexLeft].getTime() < llBase)
                    llBase = records[indexLeft].getTime();
            } else
            {
                llBase = records[indexLeft].getTime();
            }
            // Items are consumed before events at the same time, and every element with a time
            // equal to llBase is handled in the same step.
            while(indexRight < items.length && items[indexRight].getTime() <= llBase)
            {
                if(items[indexRight].getType() == 1)
                {
                    // Only type 1 items set the sign, +1 for a start and -1 otherwise; an end seen
                    // with filterMatched suspends rows until an event matching currentFilter
                    // clears pendingFlag.
                    lastSign = items[indexRight].isStart() ? 1 : -1;
                    if(lastSign == -1 && filterMatched)
                        pendingFlag = true;
                }
                indexRight++;
            }
            while(indexLeft < records.length && records[indexLeft].getTime() <= llBase)
            {
                if(records[indexLeft].matches(currentFilter))
                {
                    long llLeftHist1 = records[indexLeft].getValue(allocator, 6);
                    long llLeftHist2 = records[indexLeft].getValue(allocator, 7);
                    long llLeftHist3 = records[indexLeft].getValue(allocator, 8);
                    long llLeftHist4 = records[indexLeft].getValue(allocator, 9);
                    pendingFlag = false;
                    // pendingSum is the sum of values 6 to 9 of the latest matching event.
                    pendingSum = llLeftHist1 + llLeftHist2 + llLeftHist3 + llLeftHist4;
                }
                if(records[indexLeft].matches(pendingFilter))
                {
                    firstTotal = records[indexLeft].getValue(allocator, 2);
                    secondTotal = records[indexLeft].getValue(allocator, 3);
                    thirdTotal = records[indexLeft].getValue(allocator, 4);
                    fourthTotal = records[indexLeft].getValue(allocator, 5);
                    // totalSum is the sum of values 2 to 5 and is what getTotalSum returns.
                    totalSum = firstTotal + secondTotal + thirdTotal + fourthTotal;
                }
                indexLeft++;
            }
            // While pendingFlag is set, no row is inserted and lastSign is kept, so the sign
            // reaches the next row that is inserted.
            if(!pendingFlag)
            {
                // Row layout: pendingSum, then the four totals in reverse order (5, 4, 3, 2), then
                // the sign.
                long samples[] = new long[6];
                samples[0] = pendingSum;
                samples[1] = fourthTotal;
                samples[2] = thirdTotal;
                samples[3] = secondTotal;
                samples[4] = firstTotal;
                samples[5] = lastSign;
                insert(llBase, samples);
                // Resetting makes a sign appear in one row only; steps without a type 1 item get
                // 0.
                lastSign = 0;
            }
        }
        // The offsets count all elements consumed so far and select where the next update starts
        // reading.
        leftIndex += records.length;
        rightIndex += items.length;
        fireContentsChanged();
    }

    @Override
    public void release()
    {
        source.removeListener(this);
    }

    public final long getTotalSum()
    {
        return totalSum;
    }

    @Override
    public final long getTotal()
    {
        // This is the summary's duration, unrelated to totalSum.
        return source.getSummary().getDuration();
    }

    @Override
    public RangeList getRanges()
    {
        return source.getSummary().getRanges(SymbolEntry.sum(51, 1));
    }

    ProtocolContext source;
    boolean filterMatched;
    DisplayOptions currentFilter;
    DisplayOptions pendingFilter;
    boolean pendingFlag;
    /**
     * These values persist across events, so a row repeats the last totals until a matching event
     * replaces them.
     */
    long firstTotal = 0L;
    long secondTotal = 0L;
    long thirdTotal = 0L;
    long fourthTotal = 0L;
    long pendingSum;
    long totalSum;
    int lastSign;
    int leftIndex;
    int rightIndex;
}
