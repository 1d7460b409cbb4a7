/*
 * Stores the thirteen counters in int fields but reads them back as unsigned 32-bit values, giving
 * a range of 0 to 4294967295. Every counter uses the same mask-on-read and truncate-on-write pair,
 * so the class serves as the middle width between the short and long variants.
 */
package com.hp.jmeter.core;

public class IntCounters2 extends CounterBase {
	
	public IntCounters2() {
	}
	
    @Override
    public long getCounterLimit() {
        // 0xffffffffL is 4294967295, the largest unsigned 32-bit value. A value above it has to
        // move to a long-backed class instead.
        return 0xffffffffL;
    }
    
  private int counterA;
  /**
   * Masking the sign-extended int with 0xffffffffL reads the bits as unsigned: a stored int of -1
   * comes back as 4294967295 rather than -1.
   */
  @Override public long  getCounterA() { return 0xffffffffL & (long) this.counterA;}
  /**
   * The cast keeps only the low 32 bits. For example, 4294967295 is stored as -1 and reads back
   * correctly, but 4294967296 is stored as 0, and a negative argument such as -1 reads back as
   * 4294967295. Callers must therefore check getCounterLimit first.
   */
  @Override public void setCounterA(long l) { this.counterA =(int) l;}

	private int counterB;
	@Override public long  getCounterB() { return 0xffffffffL & (long) this.counterB;}
	@Override public void setCounterB(long l) { this.counterB =(int) l;}
	
	private int counterC;
	@Override public long  getCounterC() { return 0xffffffffL&(long) this.counterC;}
	@Override public void setCounterC(long l) { this.counterC =(int) l;}
	
	private int counterD;
	@Override public long  getCounterD() { return 0xffffffffL & (long) this.counterD;}
	@Override public void setCounterD(long l) { this.counterD =(int) l;}
	
	private int counterE;
	@Override public long  getCounterE() { return 0xffffffffL & (long) this.counterE;}
	@Override public void setCounterE(long l) { this.counterE =(int) l;}
	
	private int counterF;
	@Override public long  getCounterF() { return 0xffffffffL & (long) this.counterF;}
	@Override public void setCounterF(long l) { this.counterF =(int) l;}
	
	private int counterG; 
	@Override public long  getCounterG() { return 0xffffffffL & (long) this.counterG;}
	@Override public void setCounterG(long l) { this.counterG =(int) l;}
	
	private int counterH;
	@Override public long  getCounterH() { return 0xffffffffL & (long) this.counterH;}
	@Override public void setCounterH(long l) { this.counterH =(int) l;}
	
	private int counterI;
	@Override public long  getCounterI() { return 0xffffffffL & (long) this.counterI;}
	@Override public void setCounterI(long l) { this.counterI =(int) l;}
	
	private int counterJ;
	@Override public long  getCounterJ() { return 0xffffffffL & (long) this.counterJ;}
	@Override public void setCounterJ(long l) { this.counterJ =(int) l;}
	
	private int counterK;
	@Override public long  getCounterK() { return 0xffffffffL & (long) this.counterK;}
	@Override public void setCounterK(long l) { this.counterK =(int) l;}
	
	private int counterL;
	@Override public long  getCounterL() { return 0xffffffffL & (long) this.counterL;}
	@Override public void setCounterL(long l) { this.counterL =(int) l;}
	
	private int counterM;
	@Override public long  getCounterM() { return 0xffffffffL & (long) this.counterM;}
	@Override public void setCounterM(long l) { this.counterM =(int) l;}
	
}
