package com.hp.jmeter.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.b.a.a.a.actions.SampleDetailPanel;
import com.hp.b.a.a.a.grid.AbstractConfigPanel;
import com.hp.b.a.a.a.grid.BottomTabListener;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.CriticalPath;
import com.hp.b.a.stats.MergedSheet;
import com.hp.b.a.stats.ObjectGraphSize;
import com.hp.b.a.stats.Table;
import com.hp.collections.Messages;
import com.hp.jmeter.HeapDumps;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.core.StatsTracker;
import com.hp.jmeter.graph.SingleNodeView;
import com.hp.jmeter.timeline.CriticalPathView;
import com.hp.jmeter.timeline.NodeRenderer;
import com.hp.jmeter.timeline.SamplerView;
import com.hp.jmeter.view.RecordLoader;
import com.hp.jmeter.view.table.DetailTable;
import com.hp.jmeter.view.timeline.PageMapGraph;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The chart families, each built as the chart menu of a record's window builds it. */
class ChartFamiliesJobsTest {
    private static RecordParser record;

    @BeforeAll
    static void read() throws Exception {
        Messages.setLocale(Locale.ROOT);
        record = read("/records/tomcat.prof");
    }

    static RecordParser read(String name) throws Exception {
        File file = new File(ChartFamiliesJobsTest.class.getResource(name).toURI());
        return new RecordLoader(file, new HeapDumps.Counter()).read(0);
    }

    private static NodeRenderer sampler(String name) {
        for (NodeRenderer sampler : SamplerFactory.getSamplers()) {
            if (sampler.getName().equals(name)) {
                return sampler;
            }
        }
        throw new AssertionError(name);
    }

    /** The chart of the sampler of that name, as the record's window asks for it. */
    static Ruler chart(RecordParser parser, String name) {
        NodeRenderer sampler = sampler(name);
        assertTrue(sampler.accepts(parser), name);
        return sampler.build(sampler.contextOf(parser), null);
    }

    private static BaseListModel modelOf(Ruler chart) {
        return ((AbstractConfigPanel) chart).getModel();
    }

    private static void assertLargestFirst(Table table) {
        for (int row = 1; row < table.getCount(); row++) {
            assertTrue(table.getValue(row - 1) >= table.getValue(row), table.getName(row));
        }
    }

    @Test
    void perSourceTotalsAddUpToTheMeasure() {
        Ruler chart = chart(record, "CPU time by class");
        Table table = (Table) modelOf(chart);
        assertTrue(chart instanceof DetailTable);
        assertEquals(6, table.getCount());
        long sum = 0;
        Set<String> classes = new HashSet<>();
        for (int row = 0; row < table.getCount(); row++) {
            sum += table.getValue(row);
            classes.add(table.getName(row));
        }
        assertEquals(Math.round(record.getPrimary().getAmount() * 1000), sum);
        assertTrue(classes.contains("org.apache.catalina.startup.Bootstrap"), classes.toString());
        assertLargestFirst(table);
    }

    @Test
    void perMethodRatiosAreWaitPerMilleOfCpu() {
        AbstractRenderer ratios = (AbstractRenderer) modelOf(chart(record, "Lock wait per CPU time"));
        assertTrue(ratios.getCount() > 0);
        for (int row = 0; row < ratios.getCount(); row++) {
            StatsTracker node = ratios.getItem(row).context;
            for (StatsTracker tracker : record.getTree().getTrackers()) {
                if (tracker.getClock() == ratios.getItem(row)) {
                    node = tracker;
                }
            }
            assertEquals(node.getCounterI() * 1000 / node.getCounterC(), ratios.getValue(row));
        }
        // Object.wait(long) waits 1,200,000 ms for its own 10 ms of CPU: the two stand apart
        String waitRow = ratios.getLabel(ratios.indexOf("java.lang.Object.wait(long)")).replaceAll(" +", " ");
        assertEquals(NumberFormat.getInstance().format(1200000) + " / 10", waitRow);
        // own CPU time by method leaves out the JDK's methods, and only them
        AbstractRenderer own = (AbstractRenderer) modelOf(chart(record, "Own CPU time by method"));
        Set<String> methods = new HashSet<>();
        for (int row = 0; row < own.getCount(); row++) {
            methods.add(own.getItem(row).getFullName());
        }
        assertTrue(methods.contains("org.apache.catalina.startup.Bootstrap.main"), methods.toString());
        assertFalse(methods.stream().anyMatch(m -> m.startsWith("java.")), methods.toString());
    }

    @Test
    void perCallTimesOfAThreadAreSortedLargestFirst() {
        Ruler chart = new ResponseTimeChart().createView(new SingleNodeView(record, record.getExtras()[0]), new Options());
        assertTrue(chart instanceof BottomTabListener);
        AbstractRenderer times = (AbstractRenderer) modelOf(chart);
        assertTrue(times.getCount() > 1);
        for (int row = 1; row < times.getCount(); row++) {
            assertTrue(times.getValue(row - 1) >= times.getValue(row));
        }
    }

