package com.hp.analysis.engine.tasks;

import com.hp.b.a.tasks.Item;

/** An item that carries a value before and after the change it marks. */
public class ValuedItem extends Item {
    private final int initialValue;
    private final int value;

    public ValuedItem(int type, long time, boolean start, int initialValue, int value) {
        super(type, time, start);
        this.initialValue = initialValue;
        this.value = value;
    }

    public int getInitialValue() {
        return initialValue;
    }

    public int getValue() {
        return value;
    }
}
