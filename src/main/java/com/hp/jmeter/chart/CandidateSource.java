package com.hp.jmeter.chart;

import java.util.Vector;

import com.hp.b.a.stats.ColumnGroup;
import com.hp.b.a.stats.RowSeries;
import com.hp.b.a.stats.Sample;
import com.hp.b.a.stats.SampleBuffer;
import com.hp.helpviewer.ui.MainFrame;
import com.hp.jmeter.core.ArrayNode;
import com.hp.jmeter.core.Binding2;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.graph.NodeMeasurement;
import com.hp.jmeter.graph.PageSelector;
import com.hp.jmeter.timeline.ProgressReporter;

/**
 * The measurement candidates {@link PageSelector} picks in a dump's object
 * graph: for at most 18 classes, the object of the class that alone keeps the
 * most of the graph alive; largest first, each with the bytes it keeps.
 */
class CandidateSource extends RowSeries {
    CandidateSource(Context host) {
        super(0);
        Vector candidates = new PageSelector(new ProgressReporter(MainFrame.getFrame(), host.describe(false)),
                host.getParent()).selectPages();
        Sample[] samples = new Sample[candidates.size()];
        for (int i = 0; i < samples.length; i++) {
            NodeMeasurement candidate = (NodeMeasurement) candidates.get(i);
            samples[i] = new Sample(candidate.node, (int) Math.min(candidate.time, Integer.MAX_VALUE));
        }
        new SampleBuffer().sort(samples, samples.length);
        setRows(samples, samples.length);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getTitle() {
        return "";
    }

    /** The objects the candidate refers to. */
    @Override
    public ColumnGroup getColumnGroup(int index) {
        Binding2 source = getSource(index);
        ColumnGroup group = new ColumnGroup(source.describe(true));
        for (Binding2 child : source.getChildren())
            if (child instanceof ArrayNode)
                group.add((ArrayNode) child);
        group.finish();
        return group;
    }
}
