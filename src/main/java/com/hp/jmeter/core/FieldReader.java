/*
 * Reads primitive values, identifiers and string references from the parser's input for one
 * record, counting consumed bytes in position and refusing any read that would pass end. Every
 * read first calls checkRemaining, then pulls from DumpParser.getInput(parser), then advances
 * position, so position equals the bytes consumed unless setPosition overwrites it. Identifier
 * width comes from the parser's identifier size, and string references are resolved through the
 * parser's string table. Static helpers expose these private reads and the fields to other classes
 * in the package.
 */
package com.hp.jmeter.core;

import com.hp.collections.Messages;
import com.hp.perf.model.tasks.TaskException;
import java.io.EOFException;
import java.io.IOException;

/**
 * Reads the values of one record, never past its end.
 */
final class FieldReader {
	private static String[] strings;
	final DumpParser parser;
	private final byte type;
	private final int length;
	private final long end;
	private long position;
	/**
	 * Set once from DumpParser's assertion status; when true, readString returns a looked-up value
	 * without its null check.
	 */
	static final boolean assertionsDisabled;
	static {
		strings = new String[] { decode(""), decode("") };
		assertionsDisabled = !DumpParser.class.desiredAssertionStatus();
	}

	/**
	 * Position starts at 0, so end must be on the same scale as the bytes read through this
	 * reader.
	 */
	public FieldReader(DumpParser parser, byte recordNm2, int length, long endOfObject) {
		this.position = 0;
		this.parser = parser;
		this.type = recordNm2;
		this.length = length;
		this.end = endOfObject;
	}

	/**
	 * Throws EOFException before anything is read when the read would pass end; with position 10
	 * and end 12, a 4 byte read fails but a 2 byte read succeeds.
	 */
	private void checkRemaining(int bytes) throws IOException {
		if (position + bytes > end) {
			throw new EOFException();
		}
	}

	private void skip(int bytes) throws IOException {
		checkRemaining(bytes);
		DumpParser.getInput(parser).skip(bytes);
		position += bytes;
	}

	private byte[] readBytes(int bytes) throws IOException {
		checkRemaining(bytes);
		byte[] data = DumpParser.getInput(parser).readBytes(bytes);
		position += bytes;
		return data;
	}

	private byte readByte() throws IOException {
		checkRemaining(1);
		byte value = DumpParser.getInput(parser).readByte();
		position += 1;
		return value;
	}

	private short readShort() throws IOException {
		checkRemaining(2);
		short value = DumpParser.getInput(parser).readShort();
		position += 2;
		return value;
	}

	private int readInt() throws IOException {
		checkRemaining(4);
		int value = DumpParser.getInput(parser).readInt();
		position += 4;
		return value;
	}

	private long readLong() throws IOException {
		checkRemaining(8);
		long value = DumpParser.getInput(parser).readLong();
		position += 8;
		return value;
	}

	/**
	 * Reads an identifier, whose width is the parser's identifier size.
	 */
	private long readId() throws IOException, TaskException {
		// Widths 4, 2 and 1 are masked so the id is unsigned: a 4 byte value of -1 gives
		// 4294967295, while an 8 byte id is returned as read.
		if (DumpParser.getIdentifierSize(parser) == 4)
			return readInt() & 0xffffffffL;
		if (DumpParser.getIdentifierSize(parser) == 8)
			return readLong();
		if (DumpParser.getIdentifierSize(parser) == 2)
			return readShort() & 0xffffL;
		if (DumpParser.getIdentifierSize(parser) == 1)
			return readByte() & 0xffL;
		// Any other identifier size fails with a TaskException of code 2 whose message ends with
		// that size.
		throw new TaskException(2, Messages.lookup(strings[0])
				+ DumpParser.getIdentifierSize(parser));
	}

	/**
	 * Reads an identifier and looks up its string; 0 gives null.
	 */
	private String readString() throws IOException, TaskException {
		long index = readId();
		// An id of 0 means no string and gives null without touching the table.
		if (index != 0) {
			String value = (String) DumpParser.getStrings(parser).get(index);
			if (assertionsDisabled)
				return value;
			// With assertions enabled, an id missing from the string table raises AssertionError
			// instead of returning null.
			if (assertionsDisabled || value != null)
				return value;
			throw new AssertionError();
		}
		return null;
	}

	/**
	 * Reads a value of the given basic type.
	 */
	private long readValue(byte id) throws IOException, TaskException {
		// Codes 4 and 8 read one byte, 5 and 9 two bytes, 6 and 10 four bytes, 7 and 11 eight
		// bytes, and 2 an identifier; the narrower reads are sign-extended into the long.
		switch (id) {
		case 5:
		case 9:
			return readShort();
		case 8:
			return readByte();
		case 6:
		case 10:
			return readInt();
		case 7:
		case 11:
			return readLong();
		case 4:
			return readByte();
		case 2:
			return readId();
		}
		// Unknown codes, such as 3 or 12, fail with a TaskException of code 2 whose message ends
		// with the code.
		throw new TaskException(2, Messages.lookup(strings[1])
				+ id);
	}

	static int getLength(FieldReader reader) {
		return reader.length;
	}

	static byte getType(FieldReader reader) {
		return reader.type;
	}

	static long getEnd(FieldReader reader) {
		return reader.end;
	}

	static byte readByteFrom(FieldReader reader) throws IOException {
		return reader.readByte();
	}

	static long readIdFrom(FieldReader reader) throws IOException, TaskException {
		return reader.readId();
	}

	static long getPosition(FieldReader reader) {
		return reader.position;
	}

	static byte[] readBytesFrom(FieldReader reader, int bytes) throws IOException {
		return reader.readBytes(bytes);
	}

	static int readIntFrom(FieldReader reader) throws IOException {
		return reader.readInt();
	}

	static String readStringFrom(FieldReader reader) throws IOException, TaskException {
		return reader.readString();
	}

	static short readShortFrom(FieldReader reader) throws IOException {
		return reader.readShort();
	}

	static long readLongFrom(FieldReader reader) throws IOException {
		return reader.readLong();
	}

	static void skipIn(FieldReader reader, int bytes) throws IOException {
		reader.skip(bytes);
	}

	/**
	 * Overwrites position without moving the input, so later bounds checks measure from the new
	 * value; the new value is also returned.
	 */
	static long setPosition(FieldReader reader, long position) {
		reader.position = position;
		return position;
	}

	static long readValueFrom(FieldReader reader, byte id) throws IOException, TaskException {
		return reader.readValue(id);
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
				key = 55;
				break;
			case 1:
				key = 27;
				break;
			case 2:
				key = 17;
				break;
			case 3:
				key = 57;
				break;
			default:
				key = 81;
				break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		return new String(chars).intern();
	}
}
