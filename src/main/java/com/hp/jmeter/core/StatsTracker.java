package com.hp.jmeter.core;

import com.hp.b.a.tasks.MethodKey;
import java.util.Enumeration;
import java.util.Vector;

/** 
 * Holds the counters of one method together with the samples recorded for it.
 */
public final class StatsTracker {
    public boolean enabled;

    public Object tag;

    private int depth;

    private MethodKey clock;

    private Connector thread;

    public long elapsed;

    private Vector samples;

    /**
     * Counters start out as shorts and are replaced by wider ones as soon as
     * a value no longer fits.
     */
    private CounterBase counters = new ShortCounters2();

    private static long threshold = -3L;

    private static final String[] assertionMessages = { decode(""), decode("") };

    /**
     * Reverses the XOR applied to the stored assertion messages.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 25;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 66;
                    break;
                default:
                    key = 94;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public StatsTracker(MethodKey clock) {
        this.clock = clock;
        this.samples = new Vector(0);
    }

    public long getCounterB() {
        return counters.getCounterB();
    }

    public long getCounterC() {
        return counters.getCounterC();
    }

    public long getCounterD() {
        return counters.getCounterD();
    }

    public long getCounterE() {
        return counters.getCounterE();
    }

    public long getCounterF() {
        return counters.getCounterF();
    }

    public long getCounterG() {
        return counters.getCounterG();
    }

    public long getCounterH() {
        return counters.getCounterH();
    }

    public long getCounterI() {
        return counters.getCounterI();
    }

    public long getCounterK() {
        return counters.getCounterK();
    }

    public long getCounterM() {
        return counters.getCounterM();
    }

    public long getCounterA() {
        return counters.getCounterA();
    }

    public int getDepth() {
        return depth;
    }

    public Vector getSamples() {
        return samples;
    }

    public MethodKey getClock() {
        return clock;
    }

    /** The thread whose calls this node counts. */
    public Connector getThread() {
        return thread;
    }

    void setThread(Connector thread) {
        this.thread = thread;
    }

    /** The method's own clock time. */
    public long getRuntimeCount() {
        return getCounterE();
    }

    /** The method's own time waiting for locks. */
    public long getTransactionCount() {
        return getCounterI();
    }

    /** The method's own CPU time. */
    public long getStartupCount() {
        return getCounterC();
    }

    public void addSample(Edge edge) {
        samples.addElement(edge);
    }

    public void addToCounterA(long i) {
        long j = counters.getCounterA() + i;
        ensureCapacity(j);
        counters.setCounterA(j);
    }

    public void addToCounterB(long i) {
        long j = counters.getCounterB() + i;
        ensureCapacity(j);
        counters.setCounterB(j);
    }

    public void addToCounterD(long i) {
        long j = counters.getCounterD() + i;
        ensureCapacity(j);
        counters.setCounterD(j);
    }

    public void addToCounterE(long i) {
        long j = counters.getCounterE() + i;
        ensureCapacity(j);
        counters.setCounterE(j);
    }

    public void addToCounterF(long i) {
        long j = counters.getCounterF() + i;
        ensureCapacity(j);
        counters.setCounterF(j);
    }

    public void addToCounterH(long i) {
        long j = counters.getCounterH() + i;
        ensureCapacity(j);
        counters.setCounterH(j);
    }

    public void setCounterI(long l) {
        ensureCapacity(l);
        counters.setCounterI(l);
    }

    public void addToCounterJ(long i) {
        long j = counters.getCounterJ() + i;
        ensureCapacity(j);
        counters.setCounterJ(j);
    }

    public void addToCounterL(long i) {
        long j = counters.getCounterL() + i;
        ensureCapacity(j);
        counters.setCounterL(j);
    }

    public void incrementDepth() {
        depth++;
    }

    public void setCounterE(long l) {
        ensureCapacity(l);
        counters.setCounterE(l);
    }

    /**
     * Counters start out as short integers and get promoted to int or long
     * as needed.
     * 
     * @param aValue
     */
    private void ensureCapacity(long aValue) {
        long limit = counters.getCounterLimit();
        if (aValue > limit) {
            CounterBase countersLarger = null;
            if (aValue > 0xFFFFFFFFL) {
                countersLarger = new LongCounters2();
            } else {
                countersLarger = new IntCounters2();
            }
            countersLarger.setCounterA(counters.getCounterA());
            countersLarger.setCounterB(counters.getCounterB());
            countersLarger.setCounterC(counters.getCounterC());
            countersLarger.setCounterD(counters.getCounterD());
            countersLarger.setCounterE(counters.getCounterE());
            countersLarger.setCounterF(counters.getCounterF());
            countersLarger.setCounterG(counters.getCounterG());
            countersLarger.setCounterH(counters.getCounterH());
            countersLarger.setCounterI(counters.getCounterI());
            countersLarger.setCounterJ(counters.getCounterJ());
            countersLarger.setCounterK(counters.getCounterK());
            countersLarger.setCounterL(counters.getCounterL());
            countersLarger.setCounterM(counters.getCounterM());
            this.counters = countersLarger;
        }
    }

