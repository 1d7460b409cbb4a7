package com.hp.jmeter.chart;

import com.hp.b.a.stats.BaseListModel;
import com.hp.common.chart.data.stats.ReferenceCombination;
import com.hp.common.chart.draw.axis.grid.EmptyGridRuler;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.collections.Messages;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.render.RenderConfig;
import com.hp.jmeter.render.view.TimelineRuler;

public final class ReferenceRule extends AbstractChartSpec {
    private static final String[] labels;
    private static final String[] hints;
    private static String[] strings;

    public ReferenceRule() {
        super(strings[1], strings[2], labels[0], " "); //$NON-NLS-1$
    }

    public boolean hasTarget(RecordParser parser) {
        if (!AbstractChartSpec.skipChecks) {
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
        if (!AbstractChartSpec.skipChecks) {
            if (null == view) {
                return false;
            }
        }
        if (null != view.getOptions()) {
            return true;
        }
        return false;
    }

    @Override
    public BaseListModel buildModel(Context view, RenderConfig renderConfig) {
        return new ReferenceModel(view);
    }

    @Override
    public Ruler createView(Context view, RenderConfig renderConfig) {
        if (!AbstractChartSpec.skipChecks) {
            if (!accepts(view)) {
                if (renderConfig.showEmpty) {
                    return new EmptyGridRuler(getName(), "", labels, hints); //$NON-NLS-1$
                } else {
                    return null;
                }
            }
        }
        ReferenceModel flags = (ReferenceModel) buildModel(view, renderConfig);
        return new TimelineRuler(getName(), flags, labels, hints);
    }

    @Override
    public boolean matchesEither(RecordParser one, RecordParser two) {
        boolean skip = AbstractChartSpec.skipChecks;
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
    public Ruler createCompare(Context one, Context two, RenderConfig renderConfig) {
        ReferenceModel oneFlags = (ReferenceModel) buildModel(one, renderConfig);
        ReferenceModel twoFlags = (ReferenceModel) buildModel(two, renderConfig);
        ReferenceCombination combination = new ReferenceCombination(oneFlags, twoFlags);
        return new TimelineRuler(strings[0] + getName(), combination, labels, hints);
    }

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
