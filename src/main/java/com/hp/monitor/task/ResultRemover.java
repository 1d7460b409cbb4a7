package com.hp.monitor.task;

import com.hp.net.session.SessionTask;

import java.util.List;

/**
 * The loader of a {@link Waiter}: reads a view's samples into its context and, every so many
 * samples, hands the view to the event thread and waits until it was shown. The client's memory
 * is watched meanwhile.
 */
class ResultRemover extends Thread {
    private final Waiter waiter;
    private final SessionTask view;
    private final int samplesPerUpdate;

    ResultRemover(Waiter waiter, List views, int index, int samplesPerUpdate) {
        super("session-loader");
        this.waiter = waiter;
        this.view = (SessionTask) views.get(index);
        this.samplesPerUpdate = samplesPerUpdate;
        setDaemon(true);
    }

    @Override
    public void run() {
        MemoryMonitor memory = new MemoryMonitor();
        memory.setDaemon(true);
        memory.start();
        int count = 0;
        boolean more;
        do {
            more = view.readSample();
            if (more)
                count++;
            if (!more || count % samplesPerUpdate == 0) {
                if (!memory.samples.isEmpty())
                    view.setClientMemory((Long) memory.samples.get(memory.samples.size() - 1));
                Waiter.setProgress(waiter, count);
                Waiter.getQueue(waiter).add(view);
                Waiter.runLoopFor(waiter);
            }
        } while (more);
        memory.stopMonitor();
    }
}
