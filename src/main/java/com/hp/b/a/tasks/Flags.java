package com.hp.b.a.tasks;

/** Global switch of the symbol model. */
public class Flags {
    public static boolean active;
}
