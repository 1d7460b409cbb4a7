package com.hp.ui;

/**
 * One event of a GC log: a collection or a concurrent phase, with the heap
 * before and after it. {@link LogParser} fills the event, {@link StatsParser}
 * the details of one -XX:+PrintGCDetails line (an event of its own, kept by
 * the event it details). Sizes are in bytes, times in
 * seconds from the start of the JVM.
 * <p>
 * Types as the parsers set them: 0 a pause with no heap before (CMS marks),
 * 1 a parallel scavenge, 2 a young collection, 4 a G1 evacuation pause, 5 a G1
 * remark, 6 a G1 marking cycle, 7 an aborted marking cycle, 10 a ParNew young
 * collection, 12 a young collection that ended in a full one, 14 a collection
 * asked for by System.gc(), 15 a full collection, 29 G1 concurrent marking,
 * 30 the G1 cleanup pause.
 * <p>
 * Spaces are the young spaces (first: eden, second: the survivor in use),
 * generations the old one (first), the permanent one (second) and the
 * metaspace (third).
 */
public class MemoryStats {
    private static boolean modernFormat;

    private int type;
    private double timestamp;
    private String timestampText = "";
    private double duration;
    private int flags;
    private int format;
    private MemoryStats details;

    private long heapBefore;
    private long heapAfter;
    private long heapTotal;

    private long firstSpaceCapacity;
    private long firstSpaceUsedBefore;
    private long firstSpaceUsedAfter;
    private long secondSpaceCapacity;
    private long secondSpaceUsedBefore;
    private long secondSpaceUsedAfter;

    private long firstGenCapacity;
    private long firstGenUsedBefore;
    private long firstGenUsedAfter;
    private long secondGenCapacity;
    private long secondGenUsedBefore;
    private long secondGenUsedAfter;
    private long thirdGenCapacity;
    private long thirdGenUsedBefore;
    private long thirdGenUsedAfter;

    // Of a details line: the generation it names first (the young one in a
    // young collection, the old one in a full collection).
    private long poolBefore;
    private long poolAfter;
    private long poolCapacity;

    /** Whether the log was written by a JVM of version 1.8 or later (metaspace, no permanent generation). */
    public static void setModernFormat(boolean modern) {
        modernFormat = modern;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    /** The date stamp of the event as the log wrote it (-XX:+PrintGCDateStamps), or "". */
    public String getTimestampText() {
        return timestampText;
    }

    public void setTimestampText(String timestampText) {
        this.timestampText = timestampText;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    /**
     * Keeps the details read from a -XX:+PrintGCDetails line, and takes from
     * them what makes the event: its type, times and heap sizes.
     */
    public void setDetails(MemoryStats details) {
        this.details = details;
        type = details.type;
        timestamp = details.timestamp;
        timestampText = details.timestampText;
        duration = details.duration;
        heapBefore = details.heapBefore;
        heapAfter = details.heapAfter;
        heapTotal = details.heapTotal;
    }

    public long getHeapBefore() {
        return heapBefore;
    }

    public void setHeapBefore(long heapBefore) {
        this.heapBefore = heapBefore;
    }

    public long getHeapAfter() {
        return heapAfter;
    }

    public void setHeapAfter(long heapAfter) {
        this.heapAfter = heapAfter;
    }

    public long getHeapTotal() {
        return heapTotal;
    }

    public void setHeapTotal(long heapTotal) {
        this.heapTotal = heapTotal;
    }

    public long getFirstSpaceCapacity() {
        return firstSpaceCapacity;
    }

    public void setFirstSpaceCapacity(long firstSpaceCapacity) {
        this.firstSpaceCapacity = firstSpaceCapacity;
    }

    public void setFirstSpaceUsedBefore(long firstSpaceUsedBefore) {
        this.firstSpaceUsedBefore = firstSpaceUsedBefore;
    }

    public long getFirstSpaceUsedAfter() {
        return firstSpaceUsedAfter;
    }

    public void setFirstSpaceUsedAfter(long firstSpaceUsedAfter) {
        this.firstSpaceUsedAfter = firstSpaceUsedAfter;
    }

    public long getSecondSpaceCapacity() {
        return secondSpaceCapacity;
    }

    public void setSecondSpaceCapacity(long secondSpaceCapacity) {
        this.secondSpaceCapacity = secondSpaceCapacity;
    }

    public void setSecondSpaceUsedBefore(long secondSpaceUsedBefore) {
        this.secondSpaceUsedBefore = secondSpaceUsedBefore;
    }

    public long getSecondSpaceUsedAfter() {
        return secondSpaceUsedAfter;
    }

    public void setSecondSpaceUsedAfter(long secondSpaceUsedAfter) {
        this.secondSpaceUsedAfter = secondSpaceUsedAfter;
    }

    public long getFirstGenCapacity() {
        return firstGenCapacity;
    }

    public void setFirstGenCapacity(long firstGenCapacity) {
        this.firstGenCapacity = firstGenCapacity;
    }

    public long getFirstGenUsedBefore() {
        return firstGenUsedBefore;
    }

    public void setFirstGenUsedBefore(long firstGenUsedBefore) {
        this.firstGenUsedBefore = firstGenUsedBefore;
    }

    public long getFirstGenUsedAfter() {
        return firstGenUsedAfter;
    }

    public void setFirstGenUsedAfter(long firstGenUsedAfter) {
        this.firstGenUsedAfter = firstGenUsedAfter;
    }

    public long getSecondGenCapacity() {
        return secondGenCapacity;
    }

    public void setSecondGenCapacity(long secondGenCapacity) {
        this.secondGenCapacity = secondGenCapacity;
    }

    public long getSecondGenUsedBefore() {
        return secondGenUsedBefore;
    }

    public void setSecondGenUsedBefore(long secondGenUsedBefore) {
        this.secondGenUsedBefore = secondGenUsedBefore;
    }

    public long getSecondGenUsedAfter() {
        return secondGenUsedAfter;
    }

    public void setSecondGenUsedAfter(long secondGenUsedAfter) {
        this.secondGenUsedAfter = secondGenUsedAfter;
    }

    public long getThirdGenCapacity() {
        return thirdGenCapacity;
    }

    public void setThirdGenCapacity(long thirdGenCapacity) {
        this.thirdGenCapacity = thirdGenCapacity;
    }

    public long getThirdGenUsedBefore() {
        return thirdGenUsedBefore;
    }

    public void setThirdGenUsedBefore(long thirdGenUsedBefore) {
        this.thirdGenUsedBefore = thirdGenUsedBefore;
    }

    public long getThirdGenUsedAfter() {
        return thirdGenUsedAfter;
    }

    public void setThirdGenUsedAfter(long thirdGenUsedAfter) {
        this.thirdGenUsedAfter = thirdGenUsedAfter;
    }

    public void setPoolBefore(long poolBefore) {
        this.poolBefore = poolBefore;
    }

    public void setPoolAfter(long poolAfter) {
        this.poolAfter = poolAfter;
    }

    public void setPoolCapacity(long poolCapacity) {
        this.poolCapacity = poolCapacity;
    }
}
