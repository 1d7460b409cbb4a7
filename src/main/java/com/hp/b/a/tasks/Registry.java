package com.hp.b.a.tasks;

/** The symbols of a session, by index. */
public interface Registry {
    NamedNode getNode(int index);

    MethodKey getMethod(int index);

    Field getField(int index);

    Slot getSlot(int index);
}
