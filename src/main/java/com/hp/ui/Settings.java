package com.hp.ui;

import com.hp.cli.Launcher;
import com.hp.common.ui.ValueFormatter;
import com.hp.helpviewer.desktop.support.ActionBus;
import com.hp.ui.event.Callback;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.ToLongFunction;

/**
 * Settings of the document views: the switches that change their control
 * flow, and the model of one document's summary, computed from the events of
 * a GC log ({@link MemoryStats}): the report tables, the heap figures of the
 * summary bars and the date the JVM started.
 * <p>
 * The points of the model are the collections (a scavenge that ended in a full
 * collection counts once), its entries every event read. A point's values
 * are, by column, the heap used before and after it (bytes), its time and its
 * duration (seconds) and the heap's capacity (bytes); an entry's values are its
 * time and duration, then the same heap figures.
 * <p>
 * Every table is an array of rows of text whose first row heads the columns.
 */
public class Settings {
    /** Switches that change the control flow of the views; all off. */
    public static boolean flag;
    public static boolean branchFlag;
    public static boolean checksDisabled;
    public static boolean altFlow;

    /** -XX:+PrintGCDateStamps. */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final String RANGE_PATTERN = "[{0} - {1}]";
    private static final String[] KINDS = { "young", "full", "other", "all" };

    private final Document document;
    private final List<MemoryStats> points;
    private final List<MemoryStats> entries;
    private final List<Callback> callbacks = new ArrayList<>();
    private Object[][] data;
    private Object[][] values;
    private Object[][] details;
    private Object[][] heap;
    private double total;
    private double palette;
    private double gap;
    private double whitespace;

    Settings(Document document, List<MemoryStats> points, List<MemoryStats> entries) {
        this.document = document;
        this.points = points;
        this.entries = entries;
        recompute();
    }

    /** Computes the tables and the figures of the bars from the events. */
    public void recompute() {
        NumberFormat seconds = getNumberFormat();
        NumberFormat percent = NumberFormat.getNumberInstance(Launcher.getLocale());
        percent.setMaximumFractionDigits(2);

        data = new Object[][] { { "", "first", "last", "lowest", "highest", "average" },
                heapRow("capacity", MemoryStats::getHeapTotal),
                heapRow("used before GC", MemoryStats::getHeapBefore),
                heapRow("used after GC", MemoryStats::getHeapAfter) };

        int[] count = new int[KINDS.length];
        double[] pause = new double[KINDS.length];
        double[] longest = new double[KINDS.length];
        long freed = 0;
        total = 0;
        palette = 0;
        whitespace = 0;
        for (MemoryStats point : points) {
            int kind = kindOf(point.getType());
            for (int k : new int[] { kind, KINDS.length - 1 }) {
                count[k]++;
                pause[k] += point.getDuration();
                longest[k] = Math.max(longest[k], point.getDuration());
            }
            freed += Math.max(0, point.getHeapBefore() - point.getHeapAfter());
            total = Math.max(total, point.getHeapTotal());
            palette = Math.max(palette, point.getHeapBefore());
            whitespace += point.getHeapAfter();
        }
        whitespace = points.isEmpty() ? 0 : whitespace / points.size();
        gap = palette - whitespace;
        double elapsed = points.isEmpty() ? 0 : valueAt(this, points.size() - 1, 2) + valueAt(this, points.size() - 1, 3);
        double all = pause[KINDS.length - 1];

        values = new Object[KINDS.length + 1][];
        values[0] = new Object[] { "", "count", "%", "pause time", "average pause", "longest pause" };
        for (int k = 0; k < KINDS.length; k++) {
            values[k + 1] = new Object[] { KINDS[k], String.valueOf(count[k]),
                    percent.format(elapsed > 0 ? 100 * pause[k] / elapsed : 0), seconds.format(pause[k]) + " s",
                    seconds.format(count[k] > 0 ? pause[k] / count[k] : 0) + " s", seconds.format(longest[k]) + " s" };
        }

        details = new Object[][] { { "", "", "", "" },
                { "elapsed", seconds.format(elapsed) + " s", "collections", String.valueOf(count[KINDS.length - 1]) },
                { "time in GC", seconds.format(all) + " s", "GC overhead",
                        percent.format(elapsed > 0 ? 100 * all / elapsed : 0) + " %" },
                { "freed", ValueFormatter.format(freed), "freed per second",
                        ValueFormatter.format(elapsed > 0 ? (long) (freed / elapsed) : 0) + "/s" } };
        heap = new Object[][] { { "", "", "", "" },
                { "capacity", ValueFormatter.format((long) total), "peak used", ValueFormatter.format((long) palette) },
                { "average after GC", ValueFormatter.format((long) whitespace), "freed at peak",
                        ValueFormatter.format((long) gap) } };
    }

