package com.hp.b.a.stats;

import com.hp.jmeter.util.StringTable;
import com.hp.sets.DisplayOptions;
import java.text.NumberFormat;
import java.util.Enumeration;

/**
 * Model that contains the union of items from a pair of models to facilitate
 * comparison.
 */
public final class ItemComboModel extends AbstractRenderer {
    private static final String strings[] = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
    };
    private AbstractRenderer first;
    private AbstractRenderer second;
    private double scale; // scale factor between models, where f(x) = x * scale.

    /**
     * Constructs a model that combines the information from two models.
     * @param first the first model
     * @param second the second model
     */
    public ItemComboModel(AbstractRenderer first, AbstractRenderer second) {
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
	StringTable compared = new StringTable(2001);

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
	for (int i = 0, size = first.getCount(); i < size; ++i) {
	    String name = first.getKey(i);
	    long weight = first.getValue(i);
	    StringBuffer buf = new StringBuffer(firstLabelWidth + factorStringWidth);
	    if (first.hasRowLabels()) {
		first.appendLabel(buf, i, firstLabelWidth);
	    } else {
		buf.append(pad(firstLabelWidth, first.formatValue(weight)));
	    }
	    if (factorStringWidth > 0) {
		weight = (long) (weight * scale + 0.5); // scale weight to match expectation of second model.
		buf.append(factorString);
	    }
	    String leftText = buf.toString();
	    compared.store(name, new Tally(first.getItem(i), weight, leftText));
	}

	// add second weights to hash table using names as keys.
	for (int i = 0, size = second.getCount(); i < size; ++i) {
	    String name = second.getKey(i);
	    long weight = second.getValue(i);
	    StringBuffer buf = new StringBuffer(firstLabelWidth + factorStringWidth + 3 + secondLabelWidth);
	    Tally context = (Tally) compared.lookup(name);
	    if (context != null) {
		buf.append(context.label);
	    } else {
		context = new Tally(second.getItem(i), 0);  // this is missing from the first model - treat it as a zero.
		compared.store(name, context); // add it so it can be updated below.
		for (int j = 0, jEnd = firstLabelWidth + factorStringWidth; j < jEnd; ++j) {
		    buf.append(' ');
		}
	    }
	    context.count -= weight;
	    buf.append(strings[1]);
	    second.appendLabel(buf, i, secondLabelWidth);
	    context.label = buf.toString(); // replace the previous text with the new text.
	}

	int size = compared.size();
	Tally elements[] = new Tally[size];

	// collect the elements into an array
	int i = 0;
	for (Enumeration contexts = compared.elements(); contexts.hasMoreElements();) {
	    Tally context = (Tally) contexts.nextElement();

	    if (context.label.length() == firstLabelWidth + factorStringWidth) { // this field existed only in first
		// append the whitespace for the second field and separator
		StringBuffer buf = new StringBuffer(firstLabelWidth + factorStringWidth + 3 + secondLabelWidth);
		buf.append(context.label);
		for (int j = 0, jEnd = secondLabelWidth + 3; j < jEnd; ++j) {
		    buf.append(' ');
		}
		context.label = buf.toString();
	    }

	    elements[i++] = context;
	}

	new ValueComparator().sort(elements, size);
	setTallies(elements, size);
    }

    /** the combined model is always cumulative */
    @Override
    public boolean hasRowLabels() {
	return true;
    }

    /** true if both models have positive weights for the same item */
    @Override
    public boolean canNormalizeAt(int minWeight) {
	if (0 <= minWeight && minWeight < getCount()) {
	    final String key = getKey(minWeight);
	    int firstIndex = first.indexOf(key);
	    int secondIndex = second.indexOf(key);
	    if (firstIndex >= 0 && secondIndex >= 0) {
		long firstWeight = first.getValue(firstIndex);
		if (firstWeight > 0) {
		    long secondWeight = second.getValue(secondIndex);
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
    public void normalizeAt(int minWeight) {
	assert canNormalizeAt(minWeight) : strings[3];

	final String key = getKey(minWeight);
	int firstIndex = first.indexOf(key);
	if (firstIndex < 0) {
	    return; // skip any item missing from first
	}

	int secondIndex = second.indexOf(key);
	if (secondIndex < 0) {
	    return; // skip any item missing from second
	}

	long firstWeight = first.getValue(firstIndex);
	long secondWeight = second.getValue(secondIndex);
	if (firstWeight == 0) {
	    return; // protect against divide-by-zero
	}

	scale = (double) secondWeight / (double) firstWeight;
	rebuild();
    }

    /** true if we can scale based on an item fitting specific criteria */
    @Override
    public boolean isScalable() {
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
    public String getTitle() {
	return first.getTitle();
    }

    @Override
    public Cell getCell(int i) {
	final String key = getKey(i);
	int firstIndex = first.indexOf(key);
	int secondIndex = second.indexOf(key);
	assert firstIndex >= 0 || secondIndex >= 0 : strings[0];
	Cell firstItem = firstIndex >= 0 ? first.getCell(firstIndex) : null;
	Cell secondItem = secondIndex >= 0 ? second.getCell(secondIndex) : null;
	return new Cell(firstItem, secondItem);
    }

    @Override
    public void update(DisplayOptions displayOptions) {
	// nothing this model needs to adopt
    }

    @Override
    public void release() {
	// reset is not supported
    }
}
