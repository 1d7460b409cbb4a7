/*
 * Holds the thirteen counters in long fields with no masking or truncation, so each getter returns
 * exactly what its setter stored. This is the widest counter implementation; values beyond
 * 0xFFFFFFFFL are moved here, and nothing wider exists to move to after it.
 */
package com.hp.jmeter.core;

public class LongCounters2 extends CounterBase {

    public LongCounters2() {
	}

    @Override
    public long getCounterLimit() {
        // Long.MAX_VALUE means a limit check against this class never fails. A sum that overflows
        // long arithmetic wraps to a negative value before it reaches any setter.
        return Long.MAX_VALUE;
    }
    
	/**
	 * Unlike the short and int variants, negative values are kept as negative here. For example,
	 * setCounterA(-5) reads back -5, not a large unsigned number.
	 */
	private long counterA;
	@Override public long  getCounterA() { return this.counterA;}
	@Override public void setCounterA(long l) { this.counterA = l;}
	
	private long counterB;
	@Override public long  getCounterB() { return this.counterB;}
	@Override public void setCounterB(long l) { this.counterB = l;}
	
	private long counterC;
	@Override public long  getCounterC() { return this.counterC;}
	@Override public void setCounterC(long l) { this.counterC = l;}
	
	private long counterD;
	@Override public long  getCounterD() { return this.counterD;}
	@Override public void setCounterD(long l) { this.counterD = l;}
	
	private long counterE;
	@Override public long  getCounterE() { return this.counterE;}
	@Override public void setCounterE(long l) { this.counterE = l;}
	
	private long counterF;
	@Override public long  getCounterF() { return this.counterF;}
	@Override public void setCounterF(long l) { this.counterF = l;}
	
	private long counterG; 
	@Override public long  getCounterG() { return this.counterG;}
	@Override public void setCounterG(long l) { this.counterG = l;}
	
	private long counterH;
	@Override public long  getCounterH() { return this.counterH;}
	@Override public void setCounterH(long l) { this.counterH = l;}
	
	private long counterI;
	@Override public long  getCounterI() { return this.counterI;}
	@Override public void setCounterI(long l) { this.counterI = l;}
	
	private long counterJ;
	@Override public long  getCounterJ() { return this.counterJ;}
	@Override public void setCounterJ(long l) { this.counterJ = l;}
	
	private long counterK;
	@Override public long  getCounterK() { return this.counterK;}
	@Override public void setCounterK(long l) { this.counterK = l;}
	
	private long counterL;
	@Override public long  getCounterL() { return this.counterL;}
	@Override public void setCounterL(long l) { this.counterL = l;}
	
	private long counterM;
	@Override public long  getCounterM() { return this.counterM;}
	@Override public void setCounterM(long l) { this.counterM = l;}  
}
