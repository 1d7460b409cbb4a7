package com.hp.jmeter.core;

import com.hp.b.a.tasks.LookupTable;
import com.hp.b.a.tasks.MethodKey;
import com.hp.b.a.tasks.NamedNode;
import com.hp.b.a.tasks.Owner;
import com.hp.common.base.tasks.ParseException;
import com.hp.common.base.util.TextReader;
import com.hp.jmeter.view.Listener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a profile record (the text format the README names) into its
 * {@link PercentileBreakdown}: the run's groups, threads and methods, and for
 * each thread the counters of its methods and call arcs. Times are in ms.
 * A line it cannot read is reported and left out.
 */
final class BreakdownReader extends LineReader {
    static final String MAGIC = "PROFILE RECORD";
    private static final String CREATED = "created ";

    private final PercentileBreakdown record;
    private final TextReader in;
    private final Listener info;

    private final Section tree = new Section();
    private final Map<Long, Port> groups = new HashMap<>();
    private final Map<Long, Connector> threads = new HashMap<>();
    private final Map<Long, MethodKey> methods = new HashMap<>();
    private final Map<String, Owner> packages = new HashMap<>();
    private final Map<String, LookupTable> classes = new HashMap<>();
    private final List<Port> groupList = new ArrayList<>();
    private final List<Connector> threadList = new ArrayList<>();
    private final List<MethodKey> methodList = new ArrayList<>();
    private long duration;

    BreakdownReader(PercentileBreakdown record, TextReader in, Listener info) {
        this.record = record;
        this.in = in;
        this.info = info;
    }

    @Override
    boolean read(String line, int index, long size) {
        if (line == null || !line.startsWith(MAGIC)) {
            info.reportError("not a profile record");
            return false;
        }
        int created = line.indexOf(CREATED);
        ParsedRecord date = created < 0 ? null : record.parseEntry(line.substring(created + CREATED.length()));
        try {
            for (String next = in.readLine(); next != null; next = in.readLine()) {
                next = next.trim();
                if (next.equals("end")) {
                    PercentileBreakdown.setFinished(record, true);
                    break;
                }
                if (next.length() > 0 && next.charAt(0) != '#') {
                    try {
                        readLine(next);
                    } catch (ParseException | NumberFormatException | IndexOutOfBoundsException e) {
                        info.reportError("line " + (index + in.getLineNumber()) + " not read: " + next);
                    }
                }
            }
        } catch (IOException e) {
            info.reportError(e.getMessage());
            return false;
        }
        if (date != null) {
            PercentileBreakdown.setStartTime(record, date.getTime());
            PercentileBreakdown.setEndTime(record, date.getTime() + duration);
        }
        finish();
        return true;
    }

    private void readLine(String line) throws ParseException {
        String[] words = words(line);
        switch (words[0]) {
        case "duration":
            duration = RecordParser.parseLongAfter(line, "duration");
            break;
        case "calibration":
            record.fitCurve(RecordParser.parseLongAfter(line, "precision="),
                    RecordParser.parseLongAfter(line, "open="), RecordParser.parseLongAfter(line, "closed="));
            break;
        case "measures":
            PercentileBreakdown.setPrimaryLabel(record, words[1]);
            PercentileBreakdown.setSecondaryLabel(record, words[2]);
            PercentileBreakdown.setTertiaryLabel(record, words[3]);
            PercentileBreakdown.setUnitLabel(record, words[4]);
            break;
        case "group":
            Port group = new Port((int) RecordParser.parseHex(words[1]), words[2]);
            group.record = record;
            groups.put(RecordParser.parseHex(words[1]), group);
            groupList.add(group);
            break;
        case "thread":
            readThread(line, words);
            break;
        case "method":
            readMethod(words);
            break;
        case "node":
            readNode(line, words);
            break;
        case "arc":
            readArc(line, words);
            break;
        default:
            throw new ParseException(2);
        }
    }

