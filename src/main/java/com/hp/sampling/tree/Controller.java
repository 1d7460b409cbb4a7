package com.hp.sampling.tree;

/**
 * What a chart is driven by: selecting a row (by index) makes it the current one.
 */
public interface Controller {
    void select(int index);
}
