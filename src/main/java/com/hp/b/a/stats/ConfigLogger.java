package com.hp.b.a.stats;

import com.hp.sets.DisplayOptions;

final class ConfigLogger extends Table {

	public ConfigLogger() {
		super(0);
		setEntries(new Location[0], 0);
	}

	@Override
	public void release() {
		logger.config(decodedStrings[1]);
		// reaching this point is an error while assertions are enabled
		if (!assertionsDisabled) {
			throw new AssertionError();
		}
	}

	@Override
	public void update(DisplayOptions config) {
		logger.config(decodedStrings[0]);
		// reaching this point is an error while assertions are enabled
		if (!assertionsDisabled) {
			throw new AssertionError();
		}
	}

	// the assertion status is taken from Range2
	static final boolean assertionsDisabled = !Range2.class.desiredAssertionStatus();
	private static String decodedStrings[];
	static {
		String tmpStrings[] = new String[2];
		// each string is XOR-decoded with a five-character rotating key
		char encryptedChars[] = "".toCharArray();
		int pos = 0;
		while(pos < encryptedChars.length)
		{
			encryptedChars[pos] ^= pos % 5 == 0 ? 0x6b : pos % 5 == 1 ? 0x6e : pos % 5 == 2 ? 0x6e : pos % 5 == 3 ? 0x7c : 0x36;
			pos++;
		}
		tmpStrings[0] = (new String(encryptedChars)).intern();

		encryptedChars = "".toCharArray();
		pos = 0;
		while(pos < encryptedChars.length)
		{
			encryptedChars[pos] ^= pos % 5 == 0 ? 0x6b : pos % 5 == 1 ? 0x6e : pos % 5 == 2 ? 0x6e : pos % 5 == 3 ? 0x7c : 0x36;
			pos++;
		}
		tmpStrings[1] = (new String(encryptedChars)).intern();

		decodedStrings = tmpStrings;
	}
}
