package com.hp.sampling.tree;

import com.hp.jmeter.timeline.NodeRenderer;

/**
 * Told what a {@link SamplerController} shows: the chart chosen, and the row
 * (a thread's id) the chart is made for.
 */
public interface ActionListener2 {
    void samplerChanged(NodeRenderer sampler);

    void indexChanged(int index);
}
