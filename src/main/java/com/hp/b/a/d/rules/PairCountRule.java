/*
 * Turns the keyed counts held under column 26 of a protocol context into a sorted list of entries,
 * each pairing a node and a method key with its count. The constructor attaches to the context,
 * builds the list once, and only then registers as a listener, so update runs again when those
 * columns change; release unregisters. Each update rebuilds the rows and the total from the table
 * alone.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.tasks.MethodKey;
import com.hp.b.a.tasks.NamedNode;
import com.hp.b.a.tasks.KeyedCounts;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.stats.Entry;
import com.hp.b.a.stats.EntryOrderComparator;
import com.hp.b.a.stats.IntervalSeries;
import com.hp.sets.DisplayOptions;

import java.util.Map;
import java.util.Set;

class PairCountRule extends IntervalSeries {

    ProtocolContext plan;

    /**
     * Attaching comes before the first update, and the listener is added only after the initial
     * rows exist.
     */
    PairCountRule(ProtocolContext plan) {
        super(0);
        this.plan = plan;
        DisplayOptions columnSet = new DisplayOptions();
        columnSet.add(26);
        attach(plan, columnSet);
        update(columnSet);
        plan.addListener(this, columnSet);
    }

    @Override
    public void update(DisplayOptions options) {
        boolean hasChunk = AbstractRule.flipped;
        KeyedCounts tree = plan.getKeyedCounts(26);
        Set pairs = tree.getTable().entrySet();
        Object[] entries = pairs.toArray();
        int rowCount = entries.length;
        Entry[] rows = new Entry[rowCount];
        this.total = 0L;
        int index = 0;
        int i = 0;
        while (true) {
            if (i < rowCount) {
                Map.Entry value = (Map.Entry)entries[i];
                long numberOfSuccess = ((Long)value.getValue()).longValue();
                String name = (String)value.getKey();
                // Keys have the form "node method": "3 17" splits at index 1 into node index 3 and
                // method index 17. A key with no space gives keyEnd -1, so substring throws and
                // the entry is skipped.
                int keyEnd = name.indexOf(" ");

                try {
                    int nodeIndex = Integer.parseInt(name.substring(0, keyEnd));
                    int methodIndex = Integer.parseInt(name.substring(keyEnd + 1));
                    NamedNode node = tree.lookupInfo(nodeIndex);
                    MethodKey mk = tree.lookupMethod(methodIndex);
                    Entry row = new Entry(node, mk, numberOfSuccess);
                    rows[index++] = row;
                    this.total += numberOfSuccess;
                    // With flipped set, the scan stops after the first key that parses.
                    if (hasChunk) {
                        break;
                    }
                } catch (IndexOutOfBoundsException ignored) {
                    // keys that are not two space-separated indexes are skipped
                } catch (NumberFormatException ignored) {
                    // same as above
                }

                ++i;
                if (!hasChunk) {
                    continue;
                }
            }

            // Rows are trimmed to the parsed entries only when some keys were skipped. For
            // example, 5 entries with one bad key leave index at 4, so a 4-slot copy replaces the
            // 5-slot array; with nothing skipped, the original array is kept.
            if (!hasChunk) {
                if (index >= rowCount) {
                    break;
                }
                rowCount = index;
            }
            Entry[] t = new Entry[index];
            System.arraycopy(rows, 0, t, 0, rowCount);
            rows = t;
            break;
        }

        // An empty table gives total 0, which becomes 1 on the normal path so the divisor is never
        // zero. With flipped set, the raw total is used.
        long divisor = hasChunk ? this.total : (this.total > 0L ? this.total : 1L);
        setDivisor(divisor);
        EntryOrderComparator seriesComparator = new EntryOrderComparator();
        // Only the first rowCount entries are sorted before the array is published.
        seriesComparator.sort(rows, rowCount);
        setEntries(rows);
    }

    @Override
    public void release() {
        plan.removeListener(this);
    }

}
