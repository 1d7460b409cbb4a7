package com.hp.jmeter.core;

/**
 * A group of threads of a profiled run.
 */
public class Port extends Source {
    public Port(int id, String name) {
        super(id, name);
    }
}
