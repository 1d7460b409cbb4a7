/*
 * Holds count, min and max fields; the constructor ignores its listener argument.
 */
package com.hp.b.a.a.a.grid;

class Statistics
{

	private Statistics()
	{
	}

	long count;
	long min;
	long max;

	Statistics(ChooseOptionActionListener chooseoptionactionlistener)
	{
		this();
	}
}