    /**
     * Scales counters B, C, D and E by the given factor, rounding to the
     * nearest value.
     * 
     * @param aCorrection the factor to apply
     */
    public void scaleCounters(float aCorrection) {
        long newB = (long) ((counters.getCounterB() * aCorrection) + 0.5f);
        ensureCapacity(newB);
        counters.setCounterB(newB);
        long newC = (long) ((counters.getCounterC() * aCorrection) + 0.5f);
        ensureCapacity(newC);
        counters.setCounterC(newC);
        long newD = (long) ((counters.getCounterD() * aCorrection) + 0.5f);
        ensureCapacity(newD);
        counters.setCounterD(newD);
        long newE = (long) ((counters.getCounterE() * aCorrection) + 0.5f);
        ensureCapacity(newE);
        counters.setCounterE(newE);
    }

    /**
     * Moves counters D and E into counters B and C and clears D and E.
     */
    public void rotateCounters() {
        // b = d
        counters.setCounterB(counters.getCounterD());
        counters.setCounterD(0);
        // c = e
        counters.setCounterC(counters.getCounterE());
        counters.setCounterE(0);
    }

    /**
     * Sets counters C, E, I, K and M to what counters B, D, H, J and L hold
     * beyond the totals of the samples, never below zero.
     */
    public void reconcileCounters() {
        long temp;

        // ==========================================
        // total the samples
        Enumeration allSamples = samples.elements();
        temp = 0;
        long sumD = 0;
        long tempFirstWithheld = 0;
        long sampledTotalElapsed = 0;
        long tempTotalWithheld = 0;
        while (allSamples.hasMoreElements()) {
            Edge edge = (Edge) allSamples.nextElement();
            temp += edge.getCounterB();
            sumD += edge.getCounterD();
            tempFirstWithheld += edge.getCounterH();
            sampledTotalElapsed += edge.getCounterJ();
            tempTotalWithheld += edge.getCounterL();
        }

        // ==========================================
        temp = counters.getCounterB() - temp;
        counters.setCounterC(Math.max(0, temp));
        if (temp < threshold && 0 != depth) {
            // a larger deficit is clamped to zero as well
        }

        // ==========================================
        temp = counters.getCounterD() - sumD;
        counters.setCounterE(Math.max(0, temp));
        if (temp < threshold && 0 != depth) {
            // a larger deficit is clamped to zero as well
        }

        // ==========================================
        temp = counters.getCounterH() - tempFirstWithheld;
        counters.setCounterI(Math.max(0, temp));
        if (temp < threshold && 0 != depth) {
            // a larger deficit is clamped to zero as well
        }

        // ==========================================
        temp = counters.getCounterJ() - sampledTotalElapsed;
        counters.setCounterK(Math.max(0, temp));
        if (temp < 0 && 0 != depth) {
            // a deficit is clamped to zero as well
        }

        // ==========================================
        temp = counters.getCounterL() - tempTotalWithheld;
        counters.setCounterM(Math.max(0, temp));
    }

    /**
     * Sets counter G to what counter F holds beyond the sample totals, never
     * below zero.
     */
    public void reconcileCounterF() {
        // ==========================================
        // total the first samples
        Enumeration allSamples = samples.elements();
        long temp = 0;
        while (allSamples.hasMoreElements()) {
            Edge edge = (Edge) allSamples.nextElement();
            temp += edge.getCounterF();
        }

        // ==========================================
        // adjust counter G
        temp = counters.getCounterF() - temp;
        counters.setCounterG(Math.max(0, temp));
        if (temp < threshold) {
            // a larger deficit is clamped to zero as well
        }
    }

    /**
     * apply the samples to the counters
     */
    public void applySampleTotals() {
        // ==========================================
        // total the samples
        Enumeration allSamples = samples.elements();
        long temp = 0;
        long sumD = 0;
        long mySumH = 0;
        long sumJ = 0;
        long tempTotalWithheld = 0;

        assert depth == 0 : assertionMessages[1];

        while (allSamples.hasMoreElements()) {
            Edge edge = (Edge) allSamples.nextElement();
            temp += edge.getCounterB();
            sumD += edge.getCounterD();
            mySumH += edge.getCounterH();
            sumJ += edge.getCounterJ();
            tempTotalWithheld += edge.getCounterL();
        }
        temp += getCounterC();
        ensureCapacity(temp);
        counters.setCounterB(temp);
        temp = getCounterE();
        temp += sumD;
        ensureCapacity(temp);
        counters.setCounterD(temp);
        temp = getCounterI();
        temp += mySumH;
        ensureCapacity(temp);
        counters.setCounterH(temp);

        temp = counters.getCounterK();
        temp += sumJ;
        ensureCapacity(temp);
        counters.setCounterJ(temp);

        temp = getCounterM();
        temp += tempTotalWithheld;
        ensureCapacity(temp);
        counters.setCounterL(temp);
    }

    public void applySampleFirsts() {
        Enumeration allSamples = samples.elements();
        long temp = 0;

        assert depth == 0 : assertionMessages[0];

        while (allSamples.hasMoreElements()) {
            Edge edge = (Edge) allSamples.nextElement();
            temp += edge.getCounterF();
        }
        temp += getCounterG();
        ensureCapacity(temp);
        counters.setCounterF(temp);
    }
}
