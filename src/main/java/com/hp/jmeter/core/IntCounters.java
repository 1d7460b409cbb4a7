/*
 * Holds ten counters A to J in int fields, giving each a range of 0 to 4294967295 by storing the
 * low 32 bits and reading them back unsigned.
 */
package com.hp.jmeter.core;

/**
 * 32 bit counters
 * 
 */
public class IntCounters extends Counters {
	private int slot1;
	private int slot2;
	private int slot3;
	private int slot4;
	private int slot5;
	private int slot6;
	private int slot7;
	private int slot8;
	private int slot9;
	private int slot0;

	@Override
	public long getMaxValue() {
		// 2^32 - 1 = 4294967295, the largest value any getter here can return.
		return (1l << 32) - 1;
	}

	@Override
	public long getCounterA() {
		// Masking reads the int as unsigned: a stored -1 comes back as 4294967295.
		return slot1 & 0xffffffffl;
	}

	@Override
	public void setCounterA(long l) {
		// Keeps only the low 32 bits, so 4294967296 is stored as 0 and 4294967297 as 1; every
		// setter here truncates the same way.
		slot1 = (int) l;
	}

	@Override
	public long getCounterB() {
		return slot2 & 0xffffffffl;
	}

	@Override
	public void setCounterB(long l) {
		slot2 = (int) l;
	}

	@Override
	public long getCounterC() {
		return slot3 & 0xffffffffl;
	}

	@Override
	public void setCounterC(long l) {
		slot3 = (int) l;
	}

	@Override
	public long getCounterD() {
		return slot4 & 0xffffffffl;
	}

	@Override
	public void setCounterD(long l) {
		slot4 = (int) l;
	}

	@Override
	public void setCounterE(long l) {
		slot5 = (int) l;
	}

	@Override
	public long getCounterE() {
		return slot5 & 0xffffffffl;
	}

	@Override
	public void setCounterF(long l) {
		slot6 = (int) l;
	}

	@Override
	public long getCounterF() {
		return slot6 & 0xffffffffl;
	}

	@Override
	public void setCounterG(long l) {
		slot7 = (int) l;
	}

	@Override
	public long getCounterG() {
		return slot7 & 0xffffffffl;
	}

	@Override
	public void setCounterH(long l) {
		slot8 = (int) l;
	}

	@Override
	public long getCounterH() {
		return slot8 & 0xffffffffl;
	}

	@Override
	public void setCounterI(long l) {
		slot9 = (int) l;
	}

	@Override
	public long getCounterI() {
		return slot9 & 0xffffffffl;
	}

	@Override
	public void setCounterJ(long l) {
		slot0 = (int) l;
	}

	@Override
	public long getCounterJ() {
		return slot0 & 0xffffffffl;
	}

}
