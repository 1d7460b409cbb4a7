package com.hp.jmeter.core;

/**
 * A thread of a profiled run; its source is the group it belongs to.
 */
public final class Connector extends Port {
    private final Port group;

    public Connector(int id, String name, Port group) {
        super(id, name);
        this.group = group;
    }

    public Port getSource() {
        return group;
    }

    @Override
    public String describe(boolean detail) {
        return detail && group != null ? super.describe(false) + " (" + group.describe(false) + ")" : super.describe(false);
    }
}
