package com.hp.b.a.a.a.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.hp.b.a.stats.IndexedSeries;
import com.hp.b.a.tasks.PairedCounts;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.tasks.RangeList;
import com.hp.b.a.tasks.Slot;
import com.hp.collections.Messages;
import com.hp.sets.DisplayOptions;
import org.junit.jupiter.api.Test;

/** The slot timeline: a row per slot with data in the visible time, bars in the state colours. */
class SlotTimelineWindowTest {
    private final ProtocolContext session = new ProtocolContext();

    /** Ok, warning and error counts per slot, as the session's partitions give them. */
    private final class SlotCounts extends IndexedSeries {
        SlotCounts() {
            super(3);
        }

        /** The slots with data at the time, each with its ok, warning and error counts. */
        void add(long time, int[] slots, long[] ok, long[] warn, long[] error) {
            PairedCounts[] counts = new PairedCounts[3];
            long[][] values = { warn, error, ok };
            for (int i = 0; i < 3; i++) {
                counts[i] = new PairedCounts(session);
                counts[i].setEntries(slots, values[i], slots.length);
            }
            insert(time, counts);
            fireContentsChanged();
        }

        @Override
        public RangeList getRanges() {
            RangeList ranges = new RangeList();
            ranges.addRange(0, Long.MAX_VALUE);
            return ranges;
        }

        @Override
        public void update(DisplayOptions options) {
        }

        @Override
        public void release() {
        }
    }

    @Test
    void rowsAndBarsFollowTheSlotsWithData() throws Exception {
        Messages.setLocale(Locale.getDefault());
        session.setSlot(1, new Slot("worker-1"));
        session.setSlot(2, new Slot("worker-2"));
        SlotCounts counts = new SlotCounts();
        SampleTable table = new SampleTable("slots", counts, new String[] { "slots" }, new String[] { "slots" });
        Charts.show(table);
        for (int i = 1; i <= 20; i++)
            counts.add(i * 30000, new int[] { 1 }, new long[] { 5 }, new long[] { 1 }, new long[] { 0 });
        Charts.tick(table, 600000);
        Object[] rows = SampleTable.getRows(table);
        assertEquals(1, rows.length);
        assertEquals("worker-1", ((SortableItem) rows[0]).getLabel());

        counts.add(630000, new int[] { 1, 2 }, new long[] { 4, 2 }, new long[] { 0, 0 }, new long[] { 1, 3 });
        Charts.tick(table, 630000);
        assertEquals(2, SampleTable.getRows(table).length);

        JFrame frame = showInFrame(table);
        BufferedImage[] image = new BufferedImage[1];
        SwingUtilities.invokeAndWait(() -> {
            image[0] = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
            frame.getContentPane().paint(image[0].createGraphics());
            frame.dispose();
        });
        assertTrue(Charts.count(image[0], SampleTable.getOkColor()) > 500);
        assertTrue(Charts.count(image[0], SampleTable.getWarnColor()) > 50);
        assertTrue(Charts.count(image[0], SampleTable.getErrorColor()) > 0);
    }

    @Test
    void barsStayOnTheirRowsWhenScrolledPartWay() throws Exception {
        Messages.setLocale(Locale.getDefault());
        int[] slots = new int[40];
        long[] ok = new long[40];
        for (int i = 0; i < 40; i++) {
            slots[i] = i + 1;
            ok[i] = 5;
            session.setSlot(i + 1, new Slot("worker-" + (i + 1)));
        }
        SlotCounts counts = new SlotCounts();
        SampleTable table = new SampleTable("slots", counts, new String[] { "slots" }, new String[] { "slots" });
        Charts.show(table);
        for (int i = 1; i <= 20; i++)
            counts.add(i * 30000, slots, ok, new long[40], new long[40]);
        Charts.tick(table, 600000);

        JFrame frame = showInFrame(table);
        BufferedImage[] image = new BufferedImage[1];
        SwingUtilities.invokeAndWait(() -> {
            SampleTable.getViewport(table).setViewPosition(new Point(0, 9));
            TimelinePanel timeline = SampleTable.getColumnHeader(table);
            image[0] = new BufferedImage(timeline.getWidth(), timeline.getHeight(), BufferedImage.TYPE_INT_RGB);
            timeline.paint(image[0].createGraphics());
            frame.dispose();
        });
        // the first row's bar (3 to 16 pixels down its row) shows at the top of the view, 9 pixels down
        assertTrue(Charts.count(image[0].getSubimage(0, 10, image[0].getWidth(), 1), SampleTable.getOkColor()) > 0);
    }

    /** Shows the slot timeline in a window of 700 x 400 and gives it time to lay out and paint. */
    private static JFrame showInFrame(SampleTable table) throws Exception {
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            frame.add(table.getHeader());
            frame.setSize(700, 400);
            frame.setVisible(true);
        });
        Thread.sleep(500);
        return frame;
    }
}
