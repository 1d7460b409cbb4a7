package com.hp.jmeter.core;

import com.hp.b.a.tasks.LookupTable;
import com.hp.b.a.tasks.MethodKey;
import com.hp.b.a.tasks.NamedNode;
import com.hp.b.a.tasks.Owner;
import com.hp.common.base.tasks.ParseException;
import com.hp.jmeter.view.Listener;
import com.hp.perf.model.tasks.TaskException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Reads a heap dump in the binary HPROF format (the header
 * {@code JAVA PROFILE 1.0.1} or {@code 1.0.2}, then tagged records) into its
 * {@link ExtendedRecord}: the object graph of the dump's classes, instances
 * and arrays, with the dump's roots. The values of the objects stay in the
 * dump and are read when an object is loaded.
 */
final class DumpParser extends LineReader {
    static final String MAGIC = "JAVA PROFILE 1.0.";
    private static final int PROGRESS_STEP = 1 << 16;

    private final ExtendedRecord record;
    private final Listener info;
    private BinaryReader input;
    private int identifierSize;
    private long size;
    private final Map<Long, String> strings = new HashMap<>();
    private final Map<Long, String> classNames = new HashMap<>();
    private final Map<Long, LookupTable> classTables = new HashMap<>();
    private final Map<String, Owner> packages = new HashMap<>();
    private final LinkedHashSet<Long> rootIds = new LinkedHashSet<>();
    private final List<ArrayNode> classes = new ArrayList<>();
    private final List<Long> superIds = new ArrayList<>();
    private BindingTable table;
    private int count;
    private int level = -1;

    DumpParser(ExtendedRecord record, Listener info) {
        this.record = record;
        this.info = info;
    }

    static BinaryReader getInput(DumpParser parser) {
        return parser.input;
    }

    static int getIdentifierSize(DumpParser parser) {
        return parser.identifierSize;
    }

    static Map getStrings(DumpParser parser) {
        return parser.strings;
    }

    @Override
    boolean read(String line, int index, long size) {
        if (line == null || !line.startsWith(MAGIC)) {
            info.reportError("not a heap dump");
            return false;
        }
        this.size = size;
        table = new BindingTable((int) Math.max(1024, Math.min(size / 64, 1 << 24)));
        input = new MappedFileReader(new File(record.getPath()));
        boolean read = false;
        try {
            input.open();
            while (input.readByte() != 0) {
                // the format's name and version, ended by a zero byte
            }
            identifierSize = input.readInt();
            input.readLong();
            while (input.position() < size) {
                readRecord();
            }
            build();
            record.setListener(input);
            read = true;
        } catch (IOException | TaskException e) {
            info.reportError(record.getTitle() + ": " + e);
        } finally {
            if (!read) {
                input.close();
            }
        }
        return read;
    }

    /** Reads one record: a tag, a time, the length and the body. */
    private void readRecord() throws IOException, TaskException {
        byte tag = input.readByte();
        input.readInt();
        int length = input.readInt();
        FieldReader body = new FieldReader(this, tag, length, length & 0xffffffffL);
        switch (tag) {
        case 0x01:
            long id = FieldReader.readIdFrom(body);
            strings.put(id, new String(FieldReader.readBytesFrom(body, length - identifierSize), StandardCharsets.UTF_8));
            break;
        case 0x02:
            FieldReader.readIntFrom(body);
            long classId = FieldReader.readIdFrom(body);
            FieldReader.readIntFrom(body);
            classNames.put(classId, FieldReader.readStringFrom(body).replace('/', '.'));
            break;
        case 0x0c:
        case 0x1c:
            readHeap(body);
            break;
        default:
            FieldReader.skipIn(body, length);
        }
        reportLevel();
    }

    /** Tells the listener how far the reading has come, in percent, where that has changed (joining the objects takes the last tenth). */
    private void reportLevel() {
        int percent = (int) (90 * input.position() / size);
        if (percent != level) {
            level = percent;
            info.setLevel(percent);
        }
    }

