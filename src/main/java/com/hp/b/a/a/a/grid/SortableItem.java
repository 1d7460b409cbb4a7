/*
 * Pairs an integer value with a label and orders items by the value alone. Sorting a list of these
 * ranks the labels by number, and equal values compare as 0.
 */
package com.hp.b.a.a.a.grid;

class SortableItem
	implements Comparable
{

	public SortableItem(SampleTable sampletable, int i, String s)
	{
		table = sampletable;
		value = i;
		label = s;
	}

	public int getValue()
	{
		return value;
	}

	public String getLabel()
	{
		return label;
	}

	@Override
	public int compareTo(Object obj)
	{
		return (new Integer(value)).compareTo(new Integer(((SortableItem)obj).getValue()));
	}

	int value;
	String label;
	final SampleTable table;
}
