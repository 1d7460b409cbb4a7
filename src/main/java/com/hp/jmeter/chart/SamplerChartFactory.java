package com.hp.jmeter.chart;

import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.stats.BaseListModel;
import com.hp.common.gui.model.stats.PageModel;
import com.hp.collections.Messages;
import com.hp.jmeter.core.Binding2;
import com.hp.jmeter.core.Dimension;
import com.hp.jmeter.core.Header2;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.render.RenderContext;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.pagecache.PageIndex;
import com.hp.jmeter.pagecache.PageRef;
import com.hp.jmeter.render.timeline.TimelineRenderer;

public class SamplerChartFactory extends AbstractChartSpec {

    private final static String encodedStrings[];
    private final static String axisLabels[];
    private final static String legendNames[];
    
    static {
        encodedStrings = new String[] { fromXorChars(toXorChars("")), fromXorChars(toXorChars("")) };
        axisLabels = new String[] { Messages.lookup(fromXorChars(toXorChars(""))) };
        legendNames = new String[] { fromXorChars(toXorChars("")) };
    }
    
	public SamplerChartFactory() {
		super(encodedStrings[0], encodedStrings[1], axisLabels[0], " ");
	}

	protected SamplerChartFactory(String title, String description,
			String countLabel, String durationLabel) {
		super(title, description, countLabel, durationLabel);
	}

	/**
	 * Returns whether this factory can create a chart for the given
	 * context.
	 */
	@Override
    public boolean canHandle(Context context) {
		if (context != null && context.getHeaderInfo() != null) {
			return true;
		}
		return false;
	}

	@Override
    public BaseListModel buildModel(Context context,
			RenderContext renderContext) {

		Header2 origin = context.getHeaderInfo();

		Dimension root = origin.getPrimary();
		Binding2 initial = origin.getSelected();
		int levels = origin.getDepth();

		PageIndex index = null;
		int listing;

		final Binding2[] display = origin.getBindings();
		final int total = display.length;
		final PageIndex[] pages = new PageIndex[total];

		for (int i = 0; i < pages.length; i++) {
			pages[i] = new PageIndex(display[i]);
			if (display[i] == initial) {
				index = pages[i];
			}
		}

		if (initial == null) {
			listing = -1;
		} else if (levels < 0) {
			listing = -1;
		} else {
			Binding2[] buffer = initial.getChildren();
			listing = 0;
			for (int i = 0; i < levels; i++) {
				if (buffer[i] == null) {
					continue;
				}
				listing++;
			}
		}

		PageIndex[] roots = new PageIndex[1]; 
		roots[0] = new PageIndex(root);

		for (int i = 0; i < total; i++) {
			final Binding2[] children = display[i].getChildren();
			final Binding2[] parents = display[i].getParents();
			int count = 0;
			for (int k = 0; k < children.length; k++) {
				Binding2 item = children[k];
				if (item == null) {
					continue;
				}
				count++;
			}

			PageRef[] referenced = new PageRef[count];
			int sub = 0;
			for (int k = 0; k < children.length; k++) {
				Binding2 item = children[k];
				if (item == null) {
					continue;
				}
				PageRef ref = new PageRef(display[i].getRef(k),
						pages[children[k].index], parents[k] == null);
				referenced[sub++] = ref;
			}
			pages[i].setPages(referenced);

			if (children != parents) {

				count = 0;
				for (int k = 0; k < parents.length; k++) {
					Binding2 item = parents[k];
					if (item == null) {
						continue;
					}
					count++;
				}

				PageRef[] cross = new PageRef[count];
				sub = 0;
				for (int k = 0; k < parents.length; k++) {
					Binding2 item = parents[k];
					if (item == null) {
						continue;
					}
					PageRef ref = new PageRef(display[i].getRef(k),
							pages[parents[k].index]);
					cross[sub++] = ref;
				}
				pages[i].setCachedPages(cross);
			}
		}

		Binding2[] children = root.getChildren();

		int count = 0;
		for (int i = 0; i < children.length; i++) {
			Binding2 item = children[i];
			if (item == null) {
				continue;
			}
			count++;
		}

		PageRef[] referenced = new PageRef[count];
		int sub = 0;
		for(int i=0; i < children.length; i++) {
			Binding2 item = children[i];
			if (item == null) {
				continue;
			}
			PageRef ref = new PageRef(root.getRef(i), pages[children[i].index]);
			referenced[sub++]=ref;
		}
		roots[0].setPages(referenced);

		PageModel retVal = new PageModel(0, pages, roots, index, listing,
				origin);
		return retVal;

	}

	@Override
    public Ruler createRenderer(Context context,
			RenderContext renderContext) {
		if (!canHandle(context)) {
			return null;
		}
		PageModel model = (PageModel) buildModel(context, renderContext);
		return new TimelineRenderer(getName(), model, axisLabels, legendNames, false);
	}

	@Override
	public boolean isCompatible(RecordParser recordDefinition1, RecordParser recordDefinition2) {
		return false;
	}

	@Override
	public Ruler createPair(Context side1, Context side2, RenderContext renderContext) {
		return null;
	}
   
    // First decoding step: a single character is XORed with a fixed key.
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        final int LENGTH = chars.length;
        if (LENGTH < 2) {
            if (LENGTH == 0)
                return chars;
            chars[0] ^= 110;    // 'n'
        }
        return chars;
    }

    // Second decoding step: every character is XORed with a cycling key.
    private static String fromXorChars(char[] chars) {
        final int LENGTH = chars.length;

        int statusKey = 0;
        for (int i = 0; i < LENGTH; i++) {
            int key;
            switch (statusKey % 5) {
            case 0: key = 107; break;   // 'k'
            case 1: key = 98; break;    // 'b'
            case 2: key = 91; break;    // '['
            case 3: key = 54; break;    // '6'
            default: key = 110; break;  // 'n'
            }
            chars[i] ^= key;
            statusKey++;
        }

        return new String(chars).intern();
    }
	
}
