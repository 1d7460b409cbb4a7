package com.hp.core.app.analysis.stats;

import com.hp.b.a.stats.SampleCollector;
import com.hp.b.a.tasks.ProtocolContext;

/** The values a session samples of its properties (option 36), over time. */
public final class ConverterModel extends SampleCollector {
    public ConverterModel(ProtocolContext context) {
        super(context, 36);
    }
}
