/*
 * Caches Color objects by integer colour value in a shared Hashtable. Only when Constants.mode is
 * 0 does a miss create and store a new Color; otherwise the lookup returns whatever is cached, or
 * null.
 */
package com.hp.jmeter.timeline;

import java.awt.Color;
import java.util.Hashtable;

public final class ColorCache
{
	private static Hashtable colors = new Hashtable();

	public static Color colorFor(Integer colorref)
	{
		Color color = (Color) colors.get(colorref);
		Color result = color;
		if (Constants.mode == 0)
		{
			if (result == null)
			{
				// new Color(int) reads red, green and blue from bits 16-23, 8-15 and 0-7, so
				// 0x00FF00 yields pure green.
				color = new Color(colorref.intValue());
				colors.put(colorref, color);
			}
			result = color;
		}
		return result;
	}
}
