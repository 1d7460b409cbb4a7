/*
 * Holds ten counters A to J in long fields that are stored and returned unchanged, so they use the
 * full signed 64 bit range with no truncation or masking.
 */
package com.hp.jmeter.core;

/**
 * 64 bit counters
 * 
 */
public class LongCounters extends Counters {

	private long slot1;
	private long slot2;
	private long slot3;
	private long slot4;
	private long slot5;
	private long slot6;
	private long slot7;
	private long slot8;
	private long slot9;
	private long slot10;

	@Override
	public long getMaxValue() {
		// This is 9223372036854775807; unlike the int and short forms, a negative value passed to
		// a setter is kept and returned negative.
		return Long.MAX_VALUE;
	}

	@Override
	public long getCounterA() {
		return slot1;
	}

	@Override
	public void setCounterA(long l) {
		// Stores the value as given, as every setter here does, so a getter returns exactly what
		// was last set, or 0 before any set.
		slot1 = l;
	}

	@Override
	public long getCounterB() {
		return slot2;
	}

	@Override
	public void setCounterB(long l) {
		slot2 = l;
	}

	@Override
	public long getCounterC() {
		return slot3;
	}

	@Override
	public void setCounterC(long l) {
		slot3 = l;
	}

	@Override
	public long getCounterD() {
		return slot4;
	}

	@Override
	public void setCounterD(long l) {
		slot4 = l;
	}

	@Override
	public void setCounterE(long l) {
		slot5 = l;
	}

	@Override
	public long getCounterE() {
		return slot5;
	}

	@Override
	public void setCounterF(long l) {
		slot6 = l;
	}

	@Override
	public long getCounterF() {
		return slot6;
	}

	@Override
	public void setCounterG(long l) {
		slot7 = l;
	}

	@Override
	public long getCounterG() {
		return slot7;
	}

	@Override
	public void setCounterH(long l) {
		slot8 = l;
	}

	@Override
	public long getCounterH() {
		return slot8;
	}

	@Override
	public void setCounterI(long l) {
		slot9 = l;
	}

	@Override
	public long getCounterI() {
		return slot9;
	}

	@Override
	public void setCounterJ(long l) {
		slot10 = l;
	}

	@Override
	public long getCounterJ() {
		return slot10;
	}

}