    /** Reads the sub-records of a heap dump (segment): roots and objects. */
    private void readHeap(FieldReader body) throws IOException, TaskException {
        while (FieldReader.getPosition(body) < FieldReader.getEnd(body)) {
            int tag = FieldReader.readByteFrom(body) & 0xff;
            switch (tag) {
            case 0xff:
            case 0x05:
            case 0x07:
                rootIds.add(FieldReader.readIdFrom(body));
                break;
            case 0x01:
                rootIds.add(FieldReader.readIdFrom(body));
                FieldReader.readIdFrom(body);
                break;
            case 0x02:
            case 0x03:
            case 0x08:
                rootIds.add(FieldReader.readIdFrom(body));
                FieldReader.skipIn(body, 8);
                break;
            case 0x04:
            case 0x06:
                rootIds.add(FieldReader.readIdFrom(body));
                FieldReader.skipIn(body, 4);
                break;
            case 0x20:
                readClass(body);
                break;
            case 0x21:
                readInstance(body);
                break;
            case 0x22:
                readObjectArray(body);
                break;
            case 0x23:
                readValueArray(body);
                break;
            default:
                throw new TaskException(2, "unknown heap dump record 0x" + Integer.toHexString(tag) + " at "
                        + input.position());
            }
            if (++count % PROGRESS_STEP == 0) {
                reportLevel();
            }
        }
    }

    private void readClass(FieldReader body) throws IOException, TaskException {
        long id = FieldReader.readIdFrom(body);
        FieldReader.readIntFrom(body);
        long superId = FieldReader.readIdFrom(body);
        long loaderId = FieldReader.readIdFrom(body);
        for (int i = 0; i < 4; i++) {
            FieldReader.readIdFrom(body);
        }
        FieldReader.readIntFrom(body);
        int constants = FieldReader.readShortFrom(body) & 0xffff;
        for (int i = 0; i < constants; i++) {
            FieldReader.readShortFrom(body);
            FieldReader.readValueFrom(body, FieldReader.readByteFrom(body));
        }
        ValueFormatter statics = new ValueFormatter();
        List<String> names = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        names.add("super");
        ids.add(superId);
        names.add("loader");
        ids.add(loaderId);
        int staticCount = FieldReader.readShortFrom(body) & 0xffff;
        long self = 0;
        for (int i = 0; i < staticCount; i++) {
            String name = FieldReader.readStringFrom(body);
            byte type = FieldReader.readByteFrom(body);
            long value = FieldReader.readValueFrom(body, type);
            statics.add(type, name, value);
            self += ValueFormatter.sizeOf(type, identifierSize);
            if (type == 2) {
                names.add(ArrayNode.STATIC + name);
                ids.add(value);
            }
        }
        int fieldCount = FieldReader.readShortFrom(body) & 0xffff;
        String[] fieldNames = new String[fieldCount];
        int[] fieldTypes = new int[fieldCount];
        for (int i = 0; i < fieldCount; i++) {
            fieldNames[i] = FieldReader.readStringFrom(body);
            fieldTypes[i] = FieldReader.readByteFrom(body);
        }
        String name = classNames.get(id);
        ArrayNode node = new ArrayNode(id, "java.lang.Class", self + 2 * identifierSize,
                name == null ? "0x" + Long.toHexString(id) : javaName(name));
        node.values = statics;
        node.fieldNames = fieldNames;
        node.fieldTypes = fieldTypes;
        node.childNames = names.toArray(new String[0]);
        node.childIds = new long[ids.size()];
        for (int i = 0; i < node.childIds.length; i++) {
            node.childIds[i] = ids.get(i);
        }
        table.put(node);
        classes.add(node);
        superIds.add(superId);
    }

    private void readInstance(FieldReader body) throws IOException, TaskException {
        long id = FieldReader.readIdFrom(body);
        FieldReader.readIntFrom(body);
        long classId = FieldReader.readIdFrom(body);
        int length = FieldReader.readIntFrom(body);
        ListNode node = new ListNode(id, typeOf(classId), length + 2 * identifierSize);
        node.classId = classId;
        node.start = input.position();
        node.length = length;
        FieldReader.skipIn(body, length);
        table.put(node);
    }

    private void readObjectArray(FieldReader body) throws IOException, TaskException {
        long id = FieldReader.readIdFrom(body);
        FieldReader.readIntFrom(body);
        int elements = FieldReader.readIntFrom(body);
        long classId = FieldReader.readIdFrom(body);
        String name = classNames.get(classId);
        Binding2 node = new Binding2(id, name == null ? "object[]" : javaName(name),
                (long) (elements + 2) * identifierSize + 4);
        node.classId = classId;
        node.start = input.position();
        node.length = elements * identifierSize;
        node.childIds = new long[elements];
        for (int i = 0; i < elements; i++) {
            node.childIds[i] = FieldReader.readIdFrom(body);
        }
        table.put(node);
    }

