package com.hp.sampling.tree;

import com.hp.collections.ListenerDispatcher;
import com.hp.collections.Task;
import com.hp.jmeter.timeline.NodeRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the listeners of a chart controller what changed: the chart chosen,
 * the row chosen, or a row selected in the chart shown.
 */
public class ControllerHandler {
    private final List<ActionListener2> listeners = new ArrayList<>();
    private final ListenerDispatcher selection = new ListenerDispatcher();

    public synchronized void addListener(ActionListener2 listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(ActionListener2 listener) {
        listeners.remove(listener);
    }

    public void addListener(Task listener) {
        selection.add(listener);
    }

    public void removeListener(Task listener) {
        selection.remove(listener);
    }

    private synchronized ActionListener2[] targets() {
        return listeners.toArray(new ActionListener2[0]);
    }

    public void fireSamplerChanged(NodeRenderer sampler) {
        for (ActionListener2 listener : targets())
            listener.samplerChanged(sampler);
    }

    public void fireIndexChanged(int index) {
        for (ActionListener2 listener : targets())
            listener.indexChanged(index);
    }

    /** A row (by its id) was selected in a chart. */
    public void fireSelected(int id) {
        selection.fire();
    }
}
