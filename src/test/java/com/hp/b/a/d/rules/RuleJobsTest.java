package com.hp.b.a.d.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.hp.analysis.engine.tasks.Event;
import com.hp.app.core.collections.FormatProvider;
import com.hp.app.core.ui.view.grid.OptionPanel;
import com.hp.b.a.a.a.grid.AbstractTimeSeriesPanel;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.tasks.Field;
import com.hp.b.a.tasks.Item;
import com.hp.b.a.tasks.LookupTable;
import com.hp.b.a.tasks.MethodKey;
import com.hp.b.a.tasks.Owner;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.collections.Messages;
import com.hp.core.app.ui.panels.grid.ListPanel;
import com.hp.monitor.core.data.Record;
import com.hp.sets.SymbolEntry;
import com.hp.ui.panel.BasePanel;
import com.hp.ui.panel.ChoicePanel;

/** The rules the registry offers for a session's data types, and the views they build over its data. */
class RuleJobsTest {
    private final ProtocolContext session = new ProtocolContext();
    private final LookupTable app = new LookupTable(new Owner("app"), "Main");

    @BeforeAll
    static void messages() {
        Messages.setLocale(Locale.getDefault());
    }

    /** The session carries the data types of these options, as the agent announces them. */
    private void carries(int... options) {
        for (int option : options)
            session.addEntry(SymbolEntry.find("option" + option, 11));
    }

    private static List<String> labels(List rules) {
        List<String> labels = new ArrayList<>();
        for (Object rule : rules)
            labels.add(((AbstractRule) rule).getLabel());
        return labels;
    }

    private MethodKey method(String name, boolean cacheable) {
        return new MethodKey("", app, name, new String[0], "", cacheable);
    }

