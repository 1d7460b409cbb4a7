/*
 * Keeps a ranked list of the positive, non-cacheable entries in the context's array counts for key
 * 16, with their sum as the total. The constructor attaches to the context, fills the list once
 * with update, and only then registers as a listener, so later changes run update again until
 * release removes it. update makes two passes over the values: the first counts matching entries
 * to size the Tally array, and the second fills it.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.Tally;
import com.hp.b.a.stats.ValueComparator;
import com.hp.b.a.tasks.MethodKey;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.tasks.ArrayCounts;
import com.hp.sets.DisplayOptions;

class RefreshTask extends AbstractRenderer {

    ProtocolContext context;
    /**
     * Read from PrimaryVariant's assertion status, not this class's, so the count check in update
     * follows that class's setting.
     */
    static final boolean assertionsOff = !PrimaryVariant.class
            .desiredAssertionStatus();
    
    RefreshTask(ProtocolContext context) {
        super(0);
        this.context = context;
        DisplayOptions cache = new DisplayOptions();
        cache.add(16);
        attach(this.context, cache);
        update(cache);
        context.addListener(this, cache);
    }

    @Override
    public void update(DisplayOptions options) {
        boolean flipped = AbstractRule.flipped;
        ArrayCounts lut = context.getArrayCounts(16);
        long values[] = lut.getValues();
        int nresolved = 0;
        // Counts entries whose value is above zero and whose key is not cacheable; for values {5,
        // 0, -2, 7} with only the last key cacheable, this gives 1.
        for (int i = 0; i < values.length;) {
            MethodKey mk = lut.lookupMethod(i);
            if (!flipped) {
                long value = values[i];
                int compare = value <= 0L ? ((value != 0L) ? -1 : 0) : 1;
                if (flipped)
                    break;
                if (compare > 0 && !mk.isCacheable())
                    nresolved++;
                i++;
            }
            if (!flipped)
                continue;
            nresolved = 0;
            break;
        }

        Tally ts[] = new Tally[nresolved];
        long total = 0L;
        int n = 0;
        int i = 0;
        int state;
        while (true) {
            if (i < values.length) {
                long value = values[i];
                state = value <= 0L ? ((value != 0L) ? -1 : 0) : 1;
                if (flipped)
                    break;
                if (state > 0) {
                    MethodKey mk = lut.lookupMethod(i);
                    if (!flipped) {
                        if (!mk.isCacheable()) {
                            long amount = values[i];
                            ts[n++] = new Tally(mk, amount);
                            total += amount;
                        }
                        i++;
                    }
                } else {
                    i++;
                }
                if (!flipped)
                    continue;
            }
            // Reached when i runs past the end; state becomes 0 only when assertions are enabled,
            // which turns on the check below.
            state = assertionsOff ? 1 : 0;
            break;
        }
        // every entry counted in the first pass must have been filled in
        check: {
            // When enabled, the check compares the second pass's fill count n with the first
            // pass's count.
            if (!flipped) {
                if (state != 0)
                    break check;
                state = n;
            }
            if (state != nresolved)
                throw new AssertionError();
        }

        if (!flipped)
            total = total <= 0L ? 1L : total;
        setTotal(total);
        // Only the first nresolved slots are sorted and handed on, matching the array size from
        // the first pass.
        new ValueComparator().sort(ts, nresolved);
        setTallies(ts, nresolved);
    }

    @Override
    public void release() {
        context.removeListener(this);
    }
}
