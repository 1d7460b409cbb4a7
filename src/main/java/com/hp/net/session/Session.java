package com.hp.net.session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The control connection to a monitoring agent: it lists the agent's views (the JVMs it
 * watches) and carries each view's requests. The protocol is one request a line, fields split
 * by tabs, each answer ending with END:
 * HELLO → AGENT version; LIST → VIEW id state name...; ENTRIES id, ROW section name text active...,
 * END → REJECT reason... ROW...; SETTINGS id → SETTING key value min max step rate mode enabled...;
 * SET id key value rate mode enabled. A view's data comes on a connection of its own (ATTACH).
 */
public class Session {
    /** The agent's port where the address names none: the setting agent.port. */
    public static final int DEFAULT_PORT = Integer.getInteger("agent.port", 9505);

    private final String url;
    private String host;
    private int port = DEFAULT_PORT;
    private Socket socket;
    private BufferedReader in;
    private PrintWriter out;
    private int status;
    private String error;
    private final Map<Integer, SessionTask> tasks = new HashMap<>();

    public Session(String url) {
        this.url = url;
    }

    /** Connects; while nothing answers, tries again up to retries times, a second apart. */
    public synchronized void open(int retries) {
        for (int i = 0;; i++) {
            try {
                int colon = url.lastIndexOf(':');
                host = colon > 0 ? url.substring(0, colon) : url;
                if (colon > 0)
                    port = Integer.parseInt(url.substring(colon + 1));
                socket = new Socket();
                socket.connect(new InetSocketAddress(host, port), 5000);
                in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
                out.println("HELLO");
                String reply = in.readLine();
                if (reply == null || !reply.startsWith("AGENT"))
                    throw new IOException("no monitoring agent answers");
                status = 10;
                return;
            } catch (IOException | RuntimeException e) {
                close();
                error = url + ": " + e;
                status = 12;
                if (i >= retries || e instanceof IllegalArgumentException)
                    return;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** 10 once connected, 12 when the connection failed. */
    public int getStatus() {
        return status;
    }

    /** Why the connection failed, or null. */
    public String getError() {
        return status == 12 ? error : null;
    }

    public String getUrl() {
        return host + ":" + port;
    }

    /** The agent's views as it lists them now; the same view is the same task each time. */
    public synchronized ArrayList getViews() {
        ArrayList<SessionTask> views = new ArrayList<>();
        try {
            for (String[] f : request("LIST")) {
                int id = Integer.parseInt(f[1]);
                SessionTask task = tasks.computeIfAbsent(id, k -> new SessionTask(this, k, f[3]));
                task.setState(Integer.parseInt(f[2]));
                views.add(task);
            }
        } catch (IOException e) {
            error = url + ": " + e;
            status = 12;
        }
        return views;
    }

    /** Sends a request of one or more lines; returns the answer's lines, split into fields. */
    synchronized List<String[]> request(String... lines) throws IOException {
        if (out == null)
            throw new IOException("not connected");
        for (String line : lines)
            out.println(line);
        List<String[]> answer = new ArrayList<>();
        for (String line; (line = in.readLine()) != null;) {
            if (line.equals("END"))
                return answer;
            answer.add(line.split("\t", -1));
        }
        throw new IOException("the agent closed the connection");
    }

    /** Opens the data connection of a view; with force, the agent drops the client watching it. */
    Socket attach(int id, boolean force) throws IOException {
        Socket stream = new Socket(host, port);
        PrintWriter writer = new PrintWriter(stream.getOutputStream(), true, StandardCharsets.UTF_8);
        writer.println("ATTACH\t" + id + "\t" + (force ? 1 : 0));
        return stream;
    }

    /** Closes the connection and the data connections of its views. */
    public synchronized void close() {
        for (SessionTask task : tasks.values())
            task.close();
        try {
            if (socket != null)
                socket.close();
        } catch (IOException e) {
            // closed already
        }
        out = null;
    }
}
