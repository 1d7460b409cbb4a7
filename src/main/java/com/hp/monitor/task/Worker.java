package com.hp.monitor.task;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs the steps of a {@link Connector} in the background, so that its waits for the agent
 * never hold the event thread.
 */
public class Worker extends Thread {
    private final Connector connector;
    private final LinkedBlockingQueue<Integer> steps = new LinkedBlockingQueue<>();

    Worker(Connector connector) {
        super("connector");
        this.connector = connector;
        setDaemon(true);
    }

    /** Runs the connector from the given step on (0 connect, 1 list views, 2 view chosen). */
    public void run(int step) {
        steps.add(step);
    }

    @Override
    public void run() {
        try {
            while (true)
                Connector.processIndex(connector, steps.take());
        } catch (InterruptedException e) {
            // stopped
        }
    }
}
