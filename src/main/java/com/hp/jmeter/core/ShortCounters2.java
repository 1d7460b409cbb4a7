/*
 * Stores the thirteen counters in short fields read back as unsigned 16-bit values, giving a range
 * of 0 to 65535. StatsTracker starts every tracker with this class and moves to the int or long
 * variant only when a value exceeds getCounterLimit.
 */
package com.hp.jmeter.core;

public class ShortCounters2 extends CounterBase { 
	
	public ShortCounters2() {
	}
	
    @Override
    public long getCounterLimit() {
        // (1L << 16) - 1 is 65535, the largest unsigned 16-bit value. StatsTracker moves anything
        // larger to IntCounters2, or to LongCounters2 when it exceeds 0xFFFFFFFFL.
        return (1L << 16) - 1;
    }
    
	private short counterA;
	/**
	 * Masking with 0xffffL undoes sign extension: 65535 is stored as short -1 and reads back as
	 * 65535, not -1. Each counter below uses the same pattern.
	 */
	@Override public long  getCounterA() { return 0xffffL & (long) this.counterA;}
	/**
	 * The cast keeps only the low 16 bits. For example, 65536 is stored as 0 and 70000 as 4464,
	 * and a negative argument such as -1 reads back as 65535. Callers must therefore check
	 * getCounterLimit first.
	 */
	@Override public void setCounterA(long l) { this.counterA =(short) l;}

	private short counterB;
	@Override public long  getCounterB() { return 0xffffL & (long) this.counterB;}
	@Override public void setCounterB(long l) { this.counterB =(short) l;}
	
	private short counterC;
	@Override public long  getCounterC() { return 0xffffL & (long) this.counterC;}
	@Override public void setCounterC(long l) { this.counterC =(short) l;}
	
	private short counterD;
	@Override public long  getCounterD() { return 0xffffL & (long) this.counterD;}
	@Override public void setCounterD(long l) { this.counterD =(short) l;}
	
	private short counterE;
	@Override public long  getCounterE() { return 0xffffL & (long) this.counterE;}
	@Override public void setCounterE(long l) { this.counterE =(short) l;}
	
	private short counterF;
	@Override public long  getCounterF() { return 0xffffL & (long) this.counterF;}
	@Override public void setCounterF(long l) { this.counterF =(short) l;}
	
	private short counterG; 
	@Override public long  getCounterG() { return 0xffffL & (long) this.counterG;}
	@Override public void setCounterG(long l) { this.counterG =(short) l;}
	
	private short counterH;
	@Override public long  getCounterH() { return 0xffffL & (long) this.counterH;}
	@Override public void setCounterH(long l) { this.counterH =(short) l;}
	
	private short counterI;
	@Override public long  getCounterI() { return 0xffffL & (long) this.counterI;}
	@Override public void setCounterI(long l) { this.counterI =(short) l;}
	
	private short counterJ;
	@Override public long  getCounterJ() { return 0xffffL & (long) this.counterJ;}
	@Override public void setCounterJ(long l) { this.counterJ =(short) l;}
	
	private short counterK;
	@Override public long  getCounterK() { return 0xffffL & (long) this.counterK;}
	@Override public void setCounterK(long l) { this.counterK =(short) l;}
	
	private short counterL;
	@Override public long  getCounterL() { return 0xffffL & (long) this.counterL;}
	@Override public void setCounterL(long l) { this.counterL =(short) l;}
	
	private short counterM;
	@Override public long  getCounterM() { return 0xffffL & (long) this.counterM;}
	@Override public void setCounterM(long l) { this.counterM =(short) l;}
	
}
