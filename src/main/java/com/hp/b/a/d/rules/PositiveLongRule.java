/*
 * Builds a table of locations from the array counts under column 24, one row per node slot whose
 * count is positive, ordered by LocationComparator. Update makes two passes over the values: the
 * first counts the positive entries to size the row array, and the second fills it and sums the
 * counts. When assertions are on for QuinaryVariant, the two counts must agree or an
 * AssertionError is thrown. The constructor attaches, fills once and then listens for changes;
 * release unregisters.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.tasks.ArrayCounts;
import com.hp.b.a.tasks.NamedNode;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.stats.LocationComparator;
import com.hp.b.a.stats.Location;
import com.hp.b.a.stats.Table;
import com.hp.sets.DisplayOptions;

class PositiveLongRule extends Table {
    ProtocolContext plan;
    /**
     * Holds the negation of QuinaryVariant's assertion status, so the row-count check after the
     * second pass runs only when assertions are enabled for that class.
     */
    static final boolean assertEnabled = !QuinaryVariant.class.desiredAssertionStatus();

    PositiveLongRule(ProtocolContext plan) {
        super(0);
        this.plan = plan;
        DisplayOptions columnSet = new DisplayOptions();
        columnSet.add(24);
        attach(plan, columnSet);
        update(columnSet);
        plan.addListener(this, columnSet);
    }

    @Override
    public void update(DisplayOptions options) {
        boolean hasChunk = AbstractRule.flipped;
        ArrayCounts tree = plan.getArrayCounts(24);
        long[] values = tree.getValues();
        int valuesCount = 0;
        int i = 0;

        int rowSize;
        while (true) {
            if (i < values.length) {
                // The first pass looks up each slot's info but discards the result.
                tree.lookupInfo(i);
                if (!hasChunk) {
                    // Negative and zero counts are not counted: values {5, 0, -2, 3} give signs 1,
                    // 0, -1, 1 and a valuesCount of 2.
                    long nodeIndex1 = values[i];
                    int signum;
                    if (nodeIndex1 < 0L) {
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

                    if (rowSize > 0) {
                        ++valuesCount;
                    }

                    ++i;
                    if (!hasChunk) {
                        continue;
                    }
                }
            }

            // Reached once i passes the end, so the row array is sized to the positive values.
            // With flipped set, the first pass arrives here on its first step without counting, so
            // the array has size 0.
            rowSize = valuesCount;
            break;
        }

        Location[] rows = new Location[rowSize];
        long total = 0L;
        int index = 0;
        int i1 = 0;

        int nodeIndex;
        while (true) {
            if (i1 < values.length) {
                {
                    long methodIndex = values[i1];
                    if (methodIndex < 0L) {
                        nodeIndex = -1;
                    } else {
                        long current = values[i1];
                        if (current == 0L) {
                            nodeIndex = 0;
                        } else {
                            nodeIndex = 1;
                        }
                    }
                }

                if (hasChunk) {
                    break;
                }

                // Only positive counts get a row, keeping rows dense. With {5, 0, -2, 3}, the rows
                // hold slots 0 and 3 and the total is 8.
                if (nodeIndex > 0) {
                    NamedNode node = tree.lookupInfo(i1);
                    long count = values[i1];
                    Location row = new Location(node, count);
                    rows[index++] = row;
                    total += count;
                }

                ++i1;
                if (!hasChunk) {
                    continue;
                }
            }

            // On the normal path, nodeIndex is 0 exactly when assertions are on, which triggers
            // the comparison of filled rows against the first pass's count.
            nodeIndex = assertEnabled ? 1 : 0;
            break;
        }

        if (!hasChunk) {
            if (nodeIndex == 0) {
                nodeIndex = index;
                if (nodeIndex != valuesCount) {
                    throw new AssertionError();
                }
            }
        } else if (nodeIndex != valuesCount) {
            throw new AssertionError();
        }

        // An empty or all-nonpositive array gives total 0, which becomes 1 unless flipped is set.
        long divisor = hasChunk ? total : (total > 0L ? total : 1L);
        setTotal(divisor);
        LocationComparator comparator = new LocationComparator();
        // Sorting and publishing use valuesCount, the number of slots the second pass filled when
        // both passes agree.
        comparator.sort(rows, valuesCount);
        setEntries(rows, valuesCount);
    }

    @Override
    public void release() {
        plan.removeListener(this);
    }
}
