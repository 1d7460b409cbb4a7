package com.hp.b.a.tasks;

/** What a named node belongs to (its package or loader). */
public class Owner {
    private final String name;

    public Owner(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
