package com.hp.jmeter.core;

import com.hp.jmeter.timeline.ValueBuffer;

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

    RecordParser record;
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

    /** Whether calls were recorded for it. */
    public boolean isActive() {
        return count > 0;
    }

    /** When it began, in ms from the start of the run (the record gives no later start). */
    public long getStart() {
        return 0;
    }

    /** When it ended, in ms from the start of the run. */
    public long getEnd() {
        return capacity;
    }

    /** Whether it stands for several threads (a group). */
    public boolean isAggregated() {
        return !(this instanceof Connector);
    }

    /** How this part of the run spent its time, as a bar of colored fractions. */
    public ValueBuffer getBreakdown() {
        return record.layoutFor(this);
    }

    /** The same bar over the time this part of the run was busy: its idle part (key 6) left out. */
    public ValueBuffer getRatioBreakdown() {
        ValueBuffer bar = getBreakdown();
        int idle = bar.getIndex().indexOf(6);
        float busy = idle < 0 ? 1f : 1f - bar.values[idle];
        if (busy <= 0f || busy >= 1f) {
            return bar;
        }
        ValueBuffer ratios = new ValueBuffer(bar.getIndex());
        for (int i = 0; i < bar.size(); i++) {
            ratios.values[i] = i == idle ? 0f : bar.values[i] / busy;
        }
        return ratios;
    }

    @Override
    public String toString() {
        return describe(false);
    }
}