    private void readValueArray(FieldReader body) throws IOException, TaskException {
        long id = FieldReader.readIdFrom(body);
        FieldReader.readIntFrom(body);
        int elements = FieldReader.readIntFrom(body);
        byte type = FieldReader.readByteFrom(body);
        int length = elements * ValueFormatter.sizeOf(type, identifierSize);
        TextNode node = new TextNode(id, type, elements, length + 2 * identifierSize + 4);
        node.start = input.position();
        node.length = length;
        FieldReader.skipIn(body, length);
        table.put(node);
    }

    /** The class name as Java writes it: {@code java.lang.String[]} for {@code [Ljava.lang.String;}. */
    private static String javaName(String name) {
        try {
            return RecordParser.unwrap(name);
        } catch (ParseException e) {
            return name;
        }
    }

    private LookupTable typeOf(long classId) {
        LookupTable type = classTables.get(classId);
        if (type == null) {
            String name = classNames.get(classId);
            name = name == null ? "0x" + Long.toHexString(classId) : javaName(name);
            int dot = name.lastIndexOf('.');
            String packageName = dot < 0 ? "" : name.substring(0, dot);
            Owner owner = packages.get(packageName);
            if (owner == null && dot >= 0) {
                owner = new Owner(packageName);
                packages.put(packageName, owner);
            }
            type = new LookupTable(owner, name.substring(dot + 1));
            classTables.put(classId, type);
        }
        return type;
    }

    /** Joins the objects by their references and hands the graph to the record. */
    private void build() throws IOException, TaskException {
        for (int i = 0; i < classes.size(); i++) {
            Binding2 superClass = table.get(superIds.get(i));
            classes.get(i).superClass = superClass instanceof ArrayNode ? (ArrayNode) superClass : null;
        }
        Binding2[] nodes = new Binding2[table.size()];
        Map rows = new HashMap();
        int n = 0;
        for (Iterator i = table.iterator(); i.hasNext();) {
            Binding2 node = (Binding2) i.next();
            node.index = n;
            nodes[n++] = node;
            Binding2 type = table.get(node.classId);
            node.type = type instanceof ArrayNode ? (ArrayNode) type : null;
            if (node instanceof ListNode) {
                readReferences((ListNode) node);
                Binding binding = (Binding) rows.get(node.classId);
                if (binding == null) {
                    binding = new Binding(node.type, Integer.valueOf(0), null);
                    rows.put(node.classId, binding);
                }
                binding.addHolder((ListNode) node);
            }
            if (node.childIds != null) {
                node.children = new Binding2[node.childIds.length];
                for (int c = 0; c < node.childIds.length; c++) {
                    node.children[c] = node.childIds[c] == 0 ? null : table.get(node.childIds[c]);
                }
                node.childIds = null;
            }
        }
        List<Binding2> roots = new ArrayList<>();
        for (Long id : rootIds) {
            Binding2 root = table.get(id);
            if (root != null) {
                roots.add(root);
            }
        }
        info.setLevel(100);
        record.header = new Header2(this, nodes, new RootNode(roots.toArray(new Binding2[0])));
        record.rows = rows;
        record.columns = new MethodKey[0];
        record.fields = classTables.values().toArray(new NamedNode[0]);
        record.inputs = packages.values().toArray(new Owner[0]);
        record.width = classes.size();
        record.count = nodes.length;
        record.height = roots.size();
        RecordParser.reset(record);
        record.resolveStatus();
        record.resolveLabel();
    }

    /** Reads the references an instance's fields hold, the class's own fields first. */
    private void readReferences(ListNode node) throws IOException, TaskException {
        ArrayNode type = node.type;
        if (type == null) {
            node.childNames = new String[0];
            return;
        }
        if (type.referenceNames == null) {
            List<String> names = new ArrayList<>();
            for (ArrayNode c = type; c != null; c = c.superClass) {
                for (int i = 0; i < c.fieldNames.length; i++) {
                    if (c.fieldTypes[i] == 2) {
                        names.add(c.fieldNames[i]);
                    }
                }
            }
            type.referenceNames = names.toArray(new String[0]);
        }
        node.childNames = type.referenceNames;
        node.childIds = new long[type.referenceNames.length];
        input.seek(node.start);
        FieldReader fields = new FieldReader(this, (byte) 0x21, node.length, node.length);
        int r = 0;
        for (ArrayNode c = type; c != null; c = c.superClass) {
            for (int i = 0; i < c.fieldTypes.length; i++) {
                long value = FieldReader.readValueFrom(fields, (byte) c.fieldTypes[i]);
                if (c.fieldTypes[i] == 2) {
                    node.childIds[r++] = value;
                }
            }
        }
    }
}
