package com.hp.analysis.engine.data;

import com.hp.sets.FlagMask;

/**
 * An input that rules are offered: it says whether it holds the capabilities a rule needs.
 */
public interface InputContext {
    boolean matches(FlagMask mask);
}
