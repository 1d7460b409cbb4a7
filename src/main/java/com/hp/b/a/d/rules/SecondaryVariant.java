/*
 * Accepts protocol contexts that match one flag mask and builds a BottomTabListener over the
 * object from buildPlan, passing header arrays, a default text and the number 7. The label literal
 * goes to the superclass. The other strings come from running char arrays through toXorChars and
 * then decodeString at class load, some also through Messages.lookup.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.tasks.Endpoint;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.a.a.grid.BottomTabListener;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.collections.Messages;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.config.Options;
import com.hp.sets.FlagMask;

class SecondaryVariant extends AbstractRule
{
	private static String[] encodedStrings = { "Counts 15", decodeString(toXorChars("")) };

	private FlagMask filter = new FlagMask();
	private static final String serviceName = Messages.lookup(decodeString(toXorChars("")));
	private static final String[] headerNames = { Messages.lookup(decodeString(toXorChars(""))), Messages.lookup(decodeString(toXorChars(""))) };
	private static final String[] headerValues = { decodeString(toXorChars("")), decodeString(toXorChars("")) };
	private static final String defaultValue = Messages.lookup(decodeString(toXorChars("")));

	protected SecondaryVariant()
	{
		super(encodedStrings[0], serviceName);

		// 1L << 16 is 65536, a single bit.
		filter.set(15, 1L << 16);
	}

	@Override
	public FlagMask[] getFieldSets()
	{
		// A fresh array on every call, though its one element is the same mask object each time.
		FlagMask[] filters = { filter };
		return filters;
	}

	@Override
	public boolean accepts(ProtocolContext context)
	{
		return (flipped || context != null) && context.matches(filter);
	}

	@Override
	public Ruler buildChain(ProtocolContext context)
	{
		// The cast relies on buildPlan returning an AbstractRenderer; a subclass overriding
		// buildPlan with another type breaks it at run time.
		AbstractRenderer unit = (AbstractRenderer) buildPlan(context);
		return new BottomTabListener(getLabel(), unit, headerNames, headerValues, defaultValue, 7);
	}

	@Override
	public BaseListModel buildPlan(ProtocolContext context)
	{
		return new ToggleAction(context);
	}

	@Override
	public boolean sameRange(Endpoint first, Endpoint second)
	{
		// No two endpoints are ever treated as the same range.
		return false;
	}

	@Override
	public Ruler buildStep(Context source, Context context, Options sink)
	{
		// Throws AssertionError carrying encodedStrings[1] if assertions are enabled, and returns
		// null if they are not.
		assert false : encodedStrings[1];
		return null;
	}

	private static char[] toXorChars(String s)
	{
		char[] ca = s.toCharArray();

		// only single-character strings are masked here
		if (ca.length == 1)
		{
			ca[0] ^= 'M';
		}

		return ca;
	}

	private static String decodeString(char[] ca)
	{
		for (int i = 0, len = ca.length; i < len; i++)
		{
			// Index mod 5 picks the key, so index 9 takes the default key. The array is
			// overwritten in place before it is copied into the interned String.
			switch (i % 5)
			{
				case 0:
					ca[i] ^= 30;
					break;
				case 1:
					ca[i] ^= 19;
					break;
				case 2:
					ca[i] ^= 'T';
					break;
				case 3:
					ca[i] ^= 'y';
					break;
				default:
					ca[i] ^= 'M';
			}
		}
		return new String(ca).intern();
	}

}
