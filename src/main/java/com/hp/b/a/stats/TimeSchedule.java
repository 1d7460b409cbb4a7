/*
 * Keeps a list of type-31 entries from a protocol context in step with the context as it reports
 * new items, and exposes each entry's id label, node, field, level, time and offset. The
 * constructor registers for type 31, fills the list once through update and then adds itself as a
 * listener, so later updates read only what arrived since the last read. Durations are rounded to
 * whole seconds and split into days, hours, minutes and seconds for display.
 */
package com.hp.b.a.stats;

import com.hp.sets.DisplayOptions;
import com.hp.analyzer.model.tasks.Entry;
import com.hp.b.a.tasks.Field;
import com.hp.b.a.tasks.Item;
import com.hp.b.a.tasks.NamedNode;
import com.hp.b.a.tasks.ProtocolContext;
import java.util.ArrayList;

public final class TimeSchedule extends BaseListModel {
    private ProtocolContext source;
    /**
     * Entries are held in arrival order; an id appears at most once because update replaces or
     * removes by id.
     */
    private ArrayList records;
    /**
     * Count of context items already consumed; it is passed to getItems so each update reads only
     * later items.
     */
    private int offset;
    private static String SRC[];

    public TimeSchedule(ProtocolContext context) {
        super(0);
        records = new ArrayList();
        source = context;
        offset = 0;
        DisplayOptions options = new DisplayOptions();
        options.add(31);
        attach(context, options);
        // Runs before addListener so that existing items are loaded before change notifications
        // start.
        update(options);
        context.addListener(this, options);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public String getLabel(int i) {
        Entry entry = (Entry) records.get(i);
        return SRC[0] + entry.getId();
    }

    public NamedNode getRecordInfo(int i) {
        Entry entry = (Entry) records.get(i);
        return entry.getNode();
    }

    public Field getRecordSource(int i) {
        Entry entry = (Entry) records.get(i);
        return entry.getField();
    }

    public int getRecordLevel(int i) {
        Entry entry = (Entry) records.get(i);
        return entry.getLevel();
    }

    public long getRecordTime(int i) {
        Entry entry = (Entry) records.get(i);
        return entry.getTime();
    }

    public String formatRecordTime(int i) {
        Entry entry = (Entry) records.get(i);
        return formatDuration(entry.getTime());
    }

    /**
     * Total time covered by the context, end time minus start time.
     */
    public long getSpan() {
        return source.getEndTime() - source.getStartTime();
    }

    public long getRecordOffset(int i) {
        Entry entry = (Entry) records.get(i);
        return entry.getOffset();
    }

    @Override
    public void update(DisplayOptions displayoptions) {
        Item items[] = source.getItems(offset);
        // Advanced by the full batch size, including items of other types that are skipped below.
        offset += items.length;
        for (int j = 0; j < items.length; j++)
            if (items[j].getType() == 31) {
                Entry entry = (Entry) items[j];
                int i = -1;
                int k = entry.getId();
                // Linear search for an existing record with the same id; i stays -1 when there is
                // none.
                for (int l = 0; l < records.size(); l++)
                    if (((Entry) records.get(l)).getId() == k) {
                        i = l;
                        break;
                    }

                boolean flag = entry.isRemoved();
                // A removal marker deletes the matching record, or does nothing if it was never
                // listed; otherwise the newer entry replaces the old one in place or is appended.
                if (flag) {
                    if (i >= 0)
                        records.remove(i);
                } else if (i >= 0)
                    records.set(i, entry);
                else
                    records.add(entry);
            }

        // Listeners get one change event per batch, even when no item matched.
        fireContentsChanged();
    }

    @Override
    public void release() {
        source.removeListener(this);
    }

    public final long getBaseTime() {
        return source.getStartTime();
    }

    private String formatDuration(long l) {
        String s = "";
        // Adding 500 before dividing rounds milliseconds to the nearest second; e.g. 3725400 gives
        // 3725.
        int i = (int) ((l + 500L) / 1000L);
        // Only reached for values that stay negative after rounding, which are shown as the raw
        // millisecond count.
        if (i < 0)
            return Long.toString(l) + SRC[2];
        if (i >= 60) {
            int j = i / 60;
            i -= j * 60;
            // For 3725 seconds, j = 62 minutes and i = 5, then k = 1 hour and j = 2, so hour 1,
            // minute 2 and second 5 are appended, each after a space.
            if (j >= 60) {
                int k = j / 60;
                j -= k * 60;
                // Days are split off only at 24 hours or more, and zero hours, minutes or seconds
                // are left out of the result.
                if (k >= 24) {
                    int i1 = k / 24;
                    k -= i1 * 24;
                    s = Integer.toString(i1) + "";
                }
                if (k > 0)
                    s = s + " " + Integer.toString(k) + "";
                if (j > 0)
                    s = s + " " + Integer.toString(j) + "";
                if (i > 0)
                    s = s + " " + Integer.toString(i) + "";
            } else {
                // Under an hour, minutes always appear and seconds only when non-zero.
                s = Integer.toString(j) + SRC[1];
                if (i > 0)
                    s = s + " " + Integer.toString(i) + "";
            }
        } else {
            s = Integer.toString(i) + "";
        }
        return s;
    }

    static {
        String as[] = new String[3];
        as[0] = decode("");
        as[1] = decode("");
        as[2] = decode("");
        SRC = as;
    }

    // XOR-decodes an entry of the string table
    private static String decode(String s) {
        char ac[] = s.toCharArray();
        // The key cycles every five characters, so character k uses the value selected by k % 5.
        for (int k = 0; k < ac.length; k++) {
            int i;
            switch (k % 5) {
            case 0:
                i = 88;
                break;

            case 1:
                i = 50;
                break;

            case 2:
                i = 9;
                break;

            case 3:
                i = 58;
                break;

            default:
                i = 89;
                break;
            }
            ac[k] = (char) (ac[k] ^ i);
        }
        return new String(ac).intern();
    }
}
