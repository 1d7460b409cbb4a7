package com.hp.analysis.engine.sets;

import com.hp.analysis.engine.data.InputContext;
import com.hp.sets.FlagMask;

/**
 * A named test over the inputs offered to it: it accepts an input that holds what it needs,
 * and says what it needs as capability masks (one of them must be covered).
 */
public abstract class NamedFilter {
    private final String name;

    protected NamedFilter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract boolean accepts(InputContext input);

    /** The capability masks of which the input must cover at least one. */
    public abstract FlagMask[] getFieldSets();
}
