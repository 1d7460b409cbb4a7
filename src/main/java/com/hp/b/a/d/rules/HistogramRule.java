/*
 * A renderer bound to one protocol context that turns the per-method counts in array slot 25 into
 * sorted tallies. The constructor attaches to the context with display options holding 25 and
 * builds the tallies once through update. It then registers itself as a listener so the context
 * can call update again; release unregisters it. update passes over the counts twice, first to
 * size the array and then to fill it, so both passes must use the same filter.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.Tally;
import com.hp.b.a.stats.ValueComparator;
import com.hp.sets.DisplayOptions;
import com.hp.b.a.tasks.ArrayCounts;
import com.hp.b.a.tasks.MethodKey;

class HistogramRule extends AbstractRenderer {

    com.hp.b.a.tasks.ProtocolContext matcher;

    /**
     * Holds true when assertions are off for TertiaryVariant, not for this class; update uses it
     * to decide whether the fill count is checked.
     */
    static final boolean assertionsDisabled = !TertiaryVariant.class.desiredAssertionStatus();

    private static final String label = com.hp.collections.Messages.lookup(decodeString("".toCharArray()));

    HistogramRule(com.hp.b.a.tasks.ProtocolContext results) {
        super(0);
        matcher = results;
        final DisplayOptions map = new DisplayOptions();
        map.add(25);
        attach(matcher, map);
        update(map);
        matcher.addListener(this, map);
    }

    @Override
    public void update(DisplayOptions map) {
        final boolean flipped = AbstractRule.flipped;
        final ArrayCounts tally = matcher.getArrayCounts(25);
        final long[] cs = tally.getValues();
        // Counts the positive entries whose key is not excluded.
        int i = 0;
        for(int j = 0; j < cs.length; j++) {
            MethodKey constraint = tally.lookupMethod(j);
            if(flipped)
                break;
            if(cs[j] > 0L && !constraint.isCacheable())
                i++;
        }
        // Sized by the first pass so the second pass fills every slot, e.g. counts {3, 0, 5} with
        // no cacheable keys give i = 2 and buckets of length 2.
        final Tally buckets[] = new Tally[i];
        long total = 0L;
        int k = 0;
        // check is 1 when assertions are disabled and 0 when they are enabled, so the k != i test
        // below runs only with assertions on.
        int check = assertionsDisabled ? 1 : 0;
        for(int m = 0; m < cs.length; m++) {
            if(flipped) {
                check = Long.signum(cs[m]);
                break;
            }
            if(cs[m] > 0L) {
                final MethodKey key = tally.lookupMethod(m);
                if(!key.isCacheable()) {
                    final long weight = cs[m];
                    buckets[k++] = new Tally(key, weight);
                    total += weight;
                }
            }
        }
        if(flipped) {
            // In this branch check holds the sign of the first count and is compared with i.
            if(check != i)
                throw new AssertionError();
        } else if(check == 0 && k != i) {
            throw new AssertionError();
        }
        // A zero total becomes 1, so setTotal never gets 0 on this path: all-zero counts give
        // total 0 and c2 = 1.
        long c2 = total;
        if(!flipped)
            c2 = c2 > 0L ? total : 1L;
        setTotal(c2);
        (new ValueComparator()).sort(buckets, i);
        setTallies(buckets, i);
    }

    @Override
    public void release() {
        matcher.removeListener(this);
    }

    public boolean isWeighted() {
        return true;
    }

    @Override
    public String getTitle() {
        return label;
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(char chars[]) {
        // An empty array returns "" at once; otherwise each char is XORed in place with the
        // five-entry key, cycled by index, and the result is interned.
        if (chars.length == 0) return "";
        int[] key = {104, 29, 25, 61, 92};
        int j = 0;
        do {
            chars[j] = (char)(chars[j] ^ key[j % 5]);
            j++;
        } while(j < chars.length);
        return (new String(chars)).intern();
    }
}
