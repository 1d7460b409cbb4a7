package com.hp.b.a.a.a.grid;

/**
 * The values a value axis spans, and the step of its ticks.
 */
class AxisRange {
    long min;
    long max;
    long step;
}
