package com.hp.ui;

public class NamedValue {
    private String name;
    private double value;

    public NamedValue(String name, Double value) {
        this.name = name;
        // Unboxing means a null value throws NullPointerException here.
        this.value = value.doubleValue();
    }

    public String getName() {
        return this.name;
    }

    public double getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.name + "@" + this.value;
    }
}
