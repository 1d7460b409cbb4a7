package com.hp.jmeter.engine.conditions;

/**
 * Writes a condition as a query reads it: {@code name=value,}; a condition
 * without a value is left out (it holds for every value).
 */
public final class ConditionFormat {
    private ConditionFormat() {
    }

    public static String format(String name, String operator, String value) {
        return value.isEmpty() ? "" : name + operator + value + ",";
    }
}
