package com.hp.jmeter.graph;

/**
 * The class whose assertion status the measurement selection follows.
 */
final class AssertHelper {
    private AssertHelper() {
    }
}
