/*
 * Builds a sampler chart whose view wraps the model from the inherited createModel in a
 * SamplerView. Loading the class runs prepare and then decode on each stored constant, filling
 * strings, then labels and seriesNames. The constructor reads these arrays, so they are ready
 * before any instance exists.
 */
package com.hp.jmeter.chart;

import com.hp.jmeter.graph.Context;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.timeline.SamplerView;
import com.hp.b.a.stats.ObjectGraphSize;
import com.hp.collections.Messages;
import com.hp.b.a.a.a.grid.Ruler;

public final class BytesChart extends SamplerChartFactory {
    private static final String labels[];
    private static final String seriesNames[];
    private static String strings[] = {decode(prepare("")), decode(prepare(""))};

    static {
        // Only the label goes through Messages.lookup; the series name is used exactly as decoded.
        labels = new String[] {Messages.lookup(decode(prepare("")))};
        seriesNames = new String[] {decode(prepare(""))};
    }
    
    public BytesChart() {
        super(strings[0], strings[1], labels[0], " ");
    }
    
    @Override
    public Ruler createView(Context ctx, Options options) {
        // A context that accepts rejects gets null rather than a view, so callers must handle a
        // missing chart.
        if (accepts(ctx)) {
            return new SamplerView(getName(), 
                                   (ObjectGraphSize)createModel(ctx, options), labels, seriesNames, true);
        }
        return null;
    }

    // Constants are stored masked; a short string gets an extra mask on its first character.
    private static char[] prepare(String s) {
        if (s.length() == 0) return new char[0];
        char chars[] = s.toCharArray();
        if (chars.length < 2) {
            // Only a one-character input is changed here, so that character is XORed twice: once
            // with this mask and once with key 2 in decode.
            chars[0] ^= 0x5f;
        }
        return chars;
    }

    // Removes the rolling five-key mask and interns the result.
    private static String decode(char chars[]) {
        if (chars.length == 0) return "";
        int i = 0;
        do {
            int key;
            // The key depends on the index mod 5, so the five keys repeat; for example, index 6
            // uses key 14, the same key as index 1.
            switch (i % 5) {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 21;
                    break;
                default:
                    key = 95;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        } while (i < chars.length);
        // Interning makes equal decoded constants share one String instance.
        return new String(chars).intern();
    }
    
}