    /** The rows a tree panel shows, after the event thread ran what it was handed. */
    private static List<String> rows(BasePanel panel) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
        });
        List<String> rows = new ArrayList<>();
        for (int i = 0; panel.getItem(Integer.toString(i)) != null; i++)
            rows.add(panel.getItem(Integer.toString(i)).toString());
        return rows;
    }

    @Test
    void theRegistryOffersTheRulesWhoseDataTheSessionCarries() {
        carries(1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 19, 33, 34, 35, 43, 44, 45, 46, 47, 48, 49);
        List<String> offered = labels(ModuleRegistry.filterApplicable(session.getEntries()));
        assertTrue(offered.containsAll(List.of("Heap", "Collections", "Time in GC", "CPU", "Threads", "Option 19")),
                offered.toString());
        assertFalse(offered.contains("Method counts"), offered.toString());
        assertFalse(offered.contains("Option 17"), offered.toString());
        // this runtime sets the sampler's flag, which the session does not carry
        assertFalse(ModuleRegistry.filterApplicable(session.getEntries()).contains(ModuleRegistry.samplerRule));
        for (Object rule : ModuleRegistry.filterApplicable(session.getEntries()))
            assertTrue(((AbstractRule) rule).accepts(session), rule.toString());

        carries(29);
        assertTrue(labels(ModuleRegistry.filterApplicable(session.getEntries())).contains("Method counts"));
    }

    @Test
    void chartRulesDrawTheSessionsSeries() {
        carries(1, 2, 3, 4, 5, 6, 7, 8, 9, 17);
        Ruler heap = ModuleRegistry.composite.buildChain(session);
        Ruler classes = ModuleRegistry.rule17.buildChain(session);
        for (int i = 1; i <= 10; i++) {
            session.addItem(new Item(1, i * 60000 - 50, true));
            session.addItem(new Item(1, i * 60000 - 10, false));
            session.addEvent(new Event(session.getAllocator(), i * 60000, new int[] { 2, 3, 4, 5, 6, 7, 8, 9, 17 },
                    new long[] { 40 << 20, 10 << 20, 200 << 20, 30 << 20, 20 << 20, 5 << 20, 100 << 20, 25 << 20, 1000 + i }));
            session.setEndTime(i * 60000);
        }
        session.publish();
        assertEquals(20, ((AbstractTimeSeriesPanel) heap).getModel().getCount(), "a row at each start of a collection and at each sample");
        assertEquals(1010, ((com.hp.b.a.stats.SampleCollector) ((AbstractTimeSeriesPanel) classes).getModel()).getElement(0, 9));
        BufferedImage image = show(heap, 600000);
        assertTrue(count(image, new Color(0x6baed6)) > 1000, "old generation's area");
        assertTrue(count(image, new Color(0xcc3333)) > 50, "heap used line");
        assertTrue(count(show(classes, 600000), new Color(0x99bbee)) > 1000);
    }

    private static BufferedImage show(Ruler ruler, long time) {
        AbstractTimeSeriesPanel chart = (AbstractTimeSeriesPanel) ruler;
        chart.init(true, null);
        chart.setFormatProvider(new FormatProvider());
        for (int i = 0; i < 30; i++) {
            chart.onTick(time);
            chart.repaintIfVisible();
        }
        JComponent view = chart.getHeader();
        view.setSize(600, 300);
        layOut(view);
        Component plot = find(view, "$Plot");
        BufferedImage image = new BufferedImage(plot.getWidth(), plot.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        plot.paint(g);
        g.dispose();
        return image;
    }

    private static void layOut(Component c) {
        if (c instanceof Container) {
            ((Container) c).doLayout();
            for (Component child : ((Container) c).getComponents())
                layOut(child);
        }
    }

    private static int count(BufferedImage image, Color color) {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (image.getRGB(x, y) == color.getRGB())
                    n++;
        return n;
    }

    @Test
    void countRulesRankTheSessionsCountsWithTheirShares() throws Exception {
        session.setMethod(0, method("run", false));
        session.setMethod(1, method("hashCode", true));
        session.setMethod(2, method("read", false));
        session.setNode(0, app);
        session.setField(0, new Field(new MethodKey[] { method("run", false), method("main", false) }));
        carries(27, 29);
        assertTrue(ModuleRegistry.listRule.accepts(session));
        ListPanel methods = (ListPanel) ModuleRegistry.listRule.buildChain(session);
        BasePanel places = (BasePanel) ModuleRegistry.finished.buildChain(session);

        session.getArrayCounts(29).addValues(new int[] { 0, 1, 2 }, new long[] { 10, 50, 30 }, 3);
        session.getKeyedCounts(27).addCounts(new int[] { 0 }, new int[] { 2 }, new int[] { 0 }, new long[] { 7 }, 1);
        session.markChanged(29);
        session.markChanged(27);
        session.publish();
        methods.refresh();
        places.refresh();

        List<String> rows = rows(methods);
        assertEquals(2, rows.size(), "the cacheable method is left out: " + rows);
        assertTrue(rows.get(0).startsWith("30") && rows.get(0).contains("75") && rows.get(0).endsWith("Main.read()"),
                rows.get(0));
        assertTrue(rows.get(1).startsWith("10") && rows.get(1).contains("25"), rows.get(1));
        assertEquals(List.of("7  100.0%  app.Main app.Main.read app.Main.run()"), rows(places));
    }

    @Test
    void treePanelRulesListTheSessionsOpenRecords() throws Exception {
        carries(30);
        session.setEndTime(10000);
        Field place = new Field(new MethodKey[] { method("lock", false), method("run", false) });
        ChoicePanel history = (ChoicePanel) ModuleRegistry.processingFlags.buildChain(session);
        session.addItem(new Record(1000, true, 7, app, place, 3, 1000, 4000));
        session.addItem(new Record(2000, true, 8, app, place, 5, 2000, 3000));
        session.addItem(new Record(3000, false, 8, app, place, 5, 2000, 3000));
        session.publish();
        history.onTick(10000);
        rows(history);
        assertEquals(1, history.getItemCount());
        assertEquals("4  Main  3", history.getItem(history.getModel().getLabel(0) + place).toString());
    }

    @Test
    void tableRulesListTheSessionsCollections() throws Exception {
        session.setFlags(1, 0xa0080000L);
        carries(11, 12);
        assertTrue(ModuleRegistry.primaryCipher.accepts(session));
        OptionPanel table = (OptionPanel) ModuleRegistry.primaryCipher.buildChain(session);
        for (int i = 1; i <= 3; i++) {
            session.addItem(new Item(1, i * 1000 - 40 * i, true));
            session.addItem(new Item(1, i * 1000, false));
            session.addEvent(new Event(session.getAllocator(), i * 1000, new int[] { 11, 12 }, new long[] { 10 * i, i }));
        }
        session.publish();
        SwingUtilities.invokeAndWait(() -> {
        });
        JTable rows = (JTable) find(table.getHeader(), "JTable");
        assertEquals(3, rows.getRowCount());
        assertEquals(3000L, rows.getValueAt(0, 0));
        assertEquals(120L, rows.getValueAt(0, 1));
        assertEquals(10L, rows.getValueAt(2, 2));
    }

    /** The component of the tree whose class name ends so. */
    private static Component find(Component c, String name) {
        if (c.getClass().getName().endsWith(name))
            return c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                if (find(child, name) != null)
                    return find(child, name);
        return null;
    }
}
