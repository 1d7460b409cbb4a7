package com.hp.b.a.a.a.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

import javax.swing.Action;

import com.hp.b.a.stats.BuildModel;
import com.hp.b.a.tasks.LookupTable;
import com.hp.b.a.tasks.Owner;
import com.hp.b.a.tasks.TaskBase;
import com.hp.collections.Messages;
import com.hp.tool.core.gui.swing.SimpleView;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The cache timing table: a row per node as times arrive; Start, Export and Clear. */
class CacheTableJobsTest {
    private static final String[] NAMES = { "name", "share", "start", "start gap", "start lag", "end", "end gap", "end lag" };
    private final TaskBase task = new TaskBase("session", true);

    @BeforeAll
    static void messages() {
        Messages.setLocale(Locale.getDefault());
    }

    private void times(long[] starts, long[] ends) {
        task.getContext().getArrayCounts(37).setValues(new int[] { 0, 1 }, starts, 2);
        task.getContext().getArrayCounts(38).setValues(new int[] { 0, 1 }, ends, 2);
        task.getContext().markChanged(37);
        task.getContext().publish();
    }

    @Test
    void rowsFollowTheModelAndTheActionsWork() {
        task.getContext().setNode(0, new LookupTable(new Owner("app"), "Loader"));
        task.getContext().setNode(1, new LookupTable(new Owner("app"), "Compiler"));
        CacheTablePanel table = new CacheTablePanel("cache", new BuildModel(task.getContext()), NAMES, NAMES);
        new SimpleView(table, "cache", task);
        Object[] extra = table.getExtra();
        Action start = (Action) extra[0];
        assertFalse(start.isEnabled());

        times(new long[] { 100, 300 }, new long[] { 200, 400 });
        assertEquals(2, table.table.getRowCount());
        assertTrue(start.isEnabled());
        assertEquals(300L, table.table.getValueAt(0, 2));
        assertEquals(0.75, (Double) table.table.getValueAt(0, 1), 1e-9);

        start.actionPerformed(new ActionEvent(this, 0, null));
        assertFalse(start.isEnabled());
        times(new long[] { 130, 300 }, new long[] { 250, 400 });
        assertEquals(30L, table.table.getValueAt(1, 3));

        StringWriter text = new StringWriter();
        table.getPrefix(new PrintWriter(text));
        String[] lines = text.toString().split("\\R");
        assertEquals(3, lines.length);
        assertTrue(lines[1].startsWith("300\t0\t") && lines[1].endsWith("\tCompiler"), lines[1]);

        ((Action) extra[2]).actionPerformed(new ActionEvent(this, 0, null));
        assertEquals(0, table.table.getRowCount());
    }

    @Test
    void timesThatArriveBeforeTheTableIsShownFillItsRows() {
        task.getContext().setNode(0, new LookupTable(new Owner("app"), "Loader"));
        CacheTablePanel table = new CacheTablePanel("cache", new BuildModel(task.getContext()), NAMES, NAMES);
        times(new long[] { 100, 300 }, new long[] { 200, 400 });
        assertEquals(1, table.table.getRowCount());
    }
}
