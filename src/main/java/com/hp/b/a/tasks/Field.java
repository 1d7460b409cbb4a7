package com.hp.b.a.tasks;

/** The frames (methods, innermost first) of the place a value was taken at. */
public class Field {
    private final MethodKey[] frames;

    public Field(MethodKey[] frames) {
        this.frames = frames;
    }

    public int getOptionCount() {
        return frames.length;
    }

    /** The frame at the index, with its owner and parameters qualified or not. */
    public String format(int index, boolean full) {
        MethodKey frame = frames[index];
        return (full ? frame.getFullName() : frame.getShortName()) + frame.formatParams(full);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < frames.length; i++) {
            if (i > 0)
                buffer.append('\n');
            buffer.append(format(i, true));
        }
        return buffer.toString();
    }
}
