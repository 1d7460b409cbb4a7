package com.hp.jmeter.engine.conditions;

/**
 * A condition of a query: a name and the value it must have.
 */
public class Condition {
    private final String name;
    private final String value;

    public Condition(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
