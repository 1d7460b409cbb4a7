package com.hp.monitor.task;

import com.hp.b.a.a.a.ui.window.ProjectOpener;
import com.hp.helpviewer.ui.MainFrame;
import com.hp.net.session.SessionTask;

/**
 * Runs on the event thread for a {@link Waiter}: hands what its loader read to the models of
 * each view's context; a view's first samples open it.
 */
class LoadTask implements Runnable {
    private final Waiter waiter;

    LoadTask(Waiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public void run() {
        try {
            for (Object next; (next = Waiter.getQueue(waiter).poll()) != null;) {
                SessionTask view = (SessionTask) next;
                view.getTask().getContext().publish();
                if (Waiter.getProgress(waiter) == 1)
                    open(view);
            }
        } catch (RuntimeException e) {
            Waiter.getLogger().warning(e.toString());
        } finally {
            Waiter.clearFinishedFor(waiter);
        }
    }

    /**
     * Opens a session whose data has started to come: lists it in the navigation tree, where
     * selecting it shows its status, shows its status now, and opens its project window.
     */
    static void open(SessionTask view) {
        MainFrame.addToTree(view);
        MainFrame.getStatusBar().showMessage(view.describe());
        ProjectOpener.open(view);
    }
}
