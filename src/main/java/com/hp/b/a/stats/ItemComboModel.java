package com.hp.b.a.stats;

import com.hp.jmeter.util.LookupTable;
import com.hp.sets.DisplayOptions;
import java.text.NumberFormat;
import java.util.Enumeration;

/**
 * Model that contains the union of items from a pair of models to facilitate
 * comparison.
 */
public final class ItemComboModel extends ItemModel {
    private static final String strings[] = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
    };
    private ItemModel first;
    private ItemModel second;
    private double scale; // scale factor between models, where f(x) = x * scale.

    /**
     * Constructs a model that combines the information from two models.
     * @param first the first model
     * @param second the second model
     */
    public ItemComboModel(ItemModel first, ItemModel second) {
	super(first.getFlags() | second.getFlags());
	this.first = first;
	this.second = second;
	this.scale = 1.0;
	rebuild();
    }

    /** XORs each character with a repeating five-value key. */
    private static String decode(String encoded) {
	char[] chars = encoded.toCharArray();
	for (int i = 0; i < chars.length; i++) {
	    int key;
	    switch (i % 5) {
	    case 0:
		key = 68;
		break;
	    case 1:
		key = 46;
		break;
	    case 2:
		key = 118;
		break;
	    case 3:
		key = 52;
		break;
	    default:
		key = 63;
		break;
	    }
	    chars[i] = (char) (chars[i] ^ key);
	}
	return new String(chars).intern();
    }

    /**
     * Rebuilds the model in the current state.  Called initially to construct
     * the model, and afterwards whenever an update is applied.
     */
    private void rebuild() {
	LookupTable compared = new LookupTable(2001);

	int firstLabelWidth = first.getLabelWidth();
	int secondLabelWidth = second.getLabelWidth();
	String factorString;
	int factorStringWidth;
	if (scale != 1.0) {
	    NumberFormat formatter = NumberFormat.getInstance();
	    formatter.setMinimumFractionDigits(1);
	    formatter.setMaximumFractionDigits(4);
	    factorString = strings[2] + formatter.format(scale); //$NON-NLS-1$
	    factorStringWidth = factorString.length();
	} else {
	    factorString = ""; //$NON-NLS-1$
	    factorStringWidth = 0;
	}

	// add first weights to hash table using names as keys.
	for (int i = 0, size = first.getItemCount(); i < size; ++i) {
	    String name = first.getItemName(i);
	    long weight = first.getWeight(i);
	    StringBuffer buf = new StringBuffer(firstLabelWidth + factorStringWidth);
	    if (first.isCumulative()) {
		first.appendLabel(buf, i, firstLabelWidth);
	    } else {
		buf.append(pad(firstLabelWidth, first.formatWeight(weight)));
	    }
	    if (factorStringWidth > 0) {
		weight = (long) (weight * scale + 0.5); // scale weight to match expectation of second model.
		buf.append(factorString);
	    }
	    String leftText = buf.toString();
	    compared.store(name, new Context(first.getItemKey(i), weight, leftText));
	}

	// add second weights to hash table using names as keys.
	for (int i = 0, size = second.getItemCount(); i < size; ++i) {
	    String name = second.getItemName(i);
	    long weight = second.getWeight(i);
	    StringBuffer buf = new StringBuffer(firstLabelWidth + factorStringWidth + 3 + secondLabelWidth);
	    Context context = (Context) compared.lookup(name);
	    if (context != null) {
		buf.append(context.text);
	    } else {
		context = new Context(second.getItemKey(i), 0);  // this is missing from the first model - treat it as a zero.
		compared.store(name, context); // add it so it can be updated below.
		for (int j = 0, jEnd = firstLabelWidth + factorStringWidth; j < jEnd; ++j) {
		    buf.append(' ');
		}
	    }
	    context.weight -= weight;
	    buf.append(strings[1]);
	    second.appendLabel(buf, i, secondLabelWidth);
	    context.text = buf.toString(); // replace the previous text with the new text.
	}

	int size = compared.size();
	Context elements[] = new Context[size];

	// collect the elements into an array
	int i = 0;
	for (Enumeration contexts = compared.elements(); contexts.hasMoreElements();) {
	    Context context = (Context) contexts.nextElement();

	    if (context.text.length() == firstLabelWidth + factorStringWidth) { // this field existed only in first
		// append the whitespace for the second field and separator
		StringBuffer buf = new StringBuffer(firstLabelWidth + factorStringWidth + 3 + secondLabelWidth);
		buf.append(context.text);
		for (int j = 0, jEnd = secondLabelWidth + 3; j < jEnd; ++j) {
		    buf.append(' ');
		}
		context.text = buf.toString();
	    }

	    elements[i++] = context;
	}

	new ArraySorter(null).sort(elements, size);
	setEntries(elements, size);
    }

    /** the combined model is always cumulative */
    @Override
    public boolean isCumulative() {
	return true;
    }

    /** true if both models have positive weights for the same item */
    @Override
    public boolean exceedsBoth(int minWeight) {
	if (0 <= minWeight && minWeight < getItemCount()) {
	    final String key = getItemName(minWeight);
	    int firstIndex = first.indexOf(key);
	    int secondIndex = second.indexOf(key);
	    if (firstIndex >= 0 && secondIndex >= 0) {
		long firstWeight = first.getWeight(firstIndex);
		if (firstWeight > 0) {
		    long secondWeight = second.getWeight(secondIndex);
		    if (secondWeight > 0) {
			return true;
		    }
		}
	    }
	}
	return false;
    }

    /** scales the weights from first to match the weights from the second for a given item */
    @Override
    public void scaleTo(int minWeight) {
	assert exceedsBoth(minWeight) : strings[3];

	final String key = getItemName(minWeight);
	int firstIndex = first.indexOf(key);
	if (firstIndex < 0) {
	    return; // skip any item missing from first
	}

	int secondIndex = second.indexOf(key);
	if (secondIndex < 0) {
	    return; // skip any item missing from second
	}

	long firstWeight = first.getWeight(firstIndex);
	long secondWeight = second.getWeight(secondIndex);
	if (firstWeight == 0) {
	    return; // protect against divide-by-zero
	}

	scale = (double) secondWeight / (double) firstWeight;
	rebuild();
    }

    /** true if we can scale based on an item fitting specific criteria */
    @Override
    public boolean supportsScaling() {
	return true;
    }

    /** Sets the scale to apply to the weights of the first model. */
    @Override
    public void setScale(double scale) {
	this.scale = scale;
	rebuild();
    }

    @Override
    public boolean isValid() {
	return first.isValid() && second.isValid();
    }

    @Override
    public String getName() {
	return first.getName();
    }

    @Override
    public Cell getItem(int i) {
	final String key = getItemName(i);
	int firstIndex = first.indexOf(key);
	int secondIndex = second.indexOf(key);
	assert firstIndex >= 0 || secondIndex >= 0 : strings[0];
	Cell firstItem = firstIndex >= 0 ? first.getItem(firstIndex) : null;
	Cell secondItem = secondIndex >= 0 ? second.getItem(secondIndex) : null;
	return new Cell(firstItem, secondItem);
    }

    @Override
    public void setContext(DisplayOptions displayOptions) {
	// nothing this model needs to adopt
    }

    @Override
    public void reset() {
	// reset is not supported
    }
}
