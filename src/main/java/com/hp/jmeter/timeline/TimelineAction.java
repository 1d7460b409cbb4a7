package com.hp.jmeter.timeline;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Switches a timeline's bars between the whole life of each row and the time
 * it was busy (its idle part left out).
 */
final class TimelineAction extends AbstractAction {
    private final TimelineGraph graph;
    private boolean ratios;

    TimelineAction(TimelineGraph graph) {
        super("Busy time");
        this.graph = graph;
        putValue(SELECTED_KEY, false);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ratios = TimelineGraph.setPreferRatios(graph, !ratios);
        putValue(SELECTED_KEY, ratios);
        TimelineGraph.reloadSamples(graph);
        TimelineGraph.getCanvas(graph).repaint();
    }
}
