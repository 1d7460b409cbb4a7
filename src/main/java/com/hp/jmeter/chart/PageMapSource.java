/*
 * Builds a row series from the session's row map. Each Binding that has both a reference count and
 * a target becomes a Sample weighted by that count, and SampleBuffer sorts the samples before they
 * are set as rows. getColumnGroup later returns to the same session map, finds the Binding for a
 * row's source key, and collects its holders into a new ColumnGroup. The title and the group-name
 * prefix are decoded once at class load.
 */
package com.hp.jmeter.chart;

import com.hp.b.a.stats.ColumnGroup;
import com.hp.b.a.stats.RowSeries;
import com.hp.b.a.stats.Sample;
import com.hp.b.a.stats.SampleBuffer;
import com.hp.jmeter.core.ArrayNode;
import com.hp.jmeter.core.Binding;
import com.hp.jmeter.core.Binding2;
import com.hp.jmeter.graph.Context;

import java.util.Iterator;
import java.util.Map;

class PageMapSource extends RowSeries {

    private Context host;
    private static String[] strings;

    public PageMapSource(Context host) {
        super(0);
        boolean skip = AbstractChartSpec.bypass;
        this.host = host;
        // The map is keyed by Long with Binding values; the casts below depend on that.
        Map sources = this.host.getSession().getRows();
        Sample[] samples = new Sample[sources.size()];
        int count = 0;
        Iterator it = sources.keySet().iterator();
        while (it.hasNext()) {
            Long key = (Long) it.next();
            Integer referenceCount = ((Binding) sources.get(key)).getRefCount();
            Binding2 target = ((Binding) sources.get(key)).getTarget();
            // Bindings missing a count or a target are skipped, so count can be smaller than
            // samples.length. Only the first count slots are sorted and set; for example, three
            // bindings with one lacking a target give count 2. With bypass set, only the first key
            // is visited.
            if (referenceCount != null && target != null)
                samples[count++] = new Sample(target, referenceCount.intValue());
            if (skip) {
                break;
            }
        }

        new SampleBuffer().sort(samples, count);
        setRows(samples, count);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getTitle() {
        return strings[1];
    }

    @Override
    public ColumnGroup getColumnGroup(int index) {
        boolean skip = AbstractChartSpec.bypass;
        Binding2 source = getSource(index);
        // The lookup relies on the session map still holding this source's key; each call builds a
        // fresh ColumnGroup.
        Binding binding = (Binding) this.host.getSession().getRows().get(source.getKey());
        ColumnGroup dataset = new ColumnGroup(strings[0] + source.describe(true));
        ArrayNode holder;
        for (Iterator holders = binding.getHolders().iterator(); holders.hasNext(); ) {
            holder = (ArrayNode) holders.next();
            dataset.add(holder);
            // With bypass set, the group is returned after its first holder and finish is never
            // called.
            if (skip) {
                return dataset;
            }
            if (skip) {
                break;
            }
        }
        dataset.finish();
        return dataset;
    }

    // Each string is decoded by XOR with a five-value repeating key.
    static {
        // decoded[0] prefixes group names in getColumnGroup, and decoded[1] is the title.
        String[] decoded = new String[2];
        String[] encoded = { "", "" };
        for (int n = 0; n < encoded.length; n++) {
            char[] cc = encoded[n].toCharArray();
            for (int i = 0; i < cc.length; i++) {
                int keyInt;
                switch (i % 5) {
                case 0:
                    keyInt = 112;
                    break;
                case 1:
                    keyInt = 90;
                    break;
                case 2:
                    keyInt = 49;
                    break;
                case 3:
                    keyInt = 81;
                    break;
                default:
                    keyInt = 109;
                }
                cc[i] = (char) (cc[i] ^ keyInt);
            }
            decoded[n] = new String(cc).intern();
        }
        strings = decoded;
    }
}
