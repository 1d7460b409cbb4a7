package com.hp.jmeter.timeline;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows one column of a timeline's rows. */
final class ColumnAction implements ActionListener {
    private final TimelineGraph graph;
    private final int column;

    ColumnAction(TimelineGraph graph, int column) {
        this.graph = graph;
        this.column = column;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TimelineGraph.modelOf(graph).showColumn(column);
        TimelineGraph.checkColumn(graph, column);
        TimelineGraph.reloadSamples(graph);
        TimelineGraph.getCanvas(graph).repaint();
    }
}