    private void readThread(String line, String[] words) throws ParseException {
        long id = RecordParser.parseHex(words[1]);
        Connector thread = new Connector((int) id, words[3], groups.get(RecordParser.parseHex(words[2])));
        thread.section = new Section();
        thread.record = record;
        thread.capacity = RecordParser.parseLongAfter(line, "capacity=");
        thread.cpuCount = valueAfter(line, "cpu=", -1);
        thread.clientOverlap = valueAfter(line, "overlap=", 0);
        thread.transactionResources = valueAfter(line, "transactions=", -1);
        thread.transactionStatements = valueAfter(line, "statements=", 0);
        thread.startupActivity = valueAfter(line, "startup=", -1);
        if (line.indexOf("start=") >= 0) {
            thread.clock = new ThreadClock(RecordParser.parseIntAfter(line, "start=") / 100f,
                    RecordParser.parseIntAfter(line, "client=") / 100f, RecordParser.parseIntAfter(line, "tail=") / 100f,
                    RecordParser.parseIntAfter(line, "read=") / 100f);
            thread.section.setFlag(Section.STATES);
        }
        threads.put(id, thread);
        threadList.add(thread);
    }

    /** method id "class" "name" "parameter types" */
    private void readMethod(String[] words) throws ParseException {
        String className = words[2];
        int dot = className.lastIndexOf('.');
        String packageName = dot < 0 ? "" : className.substring(0, dot);
        LookupTable type = classes.get(className);
        if (type == null) {
            Owner owner = packages.get(packageName);
            if (owner == null && dot >= 0) {
                owner = new Owner(packageName);
                packages.put(packageName, owner);
            }
            type = new LookupTable(owner, className.substring(dot + 1));
            classes.put(className, type);
        }
        String[] parameters = words[4].length() == 0 ? new String[0] : words[4].split(",");
        for (int i = 0; i < parameters.length; i++) {
            parameters[i] = RecordParser.unwrap(parameters[i].trim());
        }
        MethodKey method = new MethodKey(null, type, words[3], parameters, null, false, methodList.size());
        methods.put(RecordParser.parseHex(words[1]), method);
        methodList.add(method);
    }

    /** node thread method calls= cpu= clock= wait= */
    private void readNode(String line, String[] words) throws ParseException {
        Connector thread = thread(words[1]);
        MethodKey method = method(words[2]);
        long calls = RecordParser.parseLongAfter(line, "calls=");
        long cpu = valueAfter(line, "cpu=", -1);
        long clock = valueAfter(line, "clock=", -1);
        long wait = valueAfter(line, "wait=", 0);
        if (cpu >= 0) {
            thread.section.setFlag(Section.CPU_TIMES);
            tree.setFlag(Section.CPU_TIMES);
        }
        if (clock >= 0) {
            thread.section.setFlag(Section.CLOCK_TIMES);
            tree.setFlag(Section.CLOCK_TIMES);
        }
        thread.count += calls;
        for (Section section : new Section[] { thread.section, tree }) {
            StatsTracker node = section.trackerFor(method, thread);
            node.addToCounterA(calls);
            node.addToCounterB(Math.max(cpu, 0));
            node.addToCounterD(Math.max(clock, 0));
            node.addToCounterH(wait);
        }
    }

    /** arc thread caller callee calls= cpu= clock= wait= opened= closed= sampled= */
    private void readArc(String line, String[] words) throws ParseException {
        Connector thread = thread(words[1]);
        MethodKey caller = method(words[2]);
        MethodKey callee = method(words[3]);
        long calls = RecordParser.parseLongAfter(line, "calls=");
        long cpu = valueAfter(line, "cpu=", 0);
        long clock = valueAfter(line, "clock=", 0);
        long wait = valueAfter(line, "wait=", 0);
        long opened = valueAfter(line, "opened=", 0);
        long closed = valueAfter(line, "closed=", 0);
        long sampled = valueAfter(line, "sampled=", 0);
        for (Section section : new Section[] { thread.section, tree }) {
            section.setFlag(Section.CALL_GRAPH);
            section.addEdge(section.trackerFor(caller, thread),
                    new Edge(section.trackerFor(callee, thread), calls, cpu, clock, wait, opened, closed, sampled));
        }
    }

