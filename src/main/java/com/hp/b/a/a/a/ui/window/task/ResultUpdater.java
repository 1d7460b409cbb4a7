package com.hp.b.a.a.a.ui.window.task;

import com.hp.app.core.tasks.BottomTabListener;
import com.hp.tools.core.client.desktop.widgets.MainWindow;

/**
 * Shows, under its name, the results its source hands on: a {@link SampleTask}
 * takes one at a time, shows it on the target where it is a selection context,
 * and hands itself back to the source to run again.
 */
class ResultUpdater {
    /** Where the results come from, and what runs the task again. */
    interface Source {
        BottomTabListener poll();

        void post(MainWindow next);
    }

    private final Source source;
    private final Context target;
    private final String name;

    ResultUpdater(Source source, Context target, String name) {
        this.source = source;
        this.target = target;
        this.name = name;
    }

    static Source getSource(ResultUpdater updater) {
        return updater.source;
    }

    static Context getTarget(ResultUpdater updater) {
        return updater.target;
    }

    static String getName(ResultUpdater updater) {
        return updater.name;
    }
}
