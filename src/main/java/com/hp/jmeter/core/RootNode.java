package com.hp.jmeter.core;

/**
 * The root of a heap dump's object graph: its children are the objects the
 * dump names as roots (held by threads, classes, native code).
 */
public final class RootNode extends Binding2 {
    RootNode(Binding2[] roots) {
        super(0, "", 0);
        index = -1;
        children = roots;
    }
}
