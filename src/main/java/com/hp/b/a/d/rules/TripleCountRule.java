/*
 * Turns the keyed counts under column 27 of a protocol context into sorted records, each combining
 * a node, a method key and a field with its count. Keys that do not parse are skipped, and the
 * record array is trimmed to the parsed ones. The total becomes the divisor, and the records are
 * ordered by FrameOrderComparator. The constructor attaches, builds once and then registers for
 * changes; release unregisters.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.tasks.Field;
import com.hp.b.a.tasks.KeyedCounts;
import com.hp.b.a.tasks.MethodKey;
import com.hp.b.a.tasks.NamedNode;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.stats.FrameOrderComparator;
import com.hp.b.a.stats.Record;
import com.hp.b.a.stats.RecordSeries;
import com.hp.sets.DisplayOptions;

import java.util.Map;
import java.util.Set;

class TripleCountRule extends RecordSeries {

    ProtocolContext plan;

    TripleCountRule(ProtocolContext plan) {
        super(0);
        this.plan = plan;
        DisplayOptions columnSet = new DisplayOptions();
        columnSet.add(27);
        attach(plan, columnSet);
        update(columnSet);
        plan.addListener(this, columnSet);
    }

    @Override
    public void update(DisplayOptions options) {
        boolean hasChunk = AbstractRule.flipped;
        KeyedCounts tree = plan.getKeyedCounts(27);
        Set pairs = tree.getTable().entrySet();
        Object[] entries = pairs.toArray();
        int rowCount = entries.length;
        Record[] rows = new Record[rowCount];
        this.total = 0L;
        int index = 0;
        int i = 0;
        while (true) {
            if (i < rowCount) {
                Map.Entry value = (Map.Entry)entries[i];
                long numberOfSuccess = ((Long)value.getValue()).longValue();
                String name = (String)value.getKey();
                int keyEnd = name.indexOf(" ");
                // Keys have the form "node method field": "3 17 2" gives keyEnd 1 and keyEnd2 4,
                // yielding 3, 17 and 2. With one space, keyEnd2 is -1 and the middle substring
                // throws. With extra spaces, the last part fails to parse. Either way the key is
                // skipped.
                int keyEnd2 = name.indexOf(" ", keyEnd + 1);

                try {
                    int nodeIndex = Integer.parseInt(name.substring(0, keyEnd));
                    int methodIndex = Integer.parseInt(name.substring(keyEnd + 1, keyEnd2));
                    int fieldIndex = Integer.parseInt(name.substring(keyEnd2 + 1));
                    NamedNode node = tree.lookupInfo(nodeIndex);
                    MethodKey mk = tree.lookupMethod(methodIndex);
                    Field field = tree.lookupField(fieldIndex);
                    Record record = new Record(node, mk, field, numberOfSuccess);
                    rows[index++] = record;
                    this.total += numberOfSuccess;
                    // With flipped set, only the first parsed key is kept before the scan stops.
                    if (hasChunk) {
                        break;
                    }
                } catch (IndexOutOfBoundsException ignored) {
                    // keys that are not three space-separated indexes are skipped
                }  catch (NumberFormatException ignored) {
                    // same as above
                }

                ++i;
                if (!hasChunk) {
                    continue;
                }
            }

            // Trimming happens only when skipped keys left index below rowCount; for example, 4
            // entries with 1 bad key produce a 3-slot array.
            if (!hasChunk) {
                if (index >= rowCount) {
                    break;
                }
                rowCount = index;
            }
            Record[] t = new Record[index];
            System.arraycopy(rows, 0, t, 0, rowCount);
            rows = t;
            break;
        }

        // An empty table gives total 0, which is replaced with 1 on the normal path.
        long divisor = hasChunk ? this.total : (this.total > 0L ? this.total : 1L);
        setDivisor(divisor);
        FrameOrderComparator seriesComparator = new FrameOrderComparator();
        // Only the first rowCount records are sorted before they are published.
        seriesComparator.sort(rows, rowCount);
        setRecords(rows);
    }

    @Override
    public void release() {
        plan.removeListener(this);
    }

}
