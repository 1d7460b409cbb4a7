/*
 * Chart rule for views that have a parent Context. createModel returns a GroupModel, and
 * createView shows it in a DetailTable. A rejected view gets a PlaceholderRuler when the options
 * ask for empty tabs. Two records are comparable when both parsers have a header, and
 * createCompare joins two GroupModels in a MergedSheet. Names, labels and hints come from the
 * static initializer, which runs at class load.
 */
package com.hp.jmeter.chart;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.MergedSheet;
import com.hp.b.a.a.a.grid.PlaceholderRuler;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.collections.Messages;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.view.table.DetailTable;

public final class ReferenceRule extends AbstractChartSpec {
    /**
     * A single message-table lookup, the only column label of each table; also the constructor's
     * third argument.
     */
    private static final String[] labels;
    private static final String[] hints;
    /**
     * strings[0] prefixes comparison names, and strings[1] and strings[2] go to the superclass
     * constructor.
     */
    private static String[] strings;

    public ReferenceRule() {
        super(strings[1], strings[2], labels[0], " "); //$NON-NLS-1$
    }

    /**
     * True when the parser has a non-null header. With bypass set, a null parser is not guarded
     * and getHeader is called on it.
     */
    public boolean hasTarget(RecordParser parser) {
        if (!AbstractChartSpec.bypass) {
            if (null == parser)
                return false;
        }
        if (null != parser.getHeader()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean accepts(Context view) {
        if (!AbstractChartSpec.bypass) {
            if (null == view) {
                return false;
            }
        }
        // Acceptance depends only on the view having a parent, not on any section flag.
        if (null != view.getParent()) {
            return true;
        }
        return false;
    }

    @Override
    public BaseListModel createModel(Context view, Options renderConfig) {
        return new GroupModel(view);
    }

    @Override
    public Ruler createView(Context view, Options renderConfig) {
        if (!AbstractChartSpec.bypass) {
            if (!accepts(view)) {
                // Rejected views return null unless showEmpty asks for a placeholder tab with an
                // empty body and the same labels and hints. renderConfig must be non-null on this
                // path.
                if (renderConfig.showEmpty) {
                    return new PlaceholderRuler(getName(), "", labels, hints); //$NON-NLS-1$
                } else {
                    return null;
                }
            }
        }
        GroupModel flags = (GroupModel) createModel(view, renderConfig);
        return new DetailTable(getName(), flags, labels, hints);
    }

    @Override
    public boolean isEquivalent(RecordParser one, RecordParser two) {
        boolean skip = AbstractChartSpec.bypass;
        // Without bypass, both records need a header; for example, one with a header and two
        // without gives false. With bypass set, only one is checked and its result is returned.
        boolean target = hasTarget(one);
        if (!skip) {
            if (!target) {
                return false;
            }
            target = hasTarget(two);
        }
        if (skip) {
            return target;
        }
        if (target)
            return true;
        return false;
    }

    @Override
    public Ruler createCompare(Context one, Context two, Options renderConfig) {
        // This path does not call accepts, so models are built even for views without a parent.
        GroupModel oneFlags = (GroupModel) createModel(one, renderConfig);
        GroupModel twoFlags = (GroupModel) createModel(two, renderConfig);
        MergedSheet combination = new MergedSheet(oneFlags, twoFlags);
        return new DetailTable(strings[0] + getName(), combination, labels, hints);
    }

    /**
     * Only a one-character string has its character XORed, here with 0x2a; the result then goes
     * through decodeString.
     */
    private static char[] toXorChars(String str) {
        char[] cc = str.toCharArray();
        if (cc.length < 2)
            if (cc.length == 0) {
                return cc;
            }
            else {
                cc[0] = (char) (cc[0] ^ 0x2a);
                return cc;
            }
        return cc;
    }

    // XORs every character with a five-value repeating key.
    private static String decodeString(char[] charArr) {
        // The array is overwritten in place and then interned. A one-character input has already
        // been XORed with 0x2a, so it ends up XORed with 0x2a ^ 68 = 0x6e.
        char[] cc = charArr;
        for (int length = charArr.length, i = 0; i < length; i++) {
            char ch = cc[i];
            int keyInt = 0;
            switch (i % 5) {
            case 0:
                keyInt = 68;
                break;
            case 1:
                keyInt = 108;
                break;
            case 2:
                keyInt = 29;
                break;
            case 3:
                keyInt = 33;
                break;
            default:
                keyInt = 42;
            }
            ch = (char) (ch ^ keyInt);
            cc[i] = ch;
        }
        return new String(cc).intern();
    }

    static {
        // Class initialization fills these arrays before any instance can read them.
        strings = new String[] {
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars(""))
        };

        labels = new String[] {
            Messages.lookup(decodeString(toXorChars("")))
        };

        hints = new String[] {
            decodeString(toXorChars(""))
        };
    }
}
