/*
 * Holds a trace frame's line number, parent selector, stack of method keys and an array of edge
 * slots one shorter than the stack, read through static accessors.
 */
package com.hp.jmeter.core;

import com.hp.b.a.tasks.MethodKey;

/**
 * a stack frame in a trace
 * 
 */
final class Section2
{

    public Section2(int lineNo, ResultSelector parent, MethodKey[] stack)
    {
        this.index = lineNo;
        this.parent = parent;
        this.entries = stack;
        // Three entries give two empty edge slots; with RecordParser.debugFlag false, an empty
        // stack gives null links instead.
        this.links = RecordParser.debugFlag || stack.length >= 1 ? new Edge[stack.length - 1] : null;
    }

    private final int index;
    private final MethodKey[] entries;
    private final Edge[] links;
    private final ResultSelector parent;

    static ResultSelector getParent(Section2 r1)
    {
        return r1.parent;
    }

    static MethodKey[] getEntries(Section2 r1)
    {
        return r1.entries;
    }

    static Edge[] getLinks(Section2 r1)
    {
        return r1.links;
    }
}
