/*
 * A renderer that holds no data. The constructor passes 0 to the superclass and installs an empty
 * Tally array with a count of 0. The update and release methods only log a config-level message,
 * each taken from a different entry of the static strings table.
 */
package com.hp.b.a.stats;

import com.hp.sets.DisplayOptions;

final class NullRenderer extends AbstractRenderer {
	static final boolean assertionsDisabled;
    private static String[] strings;

    static
    {
      // XOR-decode the obfuscated strings with a repeating five-value key
      String[] decoded = new String[2];
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
        int key;
        switch (i % 5) {
          case 0:
            key = 50;
            break;
          case 1:
            key = 22;
            break;
          case 2:
            key = 16;
            break;
          case 3:
            key = 108;
            break;
          default:
            key = 88;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      String str = new String(chars).intern();
      decoded[0] = str;
      chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
        int key;
        switch (i % 5) {
          case 0:
            key = 50;
            break;
          case 1:
            key = 22;
            break;
          case 2:
            key = 16;
            break;
          case 3:
            key = 108;
            break;
          default:
            key = 88;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      str = new String(chars).intern();
      decoded[1] = str;
      strings = decoded;

      assertionsDisabled = !Cell.class.desiredAssertionStatus() ? true : false;
    }
    
	public NullRenderer() {
		super(0);
		// Zero tallies and a count of zero leave the renderer with nothing to show.
		setTallies(new Tally[0], 0);
	}

	@Override
	public void update(DisplayOptions options) {
		// Logs at config level without reading the options or changing any state.
		logger.config(strings[0]);

		if (!(assertionsDisabled))
			throw new AssertionError();
	}

	@Override
	public void release() {
		// Logs at config level. Unlike HistoryModel.release, it detaches from no context.
		logger.config(strings[1]);

		if (!(assertionsDisabled))
			throw new AssertionError();
	}
}
