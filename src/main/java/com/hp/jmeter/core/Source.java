package com.hp.jmeter.core;

/**
 * A part of a profiled run that has its own call graph and times: a thread
 * ({@link Connector}) or a group of threads ({@link Port}). Times are in ms;
 * a value the record does not give is -1.
 */
public abstract class Source {
    public int id;
    private final String name;
    Section section;
    long capacity;
    long cpuCount = -1;
    long clientOverlap;
    long transactionResources = -1;
    long transactionStatements;
    long startupActivity = -1;
    long count;
    ThreadClock clock;
    Anchor primary;
    Anchor secondary;
    Anchor tertiary;

    private float weightedTotal;
    private float statementCount;
    private long measuredCpu;

    protected Source(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String describe(boolean detail) {
        return name;
    }

    /** The call graph of this part of the run. */
    public Section getSection() {
        return section;
    }

    /** The root of the call graph of this part of the run. */
    public Section getRoot() {
        return section;
    }

    /** How long this part of the run lasted. */
    public long getCapacity() {
        return capacity;
    }

    /** The number of calls recorded. */
    public long getCount() {
        return count;
    }

    public ThreadClock getClock() {
        return clock;
    }

    public boolean hasCpuCount() {
        return cpuCount >= 0;
    }

    /** The CPU time the system measured. */
    public long getCpuCount() {
        return cpuCount;
    }

    /** The part of the other times that the system's CPU time covers too. */
    public long getClientOverlap() {
        return clientOverlap;
    }

    public boolean hasTransactions() {
        return transactionResources >= 0;
    }

    /** The time spent in transactions. */
    public long getTransactionResources() {
        return transactionResources;
    }

    /** The part of the lock time spent within transactions. */
    public long getTransactionStatements() {
        return transactionStatements;
    }

    public boolean hasStartupActivity() {
        return startupActivity >= 0;
    }

    /** The time spent starting up. */
    public long getStartupActivity() {
        return startupActivity;
    }

    public Anchor getPrimary() {
        return primary;
    }

    public Anchor getSecondary() {
        return secondary;
    }

    public Anchor getTertiary() {
        return tertiary;
    }

    /** Keeps the weighted time that the breakdown of this part came to. */
    public void setWeightedTotal(float value) {
        weightedTotal = value;
    }

    /** Keeps the lock time that the breakdown of this part came to. */
    public void setStatementCount(float value) {
        statementCount = value;
    }

    /** Keeps the CPU time that the breakdown of this part came to. */
    public void setCpuCount(long value) {
        measuredCpu = value;
    }

    @Override
    public String toString() {
        return describe(false);
    }
}
