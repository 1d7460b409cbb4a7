/*
 * Builds tallies from the array counts under column 14, one per method key whose count is positive
 * and whose key is not cacheable. Each count is scaled by the key's constant value when the key
 * has one. Like the other array-based rules, it counts rows in one pass, fills them in a second,
 * optionally asserts that both agree, then sorts with ValueComparator and publishes. Construction
 * attaches, fills once and listens; release unregisters.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.tasks.ArrayCounts;
import com.hp.b.a.tasks.MethodKey;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.Tally;
import com.hp.b.a.stats.ValueComparator;
import com.hp.sets.DisplayOptions;

class ScaledWeightRule extends AbstractRenderer {

    ProtocolContext plan;
    /**
     * Negation of QuaternaryVariant's assertion status: the agreement check below runs only when
     * assertions are enabled for that class.
     */
    static final boolean assertEnabled = !QuaternaryVariant.class.desiredAssertionStatus();

    ScaledWeightRule(ProtocolContext plan) {
        super(0);
        this.plan = plan;
        DisplayOptions columnSet = new DisplayOptions();
        columnSet.add(14);
        attach(plan, columnSet);
        update(columnSet);
        plan.addListener(this, columnSet);

    }

    @Override
    public void update(DisplayOptions options) {
        boolean hasChunk = AbstractRule.flipped;
        ArrayCounts tree = plan.getArrayCounts(14);
        long[] values = tree.getValues();
        int index = 0;
        int i = 0;

        int rowSize;
        while (true) {
            if (i < values.length) {
                MethodKey rows = tree.lookupMethod(i);
                if (!hasChunk) {
                    long methodIndex = values[i];
                    long scale;
                    if (methodIndex < 0L) {
                        scale = -1L;
                    } else {
                        // This yields the sign of the count, so only positive counts can
                        // contribute rows.
                        scale = values[i] == 0L ? 0L : 1L;
                    }

                    rowSize = (int)scale;
                    if (hasChunk) {
                        break;
                    }

                    // Cacheable keys are left out here exactly as in the second pass, so the array
                    // size matches the number of tallies filled.
                    if (rowSize > 0 && !rows.isCacheable()) {
                        ++index;
                    }

                    ++i;
                    if (!hasChunk) {
                        continue;
                    }
                }
            }

            rowSize = index;
            break;
        }

        // The second pass repeats the sign test so that it selects the same slots the first pass
        // counted.
        Tally[] rows1 = new Tally[rowSize];
        long total = 0L;
        int index2 = 0;
        int i1 = 0;

        int scale1;
        while (true) {
            if (i1 < values.length) {
                {
                    long methodIndex = values[i1];
                    if (methodIndex < 0L) {
                        scale1 = -1;
                    } else {
                        long current = values[i1];
                        if (current == 0L) {
                            scale1 = 0;
                        } else {
                            scale1 = 1;
                        }
                    }
                }

                if (hasChunk) {
                    break;
                }

                if (scale1 > 0) {
                    MethodKey key = tree.lookupMethod(i1);
                    if (!hasChunk) {
                        if (!key.isCacheable()) {
                            long count = values[i1];
                            // A null constant keeps the raw count. Count 7 with constant 0.25
                            // gives 1.75 + 0.5 = 2.25, truncated to 2. The total sums the scaled
                            // counts, not the raw ones.
                            if (!hasChunk && key.getConstantValue() != null) {
                                // apply the key's scale factor, rounded to the nearest whole count
                                count = (long)(((double)count * key.getConstantValue() + 0.5D));
                            }

                            Tally tally = new Tally(key, count);
                            rows1[index2++] = tally;
                            total += count;
                        }

                        ++i1;
                    }
                } else {
                    ++i1;
                }

                if (!hasChunk) {
                    continue;
                }
            }

            // On the normal path, scale1 is 0 only when assertions are on, which leads to
            // comparing the filled tallies with the first pass's count.
            scale1 = assertEnabled ? 1 : 0;
            break;
        }

        if (!hasChunk) {
            if (scale1 == 0) {
                scale1 = index2;
                if (scale1 != index) {
                    throw new AssertionError();
                }
            }
        } else if (scale1 != index) {
            throw new AssertionError();
        }

        // An empty or all-zero column gives total 0, which becomes 1 on the normal path; with
        // flipped set, the raw total is used.
        long divisor = hasChunk ? total : (total > 0L ? total : 1L);
        setTotal(divisor);
        ValueComparator comparator = new ValueComparator();
        // Only the first index tallies are sorted and handed on, which equals the array length
        // when both passes agree.
        comparator.sort(rows1, index);
        setTallies(rows1, index);
    }

    @Override
    public void release() {
        plan.removeListener(this);
    }
}
