package com.hp.collections;

import java.util.ArrayList;

/** Runs each registered task when fired. */
public class ListenerDispatcher {
    private final ArrayList<Task> tasks = new ArrayList<>();

    public synchronized void add(Task task) {
        tasks.add(task);
    }

    public synchronized void remove(Task task) {
        tasks.remove(task);
    }

    public void fire() {
        Task[] targets;
        synchronized (this) {
            targets = tasks.toArray(new Task[0]);
        }
        for (Task task : targets)
            task.execute();
    }
}
