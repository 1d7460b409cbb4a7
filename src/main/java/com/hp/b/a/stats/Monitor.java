package com.hp.b.a.stats;

import com.hp.b.a.tasks.ProtocolContext;

/**
 * Brings a model up to date at once, outside the session's own pace: hands it
 * what the session holds now ({@link TimedHandler} does so at each timed event).
 */
class Monitor {
    private final ProtocolContext context;
    private final BaseListModel view;

    Monitor(ProtocolContext context, BaseListModel view) {
        this.context = context;
        this.view = view;
    }

    void updateNow() {
        context.publish();
    }

    static BaseListModel getView(Monitor monitor) {
        return monitor.view;
    }
}
