package com.hp.b.a.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.b.a.tasks.LookupTable;
import com.hp.b.a.tasks.MethodKey;
import com.hp.b.a.tasks.Owner;
import com.hp.collections.Messages;
import com.hp.sets.DisplayOptions;
import java.util.Locale;
import org.junit.jupiter.api.Test;

/** Ranked tables of two runs are merged by key into differences, and rescaled on a row. */
class ComparisonJobsTest {
    private final LookupTable x = new LookupTable(new Owner("p"), "X");
    private final LookupTable y = new LookupTable(new Owner("p"), "Y");
    private final LookupTable z = new LookupTable(new Owner("p"), "Z");

    private static Range2 run(Object... countsByNode) {
        Range2 range = new Range2("t", "s");
        for (int i = 0; i < countsByNode.length; i += 2)
            range.addCount((LookupTable) countsByNode[i], (Long) countsByNode[i + 1]);
        range.sortAndStore();
        return range;
    }

    @Test
    void range2ComparesTwoRunsAndMergedSheetRescales() {
        Messages.setLocale(Locale.ROOT);
        Range2 first = run(x, 100L, y, 50L);
        Range2 second = run(x, 40L, z, 30L);
        assertEquals("p.X", first.getName(0));

        Range2 compared = new Range2(first, second);
        assertEquals(3, compared.getCount());
        assertEquals("p.X", compared.getName(0));
        assertEquals(60, compared.getValue(0));
        assertEquals(-30, compared.getValue(2));

        MergedSheet sheet = new MergedSheet(first, second);
        assertTrue(sheet.isRowValid(0));
        sheet.adjust(0);
        assertEquals("p.Y", sheet.getName(0));
        assertEquals(20, sheet.getValue(0));
        assertEquals(0, sheet.getValue(1));
    }

    /** A ranked method model, as the rules build them. */
    private static final class Ranked extends AbstractRenderer {
        Ranked(Tally... tallies) {
            super(0);
            setTallies(tallies, tallies.length);
        }

        @Override
        public void update(DisplayOptions options) {
        }

        @Override
        public void release() {
        }
    }

    private MethodKey method(String name) {
        return new MethodKey("", x, name, new String[0], "", false);
    }

    @Test
    void scaledCombinationAndItemComboModelCompareTwoMethodRankings() {
        MethodKey a = method("a"), b = method("b"), c = method("c");
        Ranked first = new Ranked(new Tally(a, 100), new Tally(b, 50));
        Ranked second = new Ranked(new Tally(a, 40), new Tally(c, 30));

        ScaledCombination combined = new ScaledCombination(first, second);
        assertEquals(3, combined.getCount());
        assertEquals(a, combined.getItem(0));
        assertEquals(60, combined.getValue(0));
        combined.normalizeAt(0);
        assertEquals(b, combined.getItem(0));
        assertEquals(20, combined.getValue(0));

        ItemComboModel items = new ItemComboModel(first, second);
        assertEquals(c, items.getItem(2));
        assertEquals(-30, items.getValue(2));
        items.normalizeAt(0);
        assertEquals(0, items.getValue(1));
    }
}
