package com.hp.b.a.stats;

import com.hp.jmeter.core.Source;
import com.hp.jmeter.timeline.TimelineGraph;
import com.hp.sampling.tree.Controller;
import com.hp.sets.DisplayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a timeline: each a part of a run (a thread or a group) with the
 * time it began and ended. The timeline shows one column of the row data at a
 * time.
 */
public class SampleListModel extends BaseListModel {
    private Range[] ranges = new Range[0];
    private int count;
    private int selectedIndex = -1;
    private int duration;
    private int column;

    public SampleListModel(int flags) {
        super(flags);
    }

    protected final void setRanges(Range[] ranges, int count) {
        this.ranges = ranges == null ? new Range[0] : ranges;
        this.count = count;
        refresh();
    }

    /** The row selected when the timeline opens, or -1. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** The time (ms) the rows span at most; 0 for their own span. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * What selecting a row drives; the view is handed its controller when it
     * is shown, so a model has none of its own.
     */
    public Controller getContext() {
        return null;
    }

    public void addView(TimelineGraph view) {
        addListener(view);
    }

    public void removeView(TimelineGraph view) {
        removeListener(view);
    }

    public int getSampleCount() {
        return count;
    }

    @Override
    public int getCount() {
        return count;
    }

    public Source getSample(int row) {
        return ranges[row].source;
    }

    @Override
    public String getLabel(int row) {
        return ranges[row].source.describe(true);
    }

    public long getStartTime(int row) {
        return ranges[row].start;
    }

    public long getEndTime(int row) {
        long end = ranges[row].end;
        return duration > 0 ? Math.min(end, ranges[row].start + duration) : end;
    }

    /** The sources of the rows, in row order. */
    public List getSamples() {
        List samples = new ArrayList(count);
        for (int row = 0; row < count; row++)
            samples.add(ranges[row].source);
        return samples;
    }

    public void showColumn(int column) {
        this.column = column;
    }

    public boolean isColumnShown(int column) {
        return this.column == column;
    }

    /** Whether a row has details to show. */
    public boolean isSampleEnabled(int row) {
        return row >= 0 && row < count;
    }

    /** Whether there are rows to write out. */
    public boolean isExportable() {
        return count > 0;
    }

    /** Whether the rows have time breakdowns to show as ratios. */
    public boolean isActionSupported() {
        return count > 0;
    }

    @Override
    public void update(DisplayOptions options) {
    }

    @Override
    public void release() {
        setRanges(null, 0);
    }
}
