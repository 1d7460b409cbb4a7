package com.hp.jmeter.core;

/**
 * Ten counters of one width (the ten-slot form of {@link CounterBase}); the
 * maximum value tells the width.
 */
public abstract class Counters {
    public abstract long getMaxValue();

    public abstract long getCounterA();

    public abstract void setCounterA(long l);

    public abstract long getCounterB();

    public abstract void setCounterB(long l);

    public abstract long getCounterC();

    public abstract void setCounterC(long l);

    public abstract long getCounterD();

    public abstract void setCounterD(long l);

    public abstract long getCounterE();

    public abstract void setCounterE(long l);

    public abstract long getCounterF();

    public abstract void setCounterF(long l);

    public abstract long getCounterG();

    public abstract void setCounterG(long l);

    public abstract long getCounterH();

    public abstract void setCounterH(long l);

    public abstract long getCounterI();

    public abstract void setCounterI(long l);

    public abstract long getCounterJ();

    public abstract void setCounterJ(long l);
}
