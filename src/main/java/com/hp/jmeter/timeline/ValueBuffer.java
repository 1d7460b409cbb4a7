/*
 * Float values stored by position in a ColorTable, sized once from the table's size at
 * construction. put and get translate a key to a position through indexOf, and get returns 0 for
 * unknown keys. rawValue reads a position directly, while keys and labels pass through to the
 * table.
 */
package com.hp.jmeter.timeline;

public final class ValueBuffer
{
	public ValueBuffer(ColorTable src)
	{
		index = src;
		values = new float[index.size()];
	}

	public int size()
	{
		return values.length;
	}

	public void put(int i, float f)
	{
		// No negative check here, so putting an unknown key fails with an out-of-bounds index.
		int j = index.indexOf(i);
		values[j] = f;
	}

	public ColorTable getIndex()
	{
		return index;
	}

	public float get(int i)
	{
		int j = index.indexOf(i);
		// If indexOf(7) returns -1, get(7) yields 0.0 instead of reading the array.
		if (j < 0)
			return 0.0F;
		else
			return values[j];
	}

	public void putKey(int Index, Integer k)
	{
		index.setKey(Index, k);
	}

	public Integer getKey(int i)
	{
		return index.getKey(i);
	}

	public String getLabel(int i)
	{
		return index.getLabel(i);
	}

	public float rawValue(int i)
	{
		return values[i];
	}

	public float values[];
	private ColorTable index;
}
