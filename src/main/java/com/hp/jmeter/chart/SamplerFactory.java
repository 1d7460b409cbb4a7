package com.hp.jmeter.chart;

import com.hp.jmeter.timeline.ControllerSampler;
import com.hp.jmeter.timeline.NodeRenderer;
import com.hp.jmeter.timeline.SimpleSampler;

/**
 * Every chart a record can be shown in, each under the name the chart menu
 * gives it. The charts of one thread show the thread selected in a timeline.
 */
public final class SamplerFactory {
    private SamplerFactory() {
    }

    public static NodeRenderer[] getSamplers() {
        return new NodeRenderer[] {
            new SimpleSampler("CPU time by class", new ErrorChart2()),
            new SimpleSampler("Calls by class", new ComparisonRenderer()),
            new SimpleSampler("Clock time by class", new ErrorChart()),
            new SimpleSampler("Lock wait by class", new SampleCountRenderer()),
            new SimpleSampler("Lock wait by class, all records", new ResponseCodeRenderer()),
            new SimpleSampler("Own CPU time by method", new FlagRule()),
            new SimpleSampler("Own clock time by method", new ThroughputChart()),
            new SimpleSampler("Own clock time per call", new ResponseTimeChart()),
            new SimpleSampler("Lock wait per CPU time", new ErrorNodeFactory()),
            new SimpleSampler("Calls by method and caller", new ErrorCountRenderer()),
            new SimpleSampler("Other time by method", new FlaggedNodeFactory()),
            new SimpleSampler("Other time by method, ratio", new ResponseFilter()),
            new SimpleSampler("Commit ratio by method", new MaskRule()),
            new SimpleSampler("Wait time per call", new FlagPresenceRule()),
            new SimpleSampler("Calls per clock time", new StyleFlagRule()),
            new SimpleSampler("Bytes per second", new StackedAreaSpec()),
            new SimpleSampler("Call tree, wait time", new SimpleProfileRenderer()),
            new SimpleSampler("Call tree, clock time", new ProfileTreeRenderer()),
            new SimpleSampler("Call tree, calls", new SampleStatsChart()),
            new SimpleSampler("Call tree, CPU time", new ThroughputChart2()),
            new SimpleSampler("Threads", new DetailTableSpec()),
            new SimpleSampler("Thread groups", new ProfileBarSpec()),
            new SimpleSampler("Active threads", new ZeroBaselineSpec()),
            new ControllerSampler("Selected thread: call tree", new ProfileTreeRenderer()),
            new ControllerSampler("Selected thread: other time by method", new FlaggedNodeFactory()),
            new SimpleSampler("Object graph", new SamplerChartFactory()),
            new SimpleSampler("Object graph, all objects", new BytesChart()),
            new SimpleSampler("Instances by class", new LabelOnlySpec()),
            new SimpleSampler("Measurement candidates", new MeasurementSpec()),
            new SimpleSampler("Bytes by class", new GroupRule()),
            new SimpleSampler("Bytes by class, any dump", new ReferenceRule()),
        };
    }
}
