/*
 * Defines a chart rule for records whose section tree carries flag 256. accepts tests a view's
 * root for that flag, and createView wraps a RateChart model in a BottomTabListener tab with the
 * static labels and hints. isEquivalent decides whether two parsed records can be compared, and
 * createCompare merges two RateChart models in a ScaledCombination under a prefixed name. Every
 * check reads AbstractChartSpec.bypass; when it is set, the null guards and early exits are
 * skipped.
 */
package com.hp.jmeter.chart;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.ScaledCombination;
import com.hp.b.a.a.a.grid.BottomTabListener;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.collections.Messages;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.core.Section;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.config.Options;

public final class FlagPresenceRule extends AbstractChartSpec {
    /**
     * Two message-table lookups used as column labels for each view and comparison; labels[0] is
     * also the constructor's third argument.
     */
    private static final String[] labels;
    private static final String[] hints;
    /**
     * strings[0] prefixes comparison names, and strings[1] and strings[2] are the name arguments
     * to the superclass constructor.
     */
    private static String[] strings;

    public FlagPresenceRule() {
        super(strings[1], strings[2], labels[0], " "); //$NON-NLS-1$
    }

    /**
     * Returns true only when the parser and its tree are non-null and the tree has flag 256. With
     * bypass set, both null checks are skipped, so a null parser or tree throws
     * NullPointerException instead of giving false.
     */
    public boolean matchesFlag256(RecordParser parser) {
        boolean skip = AbstractChartSpec.bypass;
        if (!skip) {
            if (null == parser) {
                return false;
            }
        }
        Section tree = parser.getTree();
        if (!skip)
            if (null == tree) {
                return false;
            }
        boolean result = tree.hasFlag(256);
        if (skip) {
            return result;
        }
        if (result) {
            return true;
        }
        return false;
    }

    @Override
    public boolean accepts(Context view) {
        boolean skip = AbstractChartSpec.bypass;
        if (!skip) {
            if (null == view) {
                return false;
            }
        }
        // Same test as matchesFlag256, applied to the view's root Section; createView uses it to
        // decide whether a tab is built.
        Section root = view.getRoot();
        if (!skip)
            if (null == root) {
                return false;
            }
        boolean result = root.hasFlag(256);
        if (skip) {
            return result;
        }
        if (result) {
            return true;
        }
        return false;
    }

    @Override
    public BaseListModel createModel(Context view, Options renderConfig) {
        return new RateChart(view);
    }

    @Override
    public Ruler createView(Context view, Options renderConfig) {
        boolean skip = AbstractChartSpec.bypass;
        if (!skip) {
            // A view without flag 256 gets no tab (null). With bypass set, the check is skipped
            // and a model is built regardless.
            if (!accepts(view)) {
                return null;
            }
        }
        // The cast holds because createModel always returns a RateChart.
        RateChart flags = (RateChart) createModel(view, renderConfig);
        return new BottomTabListener(getName(), flags, labels, hints, 0);
    }

    // Both records must carry flag 256 and agree on flags 4 and 524288.
    @Override
    public boolean isEquivalent(RecordParser one, RecordParser two) {
        boolean skip = AbstractChartSpec.bypass;
        boolean resultOne = matchesFlag256(one);
        if (!skip) {
            if (!resultOne) {
                return false;
            }
            resultOne = matchesFlag256(two);
        }
        if (!skip) {
            if (!resultOne) {
                return false;
            }
            resultOne = one.getTree().hasFlag(4);
        }
        boolean resultTwo = two.getTree().hasFlag(4);
        if (!skip) {
            // For example, if both trees have flag 256, and one has flag 4 while the other lacks
            // it, the method returns false before flag 524288 is read. With bypass set, the final
            // test instead compares one's flag-256 result with two's flag 4.
            if (resultOne != resultTwo) {
                return false;
            }
            resultOne = one.getTree().hasFlag(524288);
            if (skip) {
                return resultOne;
            }
            resultTwo = two.getTree().hasFlag(524288);
        }
        if (resultOne == resultTwo) {
            return true;
        }
        return false;
    }

    @Override
    public Ruler createCompare(Context oneView, Context twoView, Options renderConfig) {
        // Each view gets its own RateChart, and neither view is checked with accepts first.
        // strings[0] is prefixed to the tab name.
        RateChart oneFlags = (RateChart) createModel(oneView, renderConfig);
        RateChart twoFlags = (RateChart) createModel(twoView, renderConfig);
        ScaledCombination combination = new ScaledCombination(oneFlags, twoFlags);
        return new BottomTabListener(strings[0] + getName(), combination, labels, hints, 0);
    }

    /**
     * Only a string of exactly one character has that character XORed with 0x9; empty and longer
     * strings pass through unchanged before decodeString runs.
     */
    private static char[] toXorChars(String str) {
        char[] cc = str.toCharArray();
        if (cc.length < 2)
            if (cc.length == 0) {
                return cc;
            }
            else {
                cc[0] = (char) (cc[0] ^ 0x9);
                return cc;
            }
        return cc;
    }

    // XORs every character with a five-value repeating key.
    private static String decodeString(char[] charArr) {
        // The array is overwritten in place and then interned. Index i uses key position i % 5, so
        // index 7 uses the third key, 3; a one-character input ends up XORed with 0x9 ^ 64 = 0x49.
        char[] cc = charArr;
        for (int length = charArr.length, i = 0; i < length; i++) {
            char ch = cc[i];
            int keyInt = 0;
            switch (i % 5) {
            case 0:
                keyInt = 64;
                break;
            case 1:
                keyInt = 12;
                break;
            case 2:
                keyInt = 3;
                break;
            case 3:
                keyInt = 51;
                break;
            default:
                keyInt = 9;
            }
            ch = (char) (ch ^ keyInt);
            cc[i] = ch;
        }
        return new String(cc).intern();
    }

    static {
        // Class initialization fills these arrays before any constructor reads strings[1],
        // strings[2] or labels[0].
        strings = new String[] {
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars(""))
        };

        labels = new String[] {
            Messages.lookup(decodeString(toXorChars(""))), Messages.lookup(decodeString(toXorChars("")))
        };

        // hints are used as decoded, while labels first pass through Messages.lookup.
        hints = new String[] {
            decodeString(toXorChars("")), decodeString(toXorChars(""))
        };
    }
}
