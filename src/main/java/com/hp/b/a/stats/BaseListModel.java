package com.hp.b.a.stats;

import com.hp.b.a.tasks.ProtocolContext;
import com.hp.cli.Launcher;
import com.hp.sets.DisplayOptions;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * The base of every analysis model: a list of rows that views show. A live model
 * attaches to a session's {@link ProtocolContext}, which hands it the options that
 * changed through {@link #update(DisplayOptions)}; the model then tells its views.
 */
public abstract class BaseListModel {
    public static int state;
    public static int controlFlag;
    protected static Logger logger = Launcher.getLogger();

    private final int flags;
    private long total;
    private final ArrayList<Callback> listeners = new ArrayList<>();

    protected BaseListModel() {
        this(0);
    }

    protected BaseListModel(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    /** Sets what the rows' values add up to. */
    protected void setTotal(long total) {
        this.total = total;
    }

    /** What the rows' values add up to, where the model says (else 0). */
    public long getTotal() {
        return total;
    }

    /** Asks the session to keep the values of the options this model reads. */
    protected void attach(ProtocolContext context, DisplayOptions options) {
        context.allocate(options);
    }

    public abstract int getCount();

    public abstract String getLabel(int row);

    /** Reads what the session added for the given options. */
    public abstract void update(DisplayOptions options);

    /** Stops listening to the session. */
    public abstract void release();

    public synchronized void addListener(Callback listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(Callback listener) {
        listeners.remove(listener);
    }

    protected void fireContentsChanged() {
        Callback[] targets;
        synchronized (this) {
            targets = listeners.toArray(new Callback[0]);
        }
        for (Callback target : targets)
            target.repaintIfVisible();
    }

    public void refresh() {
        fireContentsChanged();
    }

    public String formatValue(long value) {
        return NumberFormat.getIntegerInstance().format(value);
    }

    /** The text right-aligned in the width. */
    protected static String pad(int width, String text) {
        StringBuffer buffer = new StringBuffer(width);
        for (int i = text.length(); i < width; i++)
            buffer.append(' ');
        return buffer.append(text).toString();
    }
}
