/*
 * Defines the base for rules that act as named filters over input contexts, each keeping a label
 * next to the title handed to the filter base. Input reaches a subclass only through the
 * ProtocolContext overload of accepts. Subclasses also build plans, chains and steps and compare
 * endpoint ranges. The static flipped flag is shared with the series classes in this package and
 * changes how accepts and their update loops behave.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.tasks.Endpoint;
import com.hp.analysis.engine.data.InputContext;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.stats.BaseListModel;
import com.hp.analysis.engine.sets.NamedFilter;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.core.RecordParser;

public abstract class AbstractRule extends NamedFilter {
    private String label;
    /**
     * Static and shared by every class in this package that reads it; WeightedRule inverts it
     * after an update whenever Messages.tracing is set.
     */
    public static boolean flipped;

    public AbstractRule(String label, String title) {
        super(title);
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    public abstract boolean accepts(ProtocolContext parentPlan);

    /**
     * When flipped is false, a ProtocolContext is passed to the abstract overload and any other
     * input is rejected. When flipped is true, the answer is only whether the input is a
     * ProtocolContext, and the subclass is never consulted.
     */
    @Override
    public boolean accepts(InputContext filterChain) {
        boolean matches = filterChain instanceof ProtocolContext;
        if (!flipped) {
            if (matches) {
                ProtocolContext parentPlan = (ProtocolContext)filterChain;
                return accepts(parentPlan);
            }
            matches = false;
        }

        return matches;
    }

    public abstract BaseListModel buildPlan(ProtocolContext parentPlan);

    public abstract Ruler buildChain(ProtocolContext parentPlan);

    public abstract boolean sameRange(Endpoint key1,
                                      Endpoint key2);

    /**
     * Merging is refused by default; only a subclass override can allow it.
     */
    public boolean canMerge(RecordParser left,
                            RecordParser right) {
        return false;
    }

    public abstract Ruler buildStep(com.hp.jmeter.graph.Context source,
                                    com.hp.jmeter.graph.Context dest,
                                    Options options);
}
