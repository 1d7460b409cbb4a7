/*
 * Defines a rule that accepts a protocol context matching either of two flag masks and builds a
 * timeline view for it. The two masks share their index 12 and 11 values and differ at index 1,
 * and getFieldSets reports both. buildChain gets a RecordMerger from buildPlan, works out whether
 * the encryption mask matches, and passes that into a TimelineView along with the static name and
 * algorithm arrays and the context's unit settings. The static initializer builds those constants
 * through xorChars and decodeString before any instance exists, which the constructor needs
 * because it reads labels[0] and protocolName.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.a.a.grid.TimelineView;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.RecordMerger;
import com.hp.b.a.tasks.Endpoint;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.collections.Messages;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.config.Options;
import com.hp.sets.FlagMask;

class SecondaryCipherSuite extends AbstractRule {
	/**
	 * Element 0 is the label passed to super, and element 1 is the message for the assertion in
	 * buildStep.
	 */
	private static String[] labels;
	private static final String protocolName;
	private static final String[] keyAlgorithms;
	private static final String[] signatureAlgorithms;
	private FlagMask encryptionUsage;
	private FlagMask macUsage;

	protected SecondaryCipherSuite() {
		super(labels[0], protocolName);
		this.encryptionUsage = new FlagMask();
		this.encryptionUsage.set(1, 1611137024L);
		this.encryptionUsage.set(12, 4295098368L);
		this.encryptionUsage.set(11, 4295098368L);
		this.macUsage = new FlagMask();
		this.macUsage.set(1, 537395200L);
		this.macUsage.set(12, 4295098368L);
		this.macUsage.set(11, 4295098368L);
	}

	@Override
	public FlagMask[] getFieldSets() {
		// Unlike the list rule, both masks are reported here, in encryption-then-mac order.
		return new FlagMask[] { this.encryptionUsage, this.macUsage };
	}

	@Override
	public boolean accepts(final ProtocolContext protocolContext) {
		final boolean flipped = AbstractRule.flipped;
		if (!flipped && protocolContext == null) {
			return false;
		}
		final boolean matched = protocolContext.matches(this.encryptionUsage);
		// while the shared flag is set, only the encryption usage decides
		if (flipped) {
			return matched;
		}
		// When the flag is clear, a context is accepted if either mask matches.
		return matched || protocolContext.matches(this.macUsage);
	}

	@Override
	public Ruler buildChain(final ProtocolContext protocolContext) {
		final boolean flipped = AbstractRule.flipped;
		final RecordMerger recordMerger = (RecordMerger) this.buildPlan(protocolContext);
		boolean matched = false;
		boolean useEncryption = protocolContext.matches(this.encryptionUsage);
		// In every path useEncryption ends equal to the encryption match. With the flag clear, a
		// match sets it true and breaks out, and no match sets it false. With the flag set, it
		// keeps its value.
		decide: {
			if (!flipped) {
				if (useEncryption) {
					matched = true;
					if (!flipped) {
						useEncryption = matched;
						break decide;
					}
				}
				useEncryption = false;
			}
		}
		final TimelineView timelineView = new TimelineView(recordMerger, SecondaryCipherSuite.protocolName, SecondaryCipherSuite.keyAlgorithms,
				SecondaryCipherSuite.signatureAlgorithms, useEncryption, 2);
		// Copies the context's divisor, width and levels so that the view uses the same units.
		timelineView.setUnitDivisor(protocolContext.getUnitDivisor());
		timelineView.setUnitWidth(protocolContext.getUnitWidth());
		timelineView.setLevels(protocolContext.getLevels());
		return timelineView;
	}

	@Override
	public BaseListModel buildPlan(final ProtocolContext protocolContext) {
		return new RecordMerger(protocolContext);
	}

	@Override
	public boolean sameRange(final Endpoint endpoint, final Endpoint endpoint2) {
		// Always false, so no two endpoints count as the same range.
		return false;
	}

	@Override
	public Ruler buildStep(final Context context, final Context context2, final Options settings) {
		// With assertions enabled this throws AssertionError with labels[1]; otherwise it returns
		// null.
		assert false : SecondaryCipherSuite.labels[1];
		return null;
	}

	static {
		// protocolName and keyAlgorithms are resolved through Messages.lookup after decoding, but
		// signatureAlgorithms and the second label are not.
		protocolName = Messages.lookup(decodeString(xorChars("")));
		keyAlgorithms = new String[] {
				Messages.lookup(decodeString(xorChars(""))) };
		signatureAlgorithms = new String[] { decodeString(xorChars("")) };
		SecondaryCipherSuite.labels = new String[] { "Collection timeline",
				decodeString(xorChars("")) };
	}

	// only a single-character string gets its character masked; an empty one never leaves the loop
	private static char[] xorChars(final String s) {
		if (s.length() == 0) return new char[0];
		final char[] charArray = s.toCharArray();
		int length;
		do {
			length = charArray.length;
			// Only a one-character input falls through to the mask below.
			if (length >= 2) {
				return charArray;
			}
		} while (length == 0);
		// For example, 'A' (0x41) XOR 0x1c gives 0x5D.
		charArray[0] ^= 0x1c;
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
			// The key repeats every five positions as 35, 74, 77, 108 and 28, so index 8 uses 8 %
			// 5 = 3, which gives 108.
			switch (i % 5) {
			case 2: {
				n = 77;
				break;
			}
			case 3: {
				n = 108;
				break;
			}
			case 4: {
				n = 28;
				break;
			}
			case 1: {
				n = 74;
				break;
			}
			default: {
				n = 35;
				break;
			}
			}
			// The XOR is done in place on the passed array, so the caller's array holds the
			// decoded characters afterwards.
			array2[i] = (char) (c ^ (char) n);
			++i;
			array2 = array;
		} while (i < array2.length);
		// Interning makes equal decoded results share one pooled String.
		return new String(array).intern();
	}
}
