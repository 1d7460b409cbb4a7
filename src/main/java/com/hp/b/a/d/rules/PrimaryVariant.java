/*
 * Matches protocol contexts against one flag mask set in the constructor, and builds a
 * BottomTabListener around the object from buildPlan with header names, header values and a
 * default text. Its constant strings are made at class load by toXorChars and then decodeString,
 * and several are then resolved through Messages.lookup.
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

class PrimaryVariant extends AbstractRule
{
	private static String[] encodedStrings = { decodeString(toXorChars("")), "Counts 16" };

	private FlagMask filter = new FlagMask();
	private static final String serviceName = Messages.lookup(decodeString(toXorChars("")));
	private static final String[] headerNames = { Messages.lookup(decodeString(toXorChars(""))), Messages.lookup(decodeString(toXorChars(""))) };
	private static final String[] headerValues = { decodeString(toXorChars("")), decodeString(toXorChars("")) };
	private static final String defaultValue = Messages.lookup(decodeString(toXorChars("")));

	protected PrimaryVariant()
	{
		super(encodedStrings[1], serviceName);

		// 3L << 16 is 196608, which sets bits 16 and 17 together.
		filter.set(16, 3L << 16);
	}

	@Override
	public FlagMask[] getFieldSets()
	{
		// Each call builds a new array, but the array holds the shared mask instance, not a copy.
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
		// The cast holds only while buildPlan returns an AbstractRenderer, so an override
		// returning another type fails here at run time.
		AbstractRenderer unit = (AbstractRenderer) buildPlan(context);
		return new BottomTabListener(getLabel(), unit, headerNames, headerValues, defaultValue, 2);
	}

	@Override
	public BaseListModel buildPlan(ProtocolContext context)
	{
		return new RefreshTask(context);
	}

	@Override
	public boolean sameRange(Endpoint first, Endpoint second)
	{
		return false;
	}

	@Override
	public Ruler buildStep(Context source, Context context, Options sink)
	{
		// With assertions enabled this throws AssertionError with encodedStrings[0] as its
		// message; with them disabled the method returns null.
		assert false : encodedStrings[0];
		return null;
	}

	private static char[] toXorChars(String s)
	{
		char[] ca = s.toCharArray();

		// only single-character strings are masked here
		if (ca.length == 1)
		{
			ca[0] ^= 't';
		}

		return ca;
	}

	private static String decodeString(char[] ca)
	{
		for (int i = 0, len = ca.length; i < len; i++)
		{
			// The key depends on the index mod 5, so index 7 takes the case 2 key. The array is
			// changed in place.
			switch (i % 5)
			{
				case 0:
					ca[i] ^= '4';
					break;
				case 1:
					ca[i] ^= '{';
					break;
				case 2:
					ca[i] ^= '\'';
					break;
				case 3:
					ca[i] ^= ':';
					break;
				default:
					ca[i] ^= 't';
			}
		}
		return new String(ca).intern();
	}

}
