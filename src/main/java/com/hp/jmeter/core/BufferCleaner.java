package com.hp.jmeter.core;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

/**
 * Calls, by reflection, a method on a buffer and then a method on the
 * object that call returns.
 */
public class BufferCleaner {
	private static String[] strings;
	static {
		strings = new String[] { decode(""), decode(""), decode("") };
	}

	/**
	 * Looks up a class by name and, if the buffer is an instance of it,
	 * calls a method on the buffer and a method on the result. Any failure
	 * is ignored.
	 * 
	 * @param b
	 *            the buffer
	 */
	public static void clean(ByteBuffer b) {
		try {
			Class cl = Class.forName(strings[2]);
			if (RecordParser.debugFlag || cl.isInstance(b)) {
				Method m = cl.getMethod(strings[0], new Class[0]);
				m.setAccessible(true);
				Object result = m.invoke(b, new Object[0]);
				Method action = result.getClass().getMethod(strings[1],
						new Class[0]);
				action.invoke(result, new Object[0]);
			}
		} catch (Exception e) {
			/* ignore */
		}
	}

	/**
	 * Strings are stored XOR-masked with a five character key.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int key;
			switch (n % 5) {
			case 0:
				key = 9;
				break;
			case 1:
				key = 125;
				break;
			case 2:
				key = 57;
				break;
			case 3:
				key = 19;
				break;
			default:
				key = 86;
				break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		return new String(chars).intern();
	}
}
