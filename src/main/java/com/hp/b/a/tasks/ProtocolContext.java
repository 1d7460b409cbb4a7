package com.hp.b.a.tasks;

import com.hp.analysis.engine.data.InputContext;
import com.hp.analysis.engine.tasks.Event;
import com.hp.b.a.stats.BaseListModel;
import com.hp.cli.Launcher;
import com.hp.collections.ObjectTable;
import com.hp.helpviewer.desktop.support.PayloadHolder;
import com.hp.monitor.core.data.Record;
import com.hp.sets.DisplayOptions;
import com.hp.sets.FlagMask;
import com.hp.sets.SymbolEntry;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data of one monitoring session. The session fills it through its own methods
 * (symbols, items, value records, partitions, counts, times), then calls {@link #publish()}:
 * each model listening to an option that changed is handed the changed options.
 * Readers ask for what came since the count they have already read.
 */
public class ProtocolContext implements InputContext, Registry {
    private final IndexAllocator allocator = new IndexAllocator();
    private final long[] flags = new long[51];
    private final List<SymbolEntry> entries = new ArrayList<>();
    private final List<Item> items = new ArrayList<>();
    private final List<Event> events = new ArrayList<>();
    private final List<Event> pendingEvents = new ArrayList<>();
    private final List<Partition> partitions = new ArrayList<>();
    private final HashMap<Integer, ArrayCounts> arrayCounts = new HashMap<>();
    private final HashMap<Integer, KeyedCounts> keyedCounts = new HashMap<>();
    private final ObjectTable nodes = new ObjectTable(100, 100);
    private final ObjectTable methods = new ObjectTable(100, 100);
    private final ObjectTable fields = new ObjectTable(100, 100);
    private final ObjectTable slots = new ObjectTable(10, 10);
    private final List<BaseListModel> listeners = new ArrayList<>();
    private final List<DisplayOptions> listenerOptions = new ArrayList<>();
    private DisplayOptions changed = new DisplayOptions();
    private final Summary summary = new Summary();
    private long startTime;
    private PayloadHolder target;
    private long endTime;

    // --- filled by the session ---

    /** Declares that the session's data for the option holds the given capability bits. */
    public synchronized void setFlags(int option, long bits) {
        flags[option] |= bits;
    }

    /** Declares a data type the session carries: its capability bits join its option's. */
    public synchronized void addEntry(SymbolEntry entry) {
        entries.add(entry);
        setFlags(SymbolEntry.difference(51, entry.getCode()), entry.getFlags());
    }

    /** The data types the session carries, as the rules' registry tests them. */
    public synchronized List<SymbolEntry> getEntries() {
        return new ArrayList<>(entries);
    }

    /** Gives each of the options a slot, so that value records keep their values. */
    public synchronized void allocate(DisplayOptions options) {
        for (int option = 1; option < 51; option++)
            if (options.contains(option))
                allocator.register(option);
    }

    public synchronized void setNode(int index, NamedNode node) {
        nodes.set(index, node);
    }

    public synchronized void setMethod(int index, MethodKey method) {
        methods.set(index, method);
    }

    public synchronized void setField(int index, Field field) {
        fields.set(index, field);
    }

    public synchronized void setSlot(int index, Slot slot) {
        slots.set(index, slot);
    }

    public synchronized void addItem(Item item) {
        items.add(item);
        changed.add(item.getType());
    }

    /** Value records wait until a reader calls {@link #prepare()}. */
    public synchronized void addEvent(Event event) {
        pendingEvents.add(event);
        changed.addAll(event.getOptions());
    }

    public synchronized void addPartition(Partition partition) {
        partitions.add(partition);
        for (int option : partition.getIndexes())
            changed.add(option);
    }

    /** Marks an option's counts as changed after the session filled them in place. */
    public synchronized void markChanged(int option) {
        changed.add(option);
    }

    /** What the session's data belongs to (the holder the navigation tree lists). */
    public void setTarget(PayloadHolder target) {
        this.target = target;
    }

    public PayloadHolder getTarget() {
        return target;
    }

    public synchronized void setStartTime(long time) {
        startTime = time;
    }

    /** Moves the end of the session's data; the summary's duration follows it. */
    public synchronized void setEndTime(long time) {
        endTime = time;
        summary.setDuration(endTime - startTime);
    }

    /** Hands the options changed since the last call to each model listening to one of them. */
    public void publish() {
        DisplayOptions done;
        List<BaseListModel> targets = new ArrayList<>();
        synchronized (this) {
            done = changed;
            changed = new DisplayOptions();
            for (int i = 0; i < listeners.size(); i++)
                if (listenerOptions.get(i).intersects(done))
                    targets.add(listeners.get(i));
        }
        for (BaseListModel model : targets)
            model.update(done);
    }

    // --- read by the models ---

    public synchronized void addListener(BaseListModel model, DisplayOptions options) {
        listeners.add(model);
        listenerOptions.add(options);
    }

    public synchronized void removeListener(BaseListModel model) {
        int index = listeners.indexOf(model);
        if (index >= 0) {
            listeners.remove(index);
            listenerOptions.remove(index);
        }
    }

    public synchronized Item[] getItems(int from) {
        return items.subList(from, items.size()).toArray(new Item[0]);
    }

    /** Takes in the value records that arrived since the last call. */
    public synchronized void prepare() {
        events.addAll(pendingEvents);
        pendingEvents.clear();
    }

    public synchronized Event[] getEvents(int from) {
        return events.subList(from, events.size()).toArray(new Event[0]);
    }

    /** The counts of an option, made empty on first use. */
    public synchronized ArrayCounts getArrayCounts(int option) {
        return arrayCounts.computeIfAbsent(option, o -> new ArrayCounts(this));
    }

    public synchronized KeyedCounts getKeyedCounts(int option) {
        return keyedCounts.computeIfAbsent(option, o -> new KeyedCounts(this));
    }

    public synchronized Partition[] getPartitions(int from) {
        return partitions.subList(from, partitions.size()).toArray(new Partition[0]);
    }

    public IndexAllocator getAllocator() {
        return allocator;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * The display settings the rules hand to the views they build ({@code Ruler.setUnitDivisor},
     * {@code setUnitWidth}, {@code setLevels}): a session's values are shown as they are, on a
     * value scale that follows them.
     */
    public long getUnitDivisor() {
        return 1;
    }

    public int getUnitWidth() {
        return 0;
    }

    public int getLevels() {
        return 0;
    }

    public Summary getSummary() {
        return summary;
    }

    /** The last history record of the session, or null. */
    public synchronized Record getLastItem() {
        for (int i = items.size() - 1; i >= 0; i--)
            if (items.get(i) instanceof Record)
                return (Record) items.get(i);
        return null;
    }

    public DateFormat getDateTimeFormat(int dateStyle, int timeStyle) {
        return DateFormat.getDateTimeInstance(dateStyle, timeStyle, Launcher.getLocale());
    }

    /** True when the session's data holds every capability bit the mask asks for. */
    @Override
    public synchronized boolean matches(FlagMask mask) {
        long[] bits = mask.getBits();
        for (int i = 0; i < bits.length; i++)
            if ((bits[i] & flags[i]) != bits[i])
                return false;
        return true;
    }

    @Override
    public synchronized NamedNode getNode(int index) {
        return (NamedNode) nodes.get(index);
    }

    @Override
    public synchronized MethodKey getMethod(int index) {
        return (MethodKey) methods.get(index);
    }

    @Override
    public synchronized Field getField(int index) {
        return (Field) fields.get(index);
    }

    @Override
    public synchronized Slot getSlot(int index) {
        return (Slot) slots.get(index);
    }
}
