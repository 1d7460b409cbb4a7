/*
 * Builds tallies from the array counts under column 29, one per method key whose count is positive
 * and whose key is not cacheable, keeping the raw counts with a factor of 1. Two passes first size
 * and then fill the array, and the fill is checked against the count when assertions are on for
 * ListRule. Tallies are then sorted with ValueComparator. When Messages.tracing is set, each
 * update ends by inverting AbstractRule.flipped, which changes the next accepts and update calls
 * elsewhere in this package.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.tasks.ArrayCounts;
import com.hp.b.a.tasks.MethodKey;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.Tally;
import com.hp.b.a.stats.ValueComparator;
import com.hp.sets.DisplayOptions;
import com.hp.collections.Messages;

class WeightedRule extends AbstractRenderer {
    private ProtocolContext plan;
    /**
     * Holds the column set registered with the plan.
     */
    private DisplayOptions columnSet;

    WeightedRule(ProtocolContext plan) {
        super(0);
        this.plan = plan;
        columnSet = new DisplayOptions();
        columnSet.add(29);
        attach(plan, columnSet);
        update(columnSet);
        this.plan.addListener(this, columnSet);
    }

    @Override
    public void update(DisplayOptions options) {
        boolean hasChunk = AbstractRule.flipped;
        ArrayCounts tree = plan.getArrayCounts(29);
        long[] values = tree.getValues();
        int index = 0;
        int i = 0;

        int rowSize;
        while (true) {
            if (i < values.length) {
                MethodKey rows = tree.lookupMethod(i);
                // The first pass counts only non-cacheable keys with positive counts, so the array
                // is sized exactly for the second pass.
                if (!hasChunk) {
                    long value = values[i];
                    int signum;
                    if (value < 0L) {
                        signum = -1;
                    } else {
                        long current = values[i];
                        if (current == 0L) {
                            signum = 0;
                        } else {
                            signum = 1;
                        }
                    }

                    rowSize = signum;
                    if (hasChunk) {
                        break;
                    }

                    // Cacheable keys are excluded here and again in the second pass, keeping both
                    // counts in step.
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

        Tally[] tallies = new Tally[rowSize];
        long total = 0L;
        int index2 = 0;
        int i1 = 0;

        int sign;
        while (true) {
            if (i1 < values.length) {
                {
                    long methodIndex = values[i1];
                    if (methodIndex < 0L) {
                        sign = -1;
                    } else {
                        long current = values[i1];
                        if (current == 0L) {
                            sign = 0;
                        } else {
                            sign = 1;
                        }
                    }
                }

                if (hasChunk) {
                    break;
                }

                // Zero and negative counts get no tally. With {4, 0, 6} and no cacheable keys, the
                // two tallies sum to 10.
                if (sign > 0) {
                    MethodKey key = tree.lookupMethod(i1);
                    if (!hasChunk) {
                        if (!key.isCacheable()) {
                            long count = values[i1];
                            Tally tally = new Tally(key, count);
                            tallies[index2++] = tally;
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

            // On the normal path, sign is 0 only when assertions are enabled for ListRule, which
            // triggers the check that filled tallies equal the first pass's count.
            sign = assertEnabled ? 1 : 0;
            break;
        }

        if (!hasChunk) {
            if (sign == 0) {
                sign = index2;
                if (sign != index) {
                    throw new AssertionError();
                }
            }
        } else if (sign != index) {
            throw new AssertionError();
        }

        // A zero total becomes 1 unless flipped is set.
        long divisor = hasChunk ? total : (total > 0L ? total : 1L);
        setTotal(divisor);
        // Counts are stored unscaled here, with a factor of 1.
        setFactor(1);
        ValueComparator comparator = new ValueComparator();
        comparator.sort(tallies, index);
        setTallies(tallies, index);
        // The flag is inverted only after this update has finished using its local copy.
        if (Messages.tracing) {
            AbstractRule.flipped = !hasChunk;
        }

    }

    @Override
    public void release() {
        plan.removeListener(this);
    }

    /**
     * Negation of ListRule's assertion status, read by the count check in update.
     */
    static final boolean assertEnabled = !ListRule.class.desiredAssertionStatus();
}