    /** Works out what the counters come to, once all the lines are read. */
    private void finish() {
        List<Section> sections = new ArrayList<>();
        sections.add(tree);
        for (Connector thread : threadList) {
            sections.add(thread.section);
            if (thread.getSource() != null) {
                thread.getSource().count += thread.count;
                thread.getSource().capacity = Math.max(thread.getSource().capacity, thread.capacity);
            }
        }
        for (Section section : sections) {
            for (StatsTracker node : section.getTrackers()) {
                node.reconcileCounters();
            }
        }
        if (!threadList.isEmpty() && threadList.stream().allMatch(thread -> thread.section.hasFlag(Section.STATES))) {
            tree.setFlag(Section.STATES);
        }
        record.tree = tree;
        record.extras = threadList.toArray(new Connector[0]);
        record.outputs = groupList.toArray(new Port[0]);
        record.columns = methodList.toArray(new MethodKey[0]);
        record.fields = classes.values().toArray(new NamedNode[0]);
        record.inputs = packages.values().toArray(new Owner[0]);
        record.timeMillis = duration;
        record.ready = true;
        RecordParser.process(record);
        RecordParser.validate(record);
        for (Connector thread : threadList) {
            setMeasures(thread, thread.section);
        }
        record.primary = measure(PercentileBreakdown.primaryLabelOf(record), tree, 0);
        record.secondary = measure(PercentileBreakdown.secondaryLabelOf(record), tree, 1);
        record.tertiary = measure(PercentileBreakdown.tertiaryLabelOf(record), tree, 2);
        record.resolveStatus();
        record.resolveLabel();
    }

    private void setMeasures(Source source, Section section) {
        source.primary = measure(PercentileBreakdown.primaryLabelOf(record), section, 0);
        source.secondary = measure(PercentileBreakdown.secondaryLabelOf(record), section, 1);
        source.tertiary = measure(PercentileBreakdown.tertiaryLabelOf(record), section, 2);
    }

    /** The methods' own CPU (0), clock (1) or wait (2) times, in all (seconds) and per class. */
    private static Anchor measure(String label, Section section, int which) {
        Anchor anchor = new Anchor(label);
        for (StatsTracker node : section.getTrackers()) {
            anchor.add(node.getClock(), node.getCounterA(),
                    which == 0 ? node.getStartupCount() : which == 1 ? node.getRuntimeCount() : node.getTransactionCount());
        }
        return anchor;
    }

    private Connector thread(String id) throws ParseException {
        Connector thread = threads.get(RecordParser.parseHex(id));
        if (thread == null) {
            throw new ParseException(2);
        }
        return thread;
    }

    private MethodKey method(String id) throws ParseException {
        MethodKey method = methods.get(RecordParser.parseHex(id));
        if (method == null) {
            throw new ParseException(2);
        }
        return method;
    }

    private static long valueAfter(String line, String token, long missing) throws ParseException {
        return line.indexOf(token) < 0 ? missing : RecordParser.parseLongAfter(line, token);
    }

    /** The words of a line; a word in double quotes may hold spaces (and be empty). */
    private static String[] words(String line) {
        List<String> words = new ArrayList<>();
        int i = 0;
        while (i < line.length()) {
            if (line.charAt(i) == ' ') {
                i++;
            } else if (line.charAt(i) == '"') {
                int end = line.indexOf('"', i + 1);
                end = end < 0 ? line.length() : end + 1;
                String word = line.substring(i, end);
                words.add(word.length() == 2 ? "" : RecordParser.unquote(word));
                i = end;
            } else {
                int end = line.indexOf(' ', i);
                end = end < 0 ? line.length() : end;
                words.add(line.substring(i, end));
                i = end;
            }
        }
        return words.toArray(new String[0]);
    }
}
