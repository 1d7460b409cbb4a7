package com.hp.agent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.management.ClassLoadingMXBean;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryUsage;
import java.lang.management.OperatingSystemMXBean;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the monitoring agent that live sessions connect to (a host program that
 * can't be had). It watches one JVM, its own, and measures it through java.lang.management.
 * It speaks the line protocol of {@code com.hp.net.session.Session} (fields split by tabs):
 * a control connection (HELLO, LIST, ENTRIES, SETTINGS, SET; each answer ends with END) and,
 * per watching client, a stream connection (ATTACH) that carries OPTIONS, START, a NODE line
 * (index, name) per garbage collector, then ITEM, ARRAY (option, then index=value per node) and
 * SAMPLE lines. Address from the settings agent.host (default localhost) and agent.port.
 * Start: {@code mvn -q exec:java -Dexec.mainClass=com.hp.agent.Agent}.
 */
public class Agent {
    public static final int DEFAULT_PORT = 9505;

    // option ids of the measures: heap pools committed 2-5 and used 6-9 (eden, survivor,
    // old, metaspace), GC time and count 11-12 (and the collections, items of option 1; and per
    // collector the start and end of its last collection 37-38, ARRAY lines by collector index),
    // classes loaded/total/unloaded 17-19, CPU 33-35 (processors, the process's CPU share of each
    // interval in per cent of one processor, load x100), threads live/daemon/peak 47-49 and
    // started in total, deadlocked, blocked, waiting 43-46
    private static final String[] GROUPS = { "memory", "gc", "classes", "cpu", "threads" };
    private static final int[][] OPTIONS = { { 2, 3, 4, 5, 6, 7, 8, 9 }, { 11, 12, 37, 38 }, { 17, 18, 19 },
            { 33, 34, 35 }, { 47, 48, 49, 43, 44, 45, 46 } };

    private final ServerSocket server;
    private final long viewId = ProcessHandle.current().pid();
    private final String viewName = ManagementFactory.getRuntimeMXBean().getVmName() + " "
            + ManagementFactory.getRuntimeMXBean().getName();
    private final Map<String, String[]> settings = new LinkedHashMap<>();
    private final List<String[]> rows = new ArrayList<>();
    private Socket attached;
    // the process CPU time (ns) at the last CPU sample, and when it was taken (System.nanoTime)
    private static long cpuLast, cpuAt = System.nanoTime();

    public Agent(String host, int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName(host));
        for (String group : GROUPS)
            settings.put(group, new String[] { group, "1000", "100", "60000", "100", "1", "", "true" });
    }

    public static void main(String[] args) throws IOException {
        Agent agent = new Agent(System.getProperty("agent.host", "localhost"),
                Integer.getInteger("agent.port", DEFAULT_PORT));
        System.out.println("agent on " + agent.server.getLocalSocketAddress());
        agent.acceptLoop();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Serves in the background until {@link #close()}. */
    public void start() {
        Thread thread = new Thread(this::acceptLoop, "agent");
        thread.setDaemon(true);
        thread.start();
    }

    public void close() throws IOException {
        server.close();
        detach(attached);
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread thread = new Thread(() -> serve(socket), "agent-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        try (socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
            for (String line; (line = in.readLine()) != null;) {
                String[] f = line.split("\t", -1);
                switch (f[0]) {
                case "HELLO":
                    out.println("AGENT\t1");
                    continue;
                case "ATTACH":
                    stream(socket, in, out, f[2].equals("1"));
                    return;
                case "LIST":
                    out.println("VIEW\t" + viewId + "\t" + (attached != null ? 2 : 0) + "\t" + viewName);
                    break;
                case "ENTRIES":
                    takeRows(in, out);
                    break;
                case "SETTINGS":
                    synchronized (this) {
                        for (String[] s : settings.values())
                            out.println("SETTING\t" + String.join("\t", s));
                    }
                    break;
                case "SET":
                    set(f, out);
                    break;
                default:
                    out.println("REJECT\t" + f[0]);
                }
                out.println("END");
            }
        } catch (IOException | RuntimeException e) {
            // the client went away
        }
    }

    /** Takes the rows a client sends, all but those without a name, and answers with the rows it holds. */
    private void takeRows(BufferedReader in, PrintWriter out) throws IOException {
        List<String[]> taken = new ArrayList<>();
        for (String line; (line = in.readLine()) != null && !line.equals("END");) {
            String[] row = line.split("\t", -1);
            if (row.length < 5 || row[2].isEmpty())
                out.println("REJECT\t" + line.replace('\t', ' ').trim());
            else
                taken.add(row);
        }
        synchronized (this) {
            rows.clear();
            rows.addAll(taken);
            for (String[] row : rows)
                out.println(String.join("\t", row));
        }
    }

    /** SET id key value rate mode enabled: the next samples follow it. */
    private synchronized void set(String[] f, PrintWriter out) {
        String[] s = settings.get(f[2]);
        if (s == null || f.length < 7) {
            out.println("REJECT\t" + String.join(" ", f));
            return;
        }
        s[1] = f[3];
        s[5] = f[4];
        s[6] = f[5];
        s[7] = f[6];
    }

    private void stream(Socket socket, BufferedReader in, PrintWriter out, boolean force) throws IOException {
        synchronized (this) {
            if (attached != null && !force) {
                out.println("BUSY");
                return;
            }
            detach(attached);
            attached = socket;
        }
        out.println("OK");
        StringBuilder options = new StringBuilder("OPTIONS\t1");
        for (int[] group : OPTIONS)
            for (int option : group)
                options.append('\t').append(option);
        out.println(options);
        out.println("START\t" + ManagementFactory.getRuntimeMXBean().getUptime());
        List<GarbageCollectorMXBean> collectors = ManagementFactory.getGarbageCollectorMXBeans();
        for (int i = 0; i < collectors.size(); i++)
            out.println("NODE\t" + i + "\t" + collectors.get(i).getName());
        Thread watch = new Thread(() -> {
            try {
                while (in.read() >= 0) {
                    // the client sends nothing more; the end of its stream ends the session
                }
            } catch (IOException e) {
                // closed
            }
            detach(socket);
        }, "agent-watch");
        watch.setDaemon(true);
        watch.start();
        long[] due = new long[GROUPS.length];
        long[] gcLast = gcTotals();
        while (attached == socket && !out.checkError()) {
            long now = ManagementFactory.getRuntimeMXBean().getUptime();
            StringBuilder sample = new StringBuilder();
            for (int g = 0; g < GROUPS.length; g++) {
                String[] s;
                synchronized (this) {
                    s = settings.get(GROUPS[g]).clone();
                }
                if (!Boolean.parseBoolean(s[7]) || now < due[g])
                    continue;
                due[g] = now + (long) Double.parseDouble(s[1]);
                long[] values = measure(g);
                if (g == 1 && values[1] > gcLast[1]) {
                    // the collections since the last sample, as one item from their start to now
                    out.println("ITEM\t1\t" + Math.max(0, now - (values[0] - gcLast[0])) + "\t1");
                    out.println("ITEM\t1\t" + now + "\t0");
                    gcLast = values;
                }
                if (g == 1)
                    lastCollections(out, collectors);
                for (int i = 0; i < values.length; i++)
                    sample.append('\t').append(OPTIONS[g][i]).append('=').append(values[i]);
            }
            if (sample.length() > 0)
                out.println("SAMPLE\t" + now + sample);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private synchronized void detach(Socket socket) {
        if (socket == null)
            return;
        if (attached == socket)
            attached = null;
        try {
            socket.close();
        } catch (IOException e) {
            // closed already
        }
    }

    private static long[] gcTotals() {
        long time = 0, count = 0;
        for (GarbageCollectorMXBean gc : ManagementFactory.getGarbageCollectorMXBeans()) {
            time += Math.max(0, gc.getCollectionTime());
            count += Math.max(0, gc.getCollectionCount());
        }
        return new long[] { time, count };
    }

    /** Options 37 and 38: per collector, when its last collection started and ended (uptime, ms; 0 before its first). */
    private static void lastCollections(PrintWriter out, List<GarbageCollectorMXBean> collectors) {
        StringBuilder starts = new StringBuilder("ARRAY\t37"), ends = new StringBuilder("ARRAY\t38");
        for (int i = 0; i < collectors.size(); i++) {
            com.sun.management.GcInfo last = collectors.get(i) instanceof com.sun.management.GarbageCollectorMXBean
                    ? ((com.sun.management.GarbageCollectorMXBean) collectors.get(i)).getLastGcInfo() : null;
            starts.append('\t').append(i).append('=').append(last == null ? 0 : last.getStartTime());
            ends.append('\t').append(i).append('=').append(last == null ? 0 : last.getEndTime());
        }
        out.println(starts);
        out.println(ends);
    }

    /** The values of a group's options, measured now. */
    private static long[] measure(int group) {
        switch (group) {
        case 0:
            long[] pools = new long[8];
            for (MemoryPoolMXBean pool : ManagementFactory.getMemoryPoolMXBeans()) {
                String name = pool.getName();
                int k = name.contains("Eden") ? 0 : name.contains("Survivor") ? 1
                        : name.contains("Old") || name.contains("Tenured") ? 2 : name.contains("Metaspace") ? 3 : -1;
                MemoryUsage usage = pool.getUsage();
                if (k >= 0 && usage != null) {
                    pools[k] += usage.getCommitted();
                    pools[4 + k] += usage.getUsed();
                }
            }
            return pools;
        case 1:
            return gcTotals();
        case 2:
            ClassLoadingMXBean classes = ManagementFactory.getClassLoadingMXBean();
            return new long[] { classes.getLoadedClassCount(), classes.getTotalLoadedClassCount(),
                    classes.getUnloadedClassCount() };
        case 3:
            OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
            long cpu = os instanceof com.sun.management.OperatingSystemMXBean
                    ? ((com.sun.management.OperatingSystemMXBean) os).getProcessCpuTime() : -1, at = System.nanoTime();
            long share = cpu < 0 ? -1 : (cpu - cpuLast) * 100 / Math.max(at - cpuAt, 1);
            cpuLast = cpu;
            cpuAt = at;
            return new long[] { os.getAvailableProcessors(), share, Math.round(os.getSystemLoadAverage() * 100) };
        default:
            ThreadMXBean threads = ManagementFactory.getThreadMXBean();
            long[] deadlocked = threads.findDeadlockedThreads();
            long blocked = 0, waiting = 0;
            for (ThreadInfo info : threads.getThreadInfo(threads.getAllThreadIds()))
                if (info != null && info.getThreadState() == Thread.State.BLOCKED)
                    blocked++;
                else if (info != null && info.getThreadState().toString().endsWith("WAITING"))
                    waiting++;
            return new long[] { threads.getThreadCount(), threads.getDaemonThreadCount(), threads.getPeakThreadCount(),
                    threads.getTotalStartedThreadCount(), deadlocked == null ? 0 : deadlocked.length, blocked, waiting };
        }
    }
}