    // first, last, lowest, highest and average of a heap figure over the collections whose line
    // gives it (the parsers leave a figure the line lacks 0: CMS marks give no heap before)
    private Object[] heapRow(String name, ToLongFunction<MemoryStats> figure) {
        long first = 0;
        long last = 0;
        long lowest = Long.MAX_VALUE;
        long highest = 0;
        long sum = 0;
        int count = 0;
        for (MemoryStats point : points) {
            long value = figure.applyAsLong(point);
            if (value == 0) {
                continue;
            }
            first = count++ == 0 ? value : first;
            last = value;
            lowest = Math.min(lowest, value);
            highest = Math.max(highest, value);
            sum += value;
        }
        if (count == 0) {
            lowest = 0;
        }
        return new Object[] { name, ValueFormatter.format(first), ValueFormatter.format(last),
                ValueFormatter.format(lowest), ValueFormatter.format(highest),
                ValueFormatter.format(count == 0 ? 0 : sum / count) };
    }

    // 0 young, 1 full, 2 other pauses (the types as MemoryStats lists them)
    private static int kindOf(int type) {
        switch (type) {
        case 1:
        case 2:
        case 4:
        case 10:
            return 0;
        case 12:
        case 14:
        case 15:
            return 1;
        default:
            return 2;
        }
    }

    /** The heap over the log: capacity and heap used before and after the collections. */
    public Object[][] getData() {
        return data;
    }

    /** The collections by kind: count, share of the elapsed time, pause times. */
    public Object[][] getValues() {
        return values;
    }

    /** Pairs of name and value: elapsed time, collections, time in GC, memory freed. */
    public Object[][] getDetails() {
        return details;
    }

    public Object[][] getChartData() {
        return details;
    }

    /** Pairs of name and value: the heap figures of the summary bars. */
    public Object[][] getChartLabels() {
        return heap;
    }

    /** The largest capacity of the heap. */
    public double getTotal() {
        return total;
    }

    /** The most heap used (before a collection). */
    public double getPalette() {
        return palette;
    }

    /** What the collections free at the peak: the most heap used less the average left after them. */
    public double getGap() {
        return gap;
    }

    /** The heap used after a collection, on average. */
    public double getWhitespace() {
        return whitespace;
    }

    public boolean hasDate() {
        return !points.isEmpty() && !points.get(0).getTimestampText().isEmpty();
    }

    /** When the JVM started: the date stamp of the first collection less its time. */
    public Date getDate() {
        try {
            MemoryStats first = points.get(0);
            Date stamp = new SimpleDateFormat(DATE_FORMAT).parse(first.getTimestampText());
            return new Date(stamp.getTime() - Math.round(first.getTimestamp() * 1000));
        } catch (ParseException e) {
            return null;
        }
    }

    public boolean canOpen() {
        return !points.isEmpty();
    }

    /** Lists the document among those the user opened. */
    public void open() {
        ActionBus.dispatch(ActionBus.getDefault(), document);
    }

    /** The time the log covers. */
    public String getTitleSuffix() {
        if (points.isEmpty()) {
            return "";
        }
        Object[] bounds = { getNumberFormat().format(valueAt(this, 0, 2)),
                getNumberFormat().format(valueAt(this, points.size() - 1, 2)) };
        return " " + MessageFormat.format(RANGE_PATTERN, bounds);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public int getPointCount() {
        return points.size();
    }

    public boolean hasEntries() {
        return !entries.isEmpty();
    }

    public static double valueAt(Settings series, int point, int column) {
        return value(series.points.get(point), column);
    }

    public static double lookupValue(Settings series, int entry, int column) {
        return value(series.entries.get(entry), column < 2 ? column + 2 : column < 4 ? column - 2 : column);
    }

    private static double value(MemoryStats event, int column) {
        switch (column) {
        case 0:
            return event.getHeapBefore();
        case 1:
            return event.getHeapAfter();
        case 2:
            return event.getTimestamp();
        case 3:
            return event.getDuration();
        default:
            return event.getHeapTotal();
        }
    }

    public static List<MemoryStats> getEntries(Settings series) {
        return series.entries;
    }

    /** Computes the model again and tells the callbacks. */
    public static void refresh(Settings series) {
        series.recompute();
        for (Callback callback : new ArrayList<>(series.callbacks)) {
            callback.call();
        }
    }

    public static NumberFormat getNumberFormat() {
        NumberFormat format = NumberFormat.getNumberInstance(Launcher.getLocale());
        format.setMaximumFractionDigits(3);
        return format;
    }

    public static String getRangePattern() {
        return RANGE_PATTERN;
    }

    @Override
    public String toString() {
        return document.toString();
    }
}
