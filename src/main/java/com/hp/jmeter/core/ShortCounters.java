/*
 * Holds ten counters A to J in short fields, giving each a range of 0 to 65535 by storing the low
 * 16 bits and reading them back unsigned.
 */
package com.hp.jmeter.core;

/**
 * 16 bit counters
 * 
 */
public class ShortCounters extends Counters {

	private short slot1;
	private short slot2;
	private short slot3;
	private short slot4;
	private short slot5;
	private short slot6;
	private short slot7;
	private short slot8;
	private short slot9;
	private short slot10;

	@Override
	public long getMaxValue() {
		// 2^16 - 1 = 65535, the largest value any getter here can return.
		return (1 << 16) - 1;
	}

	@Override
	public long getCounterA() {
		// Masking reads the short as unsigned: a stored -1 comes back as 65535.
		return slot1 & 0xffff;
	}

	@Override
	public void setCounterA(long l) {
		// Keeps only the low 16 bits, so 65536 is stored as 0 and 70000 as 4464; every setter here
		// truncates the same way.
		slot1 = (short) l;
	}

	@Override
	public long getCounterB() {
		return slot2 & 0xffff;
	}

	@Override
	public void setCounterB(long l) {
		slot2 = (short) l;
	}

	@Override
	public long getCounterC() {
		return slot3 & 0xffff;
	}

	@Override
	public void setCounterC(long l) {
		slot3 = (short) l;
	}

	@Override
	public long getCounterD() {
		return slot4 & 0xffff;
	}

	@Override
	public void setCounterD(long l) {
		slot4 = (short) l;
	}

	@Override
	public long getCounterE() {
		return slot5 & 0xffff;
	}

	@Override
	public void setCounterE(long l) {
		slot5 = (short) l;
	}

	@Override
	public long getCounterF() {
		return slot6 & 0xffff;
	}

	@Override
	public void setCounterF(long l) {
		slot6 = (short) l;
	}

	@Override
	public long getCounterG() {
		return slot7 & 0xffff;
	}

	@Override
	public void setCounterG(long l) {
		slot7 = (short) l;
	}

	@Override
	public long getCounterH() {
		return slot8 & 0xffff;
	}

	@Override
	public void setCounterH(long l) {
		slot8 = (short) l;
	}

	@Override
	public long getCounterI() {
		return slot9 & 0xffff;
	}

	@Override
	public void setCounterI(long l) {
		slot9 = (short) l;
	}

	@Override
	public long getCounterJ() {
		return slot10 & 0xffff;
	}

	@Override
	public void setCounterJ(long l) {
		slot10 = (short) l;
	}

}
