package com.hp.b.a.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.analysis.engine.tasks.Event;
import com.hp.sets.DisplayOptions;
import org.junit.jupiter.api.Test;

class IndexAllocatorTest {
    @Test
    void optionsGetDenseSlotsAndRecordsKeepOnlyAllocatedOptions() {
        ProtocolContext session = new ProtocolContext();
        DisplayOptions options = new DisplayOptions();
        options.add(40);
        options.add(7);
        session.allocate(options);
        session.allocate(options);
        IndexAllocator allocator = session.getAllocator();
        assertEquals(2, allocator.getCount());
        assertEquals(0, allocator.getSlot(7));
        assertEquals(1, allocator.getSlot(40));
        assertEquals(-1, allocator.getSlot(8));

        Event event = new Event(allocator, 0, new int[] {8, 40}, new long[] {1, 2});
        assertEquals(2, event.getValue(allocator, 40));
        DisplayOptions eight = new DisplayOptions();
        eight.add(8);
        assertEquals(false, event.matches(eight));
    }
}
