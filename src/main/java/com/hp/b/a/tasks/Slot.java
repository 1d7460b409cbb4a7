package com.hp.b.a.tasks;

/** A named place of the monitored program that samples are taken in (a thread, a pool). */
public class Slot {
    private final String name;

    public Slot(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