    @Test
    void otherTimeChartsNeedTheStatesOfEveryThread(@TempDir File dir) throws Exception {
        List<String> names = List.of("Own clock time per call", "Other time by method", "Other time by method, ratio");
        for (String name : names) {
            AbstractRenderer rows = (AbstractRenderer) modelOf(chart(record, name));
            assertTrue(rows.getCount() > 0, name);
            // each row's two values (time / calls, other time / time) stand apart
            assertTrue(rows.getLabel(0).matches(" *[\\d,]+ / +[\\d,]+"), rows.getLabel(0));
        }
        // one thread of the record without its states: the record as a whole has none
        File partial = new File(dir, "partial.prof");
        String text = Files.readString(new File(ChartFamiliesJobsTest.class.getResource("/records/tomcat.prof").toURI()).toPath());
        Files.writeString(partial.toPath(), text.replace(" start=40 client=10 tail=10 read=30", ""));
        RecordParser other = new RecordLoader(partial, new HeapDumps.Counter()).read(0);
        for (NodeRenderer sampler : SamplerFactory.getSamplers()) {
            assertFalse(names.contains(sampler.getName()) && sampler.accepts(other), sampler.getName());
        }
    }

    @Test
    void callTreeStartsAtTheMethodsNobodyCalls() {
        Ruler chart = chart(record, "Call tree, clock time");
        assertTrue(chart instanceof CriticalPathView);
        Set<String> starts = new HashSet<>();
        for (com.hp.jmeter.pagecache.Node node : ((CriticalPath) modelOf(chart)).getCriticalNodes()) {
            starts.add(node.getSource().getFullName());
        }
        assertEquals(Set.of("org.apache.catalina.startup.Bootstrap.main",
                "org.apache.tomcat.util.net.JIoEndpoint$Worker.run"), starts);
    }

    @Test
    void twoRecordsShowSideBySide() throws Exception {
        RecordParser other = read("/records/tomcat.prof");
        MergedSheet both = (MergedSheet) modelOf(sampler("CPU time by class").compare(record, other));
        assertEquals(6, both.getCount());
        for (int row = 0; row < both.getCount(); row++) {
            assertTrue(both.isRowValid(row), both.getName(row));
        }
        // Bootstrap.main's own CPU time, 800,000 less the 700,000 of await(), in each record
        String pair = NumberFormat.getInstance().format(100000) + " | " + NumberFormat.getInstance().format(100000);
        assertEquals(pair, both.getLabel(both.indexOfName("org.apache.catalina.startup.Bootstrap")));
        AbstractRenderer methods = (AbstractRenderer) modelOf(sampler("Own CPU time by method").compare(record, other));
        assertEquals(pair, methods.getLabel(methods.indexOf("org.apache.catalina.startup.Bootstrap.main(java.lang.String[])")));
    }

    @Test
    void summaryShowsTheRecordsCpuTimeAndTheDumpsSizeAndShare() throws Exception {
        NumberFormat format = NumberFormat.getInstance();
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        SampleDetailPanel summary = new SampleDetailPanel("", null);
        StringWriter text = new StringWriter();
        summary.showSample(record);
        summary.printSummary(new PrintWriter(text), "");
        // the CPU time of the classes (1,089,755 ms), in seconds
        assertTrue(text.toString().contains(format.format(1089.76)), text.toString());

        RecordParser dump = HeapDumps.read();
        summary.showSample(dump);
        text.getBuffer().setLength(0);
        summary.printSummary(new PrintWriter(text), "");
        String sizeAndShare = format.format(dump.getHeader().getAmount()) + " "
                + format.format(dump.getHeader().getValue());
        assertTrue(text.toString().contains(sizeAndShare), text.toString());
    }

    @Test
    void heapDumpGraphAndInstancesByClass() throws Exception {
        RecordParser dump = HeapDumps.read();
        Ruler graph = chart(dump, "Object graph");
        assertTrue(graph instanceof SamplerView);
        assertEquals(dump.getHeader().getNodes().length, ((ObjectGraphSize) modelOf(graph)).getCount());

        Ruler instances = chart(dump, "Instances by class");
        assertTrue(instances instanceof PageMapGraph);
        PageMapSource rows = (PageMapSource) modelOf(instances);
        int probe = -1;
        for (int row = 0; row < rows.getCount(); row++) {
            if (rows.getLabel(row).equals(HeapDumps.Probe.class.getName())) {
                probe = row;
            }
        }
        assertTrue(probe >= 0);
        assertEquals(rows.getValue(probe), rows.getColumnGroup(probe).getCount());
        assertTrue(rows.getColumnGroup(probe).getCount() >= 1);
    }

    @Test
    void headerValueTableGivesTheBytesOfEachClass() throws Exception {
        RecordParser dump = HeapDumps.read();
        Table table = (Table) modelOf(chart(dump, "Bytes by class"));
        long sum = 0;
        for (int row = 0; row < table.getCount(); row++) {
            sum += table.getValue(row);
        }
        assertTrue(table.indexOfName("java.lang.String") >= 0);
        assertEquals(table.getTotal(), sum);
        assertLargestFirst(table);
    }
}
