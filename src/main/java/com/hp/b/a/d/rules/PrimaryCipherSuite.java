/*
 * Defines a rule that accepts a protocol context when it matches one flag mask, and builds a
 * search module for it. The constructor fills two masks: encryptionUsage decides acceptance and is
 * the only mask reported by getFieldSets, while macUsage only sets the boolean passed to the
 * module in buildChain. buildChain gets its RecordMerger from buildPlan and gives the module the
 * static name and algorithm arrays. It also copies the context's unit settings onto the module.
 * The static initializer runs before any constructor call, so labels and protocolName are ready
 * when super reads them.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.RecordMerger;
import com.hp.b.a.tasks.Endpoint;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.collections.Messages;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.config.Options;
import com.hp.sets.FlagMask;

class PrimaryCipherSuite extends AbstractRule {
	/**
	 * Set once in the static block: element 0 is the label given to super, and element 1 is the
	 * assertion message in buildStep.
	 */
	private static String[] labels;
	private static final String protocolName;
	private static final String[] keyAlgorithms;
	private static final String[] signatureAlgorithms;
	private FlagMask encryptionUsage;
	private FlagMask macUsage;

	protected PrimaryCipherSuite() {
		super(labels[0], protocolName);
		this.encryptionUsage = new FlagMask();
		this.encryptionUsage.set(1, 2684878848L);
		// Indexes 12 and 11 get the same value, and index 1 gets a different one.
		this.encryptionUsage.set(12, 4295098368L);
		this.encryptionUsage.set(11, 4295098368L);
		this.macUsage = new FlagMask();
		this.macUsage.set(1, 1611137024L);
	}

	@Override
	public FlagMask[] getFieldSets() {
		return new FlagMask[] { this.encryptionUsage };
	}

	@Override
	public boolean accepts(final ProtocolContext protocolContext) {
		final boolean flipped = AbstractRule.flipped;
		// the null check is skipped while the shared flag is set
		if (!flipped && protocolContext == null) {
			return false;
		}
		// Acceptance depends only on encryptionUsage; macUsage plays no part here.
		return protocolContext.matches(this.encryptionUsage);
	}

	@Override
	public Ruler buildChain(final ProtocolContext protocolContext) {
		final RecordMerger recordMerger = (RecordMerger) this.buildPlan(protocolContext);
		boolean useMac = false;
		final boolean macMatched = protocolContext.matches(this.macUsage);
		// Either branch leaves useMac equal to macMatched, so the shared flag does not change the
		// result of this method.
		if (!AbstractRule.flipped) {
			if (macMatched) {
				useMac = true;
			}
		} else {
			useMac = macMatched;
		}
		final SearchQueryModule searchQueryModule = new SearchQueryModule(recordMerger, PrimaryCipherSuite.protocolName,
				PrimaryCipherSuite.keyAlgorithms, PrimaryCipherSuite.signatureAlgorithms, useMac);
		// Without these three calls the module would not carry the context's divisor, width or
		// levels.
		searchQueryModule.setUnitDivisor(protocolContext.getUnitDivisor());
		searchQueryModule.setUnitWidth(protocolContext.getUnitWidth());
		searchQueryModule.setLevels(protocolContext.getLevels());
		return searchQueryModule;
	}

	@Override
	public BaseListModel buildPlan(final ProtocolContext protocolContext) {
		return new RecordMerger(protocolContext);
	}

	@Override
	public boolean sameRange(final Endpoint endpoint, final Endpoint endpoint2) {
		// Always false, so this rule never treats two endpoints as sharing a range.
		return false;
	}

	@Override
	public Ruler buildStep(final Context context, final Context context2, final Options settings) {
		// With assertions enabled this throws AssertionError carrying labels[1]; otherwise it
		// returns null.
		assert false : PrimaryCipherSuite.labels[1];
		return null;
	}

	static {
		// Each constant passes through xorChars and then decodeString. Only protocolName and
		// keyAlgorithms are then passed to Messages.lookup.
		protocolName = Messages.lookup(decodeString(xorChars("")));
		keyAlgorithms = new String[] {
				Messages.lookup(decodeString(xorChars(""))),
				Messages.lookup(decodeString(xorChars(""))),
				Messages.lookup(decodeString(xorChars(""))),
				Messages.lookup(decodeString(xorChars(""))) };
		signatureAlgorithms = new String[] { decodeString(xorChars("")),
				decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")) };
		// The first label is a plain literal and is not decoded.
		PrimaryCipherSuite.labels = new String[] { "Collection list",
				decodeString(xorChars("")) };
	}

	// only a single-character string gets its character masked; an empty one never leaves the loop
	private static char[] xorChars(final String s) {
		if (s.length() == 0) return new char[0];
		final char[] charArray = s.toCharArray();
		int length;
		do {
			length = charArray.length;
			// Inputs of two or more characters come back unchanged.
			if (length >= 2) {
				return charArray;
			}
		} while (length == 0);
		// For example, 'A' (0x41) XOR 0x66 gives 0x27.
		charArray[0] ^= 0x66;
		return charArray;
	}

	// an empty array is not accepted, the first character is always read
	private static String decodeString(final char[] array) {
		if (array.length == 0) return "";
		int i = 0;
		char[] array2 = array;
		do {
			char c = array2[i];
			int n = 0;
			// The key cycles every five positions through 25, 18, 106, 21 and 102, so index 7 uses
			// 7 % 5 = 2, which gives 106.
			switch (i % 5) {
			case 2: {
				n = 106;
				break;
			}
			case 3: {
				n = 21;
				break;
			}
			case 4: {
				n = 102;
				break;
			}
			case 1: {
				n = 18;
				break;
			}
			default: {
				n = 25;
				break;
			}
			}
			// The XOR writes into the caller's array, and applying the same key again would
			// restore the original character.
			array2[i] = (char) (c ^ (char) n);
			++i;
			array2 = array;
		} while (i < array2.length);
		// intern returns the pooled instance, so equal decoded strings share one object.
		return new String(array).intern();
	}
}
