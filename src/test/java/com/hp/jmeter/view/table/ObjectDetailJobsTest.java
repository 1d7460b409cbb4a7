package com.hp.jmeter.view.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.jmeter.HeapDumps;
import com.hp.jmeter.core.Binding2;
import com.hp.jmeter.core.RecordParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The table of a selected object's fields, read from a heap dump of the tests' own JVM. */
class ObjectDetailJobsTest {
    private static final String PROBE = HeapDumps.Probe.class.getName();
    private final List<String> errors = new ArrayList<>();
    private final ResultTableModel table = new ResultTableModel(errors::add);

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            rows.add(table.getValueAt(row, 0) + " " + table.getValueAt(row, 1) + " = " + table.getValueAt(row, 2));
        }
        return rows;
    }

    private static List<String> sorted(List<String> rows) {
        rows.sort(null);
        return rows;
    }

    /** The object of the type (the class itself where the type is java.lang.Class). */
    private static Binding2 find(RecordParser dump, String type, String description) {
        for (Binding2 node : dump.getHeader().getNodes()) {
            if (node.getTypeName().equals(type) && node.describe(true).equals(description)) {
                return node;
            }
        }
        throw new AssertionError(description);
    }

    @Test
    void anInstanceShowsItsValuesAndItsReferences() throws Exception {
        RecordParser dump = HeapDumps.read();
        Binding2 probe = find(dump, PROBE, PROBE);
        table.populate(dump, probe, false);
        assertEquals(List.of("char[] text = ok", "int count = 42", "java.lang.String label = detail-probe"), sorted(rows()));
        table.populate(dump, probe, true);
        assertEquals(List.of("int count = 42"), rows());
        table.populate(dump, null, false);
        assertEquals(0, table.getRowCount());

        Binding2 text = null;
        for (int i = 0; i < probe.getChildren().length; i++) {
            text = probe.getChildName(i).equals("text") ? probe.getChildren()[i] : text;
        }
        table.populate(dump, text, false);
        assertEquals(List.of("char 0 = o", "char 1 = k"), rows());
        assertEquals(List.of(), errors);
    }

    @Test
    void aClassShowsItsStaticValuesWhereOnlyTheMarkedAreAsked() throws Exception {
        RecordParser dump = HeapDumps.read();
        Binding2 probeClass = find(dump, "java.lang.Class", PROBE);
        table.populate(dump, probeClass, true);
        // the static values first, then the static references (the JVM adds some of its own)
        assertEquals("long serial = 7", rows().get(0));
        table.populate(dump, probeClass, false);
        assertEquals("java.lang.Class super", rows().get(0).substring(0, "java.lang.Class super".length()));
        table.populate(dump, null, false);
        assertEquals(List.of(), rows());
    }
}
