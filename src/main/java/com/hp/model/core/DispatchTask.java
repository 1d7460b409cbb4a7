package com.hp.model.core;

/** Runs a {@link SwingDispatcher}'s target on the event thread. */
class DispatchTask implements Runnable {
    private final SwingDispatcher dispatcher;

    DispatchTask(SwingDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        SwingDispatcher.getRunner(dispatcher).run();
    }
}
