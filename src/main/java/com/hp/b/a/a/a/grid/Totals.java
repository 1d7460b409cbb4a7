/*
 * Holds min, max, sum and count fields; the constructor ignores its marker argument.
 */
package com.hp.b.a.a.a.grid;

class Totals
{

	private Totals()
	{
	}

	long min;
	long max;
	long sum;
	long count;

	Totals(Marker marker)
	{
		this();
	}
}
