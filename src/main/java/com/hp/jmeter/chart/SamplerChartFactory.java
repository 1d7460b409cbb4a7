/*
 * Builds a page graph from the parent header of a context and wraps it in a sampler view.
 * createModel makes one PageIndex per node and links each one to its non-null children and, when a
 * separate parents array exists, to its non-null parents; it then links a root page to the tree's
 * top-level children. createView calls accepts before createModel, because createModel reads
 * context.getParent() without a null check. The static arrays are filled once by passing each
 * literal through toXorChars and then fromXorChars.
 */
package com.hp.jmeter.chart;

import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.ObjectGraphSize;
import com.hp.collections.Messages;
import com.hp.jmeter.core.Binding2;
import com.hp.jmeter.core.RootNode;
import com.hp.jmeter.core.Header2;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.pagecache.PageIndex;
import com.hp.jmeter.pagecache.PageRef;
import com.hp.jmeter.timeline.SamplerView;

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
		// The fourth argument, a single space, is passed as the duration label.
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
    public boolean accepts(Context context) {
		if (context != null && context.getParent() != null) {
			return true;
		}
		return false;
	}

	@Override
    public BaseListModel createModel(Context context,
			Options renderContext) {

		Header2 origin = context.getParent();

		RootNode root = origin.getTree();
		Binding2 initial = origin.getSelected();
		int levels = origin.getDepth();

		PageIndex index = null;
		int listing;

		// Each child's index field is used below to pick its PageIndex from pages, so a node's
		// index must equal its position in this array.
		final Binding2[] display = origin.getNodes();
		final int total = display.length;
		final PageIndex[] pages = new PageIndex[total];

		for (int i = 0; i < pages.length; i++) {
			pages[i] = new PageIndex(display[i]);
			if (display[i] == initial) {
				index = pages[i];
			}
		}

		// listing stays -1 with no selection or a negative depth; otherwise it counts the non-null
		// slots among the selected node's first levels children, e.g. levels 3 and children [a,
		// null, b, c] gives 2. The children array must hold at least levels entries.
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
			// parents is read with the same k as children, so both arrays line up slot by slot.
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
				// The last flag is true when no parent occupies the same slot as this child.
				PageRef ref = new PageRef(display[i].getChildName(k),
						pages[children[k].index], parents[k] == null);
				referenced[sub++] = ref;
			}
			pages[i].setPages(referenced);

			// This is a reference comparison, so cross links are built only when the node returns
			// two distinct arrays.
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
					// Parent links reuse the child name stored at the same slot.
					PageRef ref = new PageRef(display[i].getChildName(k),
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
			// Root links carry no parent flag, unlike the per-node links above.
			PageRef ref = new PageRef(root.getChildName(i), pages[children[i].index]);
			referenced[sub++]=ref;
		}
		roots[0].setPages(referenced);

		ObjectGraphSize retVal = new ObjectGraphSize(0, pages, roots, index, listing,
				origin);
		return retVal;

	}

	@Override
    public Ruler createView(Context context,
			Options renderContext) {
		if (!accepts(context)) {
			return null;
		}
		// The cast holds because createModel always returns an ObjectGraphSize.
		ObjectGraphSize model = (ObjectGraphSize) createModel(context, renderContext);
		return new SamplerView(getName(), model, axisLabels, legendNames, false);
	}

	@Override
	public boolean isEquivalent(RecordParser recordDefinition1, RecordParser recordDefinition2) {
		return false;
	}

	@Override
	public Ruler createCompare(Context side1, Context side2, Options renderContext) {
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
        // The key depends on the position modulo 5, so positions 0 and 5 both use 107, and
        // position 6 uses 98.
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

        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }
	
}
