package com.hp.analysis.engine.tasks;

import com.hp.b.a.tasks.IndexAllocator;
import com.hp.sets.DisplayOptions;

/**
 * One value record of a session: at one time, a value for each of a set of options,
 * stored under the options' slots of the session's allocator.
 */
public class Event {
    private final long time;
    private final DisplayOptions options = new DisplayOptions();
    private final long[] values;

    /** Options without a slot in the allocator are left out. */
    public Event(IndexAllocator allocator, long time, int[] options, long[] values) {
        this.time = time;
        this.values = new long[allocator.getCount()];
        for (int i = 0; i < options.length; i++) {
            int slot = allocator.getSlot(options[i]);
            if (slot >= 0) {
                this.options.add(options[i]);
                this.values[slot] = values[i];
            }
        }
    }

    public long getTime() {
        return time;
    }

    public DisplayOptions getOptions() {
        return options;
    }

    /** True when this record holds a value for every option of the filter. */
    public boolean matches(DisplayOptions filter) {
        return options.contains(filter);
    }

    public long getValue(IndexAllocator allocator, int option) {
        return values[allocator.getSlot(option)];
    }
}
