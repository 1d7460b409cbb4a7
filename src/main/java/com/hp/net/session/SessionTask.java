package com.hp.net.session;

import com.hp.analysis.engine.tasks.Event;
import com.hp.b.a.tasks.Item;
import com.hp.b.a.tasks.LookupTable;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.tasks.TaskBase;
import com.hp.core.app.action.ActionBus;
import com.hp.core.app.action.Query;
import com.hp.core.app.action.Reply;
import com.hp.helpviewer.desktop.support.PayloadHolder;
import com.hp.monitor.task.Waiter;
import com.hp.sets.DisplayOptions;
import com.hp.sets.SymbolEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * One view of a monitoring agent: a JVM it watches. Once the user picks it, its data flows into
 * the {@link ProtocolContext} of a {@link TaskBase}, and it is what the navigation tree lists;
 * taken off the tree, its session is released.
 * States: 0 free, 1 starting, 2 watched by a client, 3 ended.
 */
public class SessionTask implements PayloadHolder {
    private final Session session;
    private final int id;
    private final String name;
    private volatile int state;
    private Reply pending;
    private Reply attachment;
    private PeerConnection connection;
    private TaskBase task;
    private Socket stream;
    private BufferedReader in;
    private Object value;
    private volatile int samples;
    private volatile long clientMemory;

    SessionTask(Session session, int id, String name) {
        this.session = session;
        this.id = id;
        this.name = name;
    }

    public int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
    }

    public int getId() {
        return id;
    }

    /** True when another client watches the view. */
    public boolean hasPending() {
        return state == 2;
    }

    /** The other client's attachment: marked dirty, the agent drops it when this client attaches. */
    public Reply getPending() {
        if (pending == null)
            pending = new Reply();
        return pending;
    }

    public void setAttachment(Reply reply) {
        attachment = reply;
    }

    public Session getSession() {
        return session;
    }

    public PeerConnection getConnection() {
        return connection;
    }

    public TaskBase getTask() {
        return task;
    }

    /**
     * Starts watching the view: hands the query's entries, rules and alerts to the agent, opens the
     * view's data connection and loads it in the background. Returns the agent's objections, or null.
     */
    public String resolve(Query query) {
        connection = new PeerConnection(session, id);
        String warning = connection.exchangeWith(query);
        try {
            stream = session.attach(id, pending != null && pending.isDirty());
            in = new BufferedReader(new InputStreamReader(stream.getInputStream(), StandardCharsets.UTF_8));
            String reply = in.readLine();
            if (!"OK".equals(reply))
                throw new IOException(name + ": " + reply);
        } catch (IOException e) {
            close();
            return e.getMessage();
        }
        task = new TaskBase(toString(), false);
        task.getContext().setTarget(this);
        new Waiter(Collections.singletonList(this), 0, 1);
        return warning;
    }

    /**
     * Reads the view's data up to its next sample into the task's context. False at the end of
     * the data: the agent or the client closed the view.
     */
    public boolean readSample() {
        ProtocolContext context = task.getContext();
        try {
            for (String line; (line = in.readLine()) != null;) {
                String[] f = line.split("\t");
                switch (f[0]) {
                case "OPTIONS":
                    DisplayOptions options = new DisplayOptions();
                    for (int i = 1; i < f.length; i++) {
                        options.add(Integer.parseInt(f[i]));
                        SymbolEntry entry = SymbolEntry.find("option" + f[i], 11);
                        if (entry != null)
                            context.addEntry(entry);
                    }
                    context.allocate(options);
                    break;
                case "START":
                    context.setStartTime(Long.parseLong(f[1]));
                    break;
                case "ITEM":
                    context.addItem(new Item(Integer.parseInt(f[1]), Long.parseLong(f[2]), f[3].equals("1")));
                    break;
                case "NODE":
                    context.setNode(Integer.parseInt(f[1]), new LookupTable(null, f[2]));
                    break;
                case "ARRAY":
                    int[] nodes = new int[f.length - 2];
                    long[] counts = new long[nodes.length];
                    pairs(f, nodes, counts);
                    context.getArrayCounts(Integer.parseInt(f[1])).setValues(nodes, counts, nodes.length);
                    context.markChanged(Integer.parseInt(f[1]));
                    break;
                case "SAMPLE":
                    long time = Long.parseLong(f[1]);
                    int[] keys = new int[f.length - 2];
                    long[] values = new long[keys.length];
                    pairs(f, keys, values);
                    context.addEvent(new Event(context.getAllocator(), time, keys, values));
                    context.setEndTime(time);
                    samples++;
                    return true;
                default:
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the data connection was closed
        }
        state = 3;
        return false;
    }

    /** Reads the fields key=value from the third on. */
    private static void pairs(String[] f, int[] keys, long[] values) {
        for (int i = 0; i < keys.length; i++) {
            String[] pair = f[i + 2].split("=");
            keys[i] = Integer.parseInt(pair[0]);
            values[i] = Long.parseLong(pair[1]);
        }
    }

    /** Notes the client's memory (bytes) for the status. */
    public void setClientMemory(long bytes) {
        clientMemory = bytes;
    }

    void close() {
        try {
            if (stream != null)
                stream.close();
        } catch (IOException e) {
            // closed already
        }
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
        if (value == null)
            ActionBus.release(session, null);
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public int getKind() {
        return 3;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    /** Its status: the view, its agent, the samples taken and the client's memory. */
    @Override
    public String describe() {
        return this + (state == 3 ? ": ended, " : ": ") + samples + " samples, client memory "
                + clientMemory / 1048576 + " MB";
    }

    @Override
    public String toString() {
        return name + " @ " + session.getUrl();
    }
}
