package com.hp.b.a.stats;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import com.hp.b.a.tasks.ArrayCounts;
import com.hp.b.a.tasks.NamedNode;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.collections.Task;
import com.hp.sets.DisplayOptions;

/**
 * The start and end times the session gives per node (options 37 and 38, indexed
 * by node), as a {@link TimingRecord} per node. Each record also holds how far it
 * moved since the records taken by {@link #start()} (its gaps) and since the
 * previous update (its lags). Views are told of each change; tasks are run after
 * each update that brought records.
 */
public class BuildModel extends BaseListModel {
    private final ProtocolContext source;
    private Hashtable<NamedNode, TimingRecord> records = new Hashtable<>();
    private Hashtable<NamedNode, TimingRecord> gapRecords;
    private Hashtable<NamedNode, TimingRecord> lagRecords;
    private final List<Task> tasks = new ArrayList<>();

    public BuildModel(ProtocolContext source) {
        this.source = source;
        DisplayOptions options = new DisplayOptions();
        options.add(37);
        options.add(38);
        attach(source, options);
        update(options);
        source.addListener(this, options);
    }

    @Override
    public synchronized void update(DisplayOptions options) {
        ArrayCounts starts = source.getArrayCounts(37);
        long[] startTimes = starts.getValues();
        long[] endTimes = source.getArrayCounts(38).getValues();
        Hashtable<NamedNode, TimingRecord> read = new Hashtable<>();
        for (int i = 0; i < Math.max(startTimes.length, endTimes.length); i++) {
            long start = i < startTimes.length ? startTimes[i] : 0;
            long end = i < endTimes.length ? endTimes[i] : 0;
            NamedNode node = starts.lookupInfo(i);
            if (node != null && (start != 0 || end != 0))
                read.put(node, new TimingRecord(this, node, end, start));
        }
        if (read.isEmpty())
            return;
        lagRecords = records;
        records = read;
        updateGaps();
        for (Task task : new ArrayList<>(tasks))
            task.execute();
    }

    /** Takes the records as they are now as those later gaps are measured from. */
    public synchronized void start() {
        gapRecords = new Hashtable<>(records);
        updateGaps();
    }

    /** Forgets every record. */
    public synchronized void clear() {
        records = new Hashtable<>();
        gapRecords = null;
        lagRecords = null;
        fireContentsChanged();
    }

    private void updateGaps() {
        for (TimingRecord record : records.values())
            record.updateGaps();
        fireContentsChanged();
    }

    public synchronized Hashtable<NamedNode, TimingRecord> getRecords() {
        return new Hashtable<>(records);
    }

    /** The record that ends last, or null. */
    public synchronized TimingRecord getLatest() {
        TimingRecord latest = null;
        for (TimingRecord record : records.values())
            if (latest == null || record.getEnd() > latest.getEnd())
                latest = record;
        return latest;
    }

    /** The time the last record ends at: what start times are shares of. */
    public long getTotal() {
        TimingRecord latest = getLatest();
        return latest == null || latest.getEnd() <= 0 ? 1 : latest.getEnd();
    }

    /** Runs the task after each update that brings records. */
    public synchronized void addTask(Task task) {
        tasks.add(task);
    }

    public void stop() {
        release();
    }

    @Override
    public void release() {
        source.removeListener(this);
    }

    /** The documents of the records: none. */
    public List getChildren() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    @Override
    public synchronized int getCount() {
        return records.size();
    }

    @Override
    public synchronized String getLabel(int row) {
        return new ArrayList<>(records.keySet()).get(row).getName(false);
    }

    static Hashtable<NamedNode, TimingRecord> getGapRecords(BuildModel model) {
        return model.gapRecords;
    }

    static Hashtable<NamedNode, TimingRecord> getLagRecords(BuildModel model) {
        return model.lagRecords;
    }
}
