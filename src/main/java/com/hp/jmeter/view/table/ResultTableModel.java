/*
 * Backs a three-column Swing table (type name, label, value text) with the contents of a Binding2
 * node read through a RecordParser. populate loads the node and fills rows first with the node's
 * own elements, taken from an ArrayNode or from the node's ValueFormatter, then with its children,
 * kept or dropped by the array node's marked set. Children typed as a string or a char array get
 * their value rebuilt from character elements by renderChildren and renderText, and a TextNode
 * with text replaces all rows with one row per element. The row count comes from four counters
 * that populate keeps in step with rows, and populate ends by scheduling a refresh on the Swing
 * event thread.
 */
package com.hp.jmeter.view.table;

import com.hp.cli.Launcher;
import com.hp.collections.Messages;
import com.hp.helpviewer.ui.ErrorReporter;
import com.hp.jmeter.core.ArrayNode;
import com.hp.jmeter.core.Binding2;
import com.hp.jmeter.core.ListNode;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.core.TextNode;
import com.hp.jmeter.core.ValueFormatter;

import java.io.IOException;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Implementation of TableModel interface
 *
 */
public class ResultTableModel
extends AbstractTableModel {
    /**
     * Header texts, resolved once through Messages.lookup when the class loads and shared by every
     * instance.
     */
    private static String[] columnNames;
    /**
     * Each row holds the type name in column 0, the label in column 1 and the formatted value in
     * column 2; it can be longer than getRowCount, with unused rows at its end.
     */
    private Object[][] rows = new Object[0][3];
    /**
     * Number of rows at the start of rows that come from the node itself rather than from its
     * children.
     */
    private int rootCount = 0;
    private int childCount = 0;
    /**
     * Null children; they get no row, so later children move up by one.
     */
    private int skippedCount = 0;
    /**
     * Children dropped by the marked-set filter, which also move later children up.
     */
    private int excludedCount = 0;
    private ErrorReporter reporter;
    private static final Logger logger;
    /**
     * Index 0 is the prefix cut by stripPrefix, indexes 1 and 2 are the child type names that
     * trigger text rendering, and index 3 is the message key used when loading fails.
     */
    private static String[] xorStrings;

    static {
        columnNames = new String[]{Messages.lookup(ResultTableModel.xorToString(ResultTableModel.xorToChars(""))), Messages.lookup(ResultTableModel.xorToString(ResultTableModel.xorToChars(""))), Messages.lookup(ResultTableModel.xorToString(ResultTableModel.xorToChars("")))};
        logger = Launcher.getLogger();
        xorStrings = new String[]{"static ", "char[]", "java.lang.String", ResultTableModel.xorToString(ResultTableModel.xorToChars(""))};
    }

    public ResultTableModel(ErrorReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public int getRowCount() {
        // Subtracting skipped and excluded children hides the unused rows at the end of rows; for
        // example 2 own rows plus 5 children with 1 null and 1 excluded gives 5 rows.
        return this.rootCount + this.childCount - this.skippedCount - this.excludedCount;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Any negative row or column yields the boxed 0 instead of reading the array.
        Object object = 0;
        if (row > -1) {
            object = 0;
            if (column > -1) {
                return this.rows[row][column];
            }
        }
        return object;
    }

    public void populate(RecordParser parser, Binding2 node, boolean onlyMarked) {
        // A null node empties the table and resets every counter, then still falls through to the
        // refresh below.
        if (node == null) {
            this.rows = new Object[0][3];
            this.rootCount = 0;
            this.childCount = 0;
            this.skippedCount = 0;
            this.excludedCount = 0;
        } else {
            try {
                this.rootCount = 0;
                this.childCount = 0;
                node.load(parser);
                ValueFormatter values = node.getValues();
                if (node instanceof ArrayNode) {
                    // With onlyMarked the node's element count is used as the own-row count.
                    if (onlyMarked || node instanceof ListNode) {
                        this.rootCount = ((ArrayNode)node).getElementCount();
                    }
                } else if (node instanceof ListNode) {
                    ((ListNode)node).readEntries();
                    ((ListNode)node).readValues();
                    values.load();
                    this.rootCount = values.size();
                }
                int type = 0;
                long value = 0L;
                String typeName = "";
                String formatted = "";
                Binding2[] children = node.getChildren();
                this.childCount = children.length;
                // Sized for the worst case where no child is skipped or excluded; getRowCount
                // later trims the unused tail.
                this.rows = new Object[this.rootCount + this.childCount][3];
                for (int i = 0; i < this.rootCount; ++i) {
                    if (node instanceof ArrayNode) {
                        type = (int)((ArrayNode)node).getElementType(i);
                        value = ((ArrayNode)node).getElementValue(i);
                    } else if (node instanceof ListNode) {
                        type = (int)values.getType(i);
                        value = values.getValue(i);
                    }
                    // Type code and raw value are turned into display text by the static
                    // ValueFormatter helpers.
                    typeName = ValueFormatter.typeName(type);
                    formatted = ValueFormatter.format(type, value);
                    if (node instanceof ArrayNode) {
                        this.rows[i][1] = ((ArrayNode)node).getElementLabel(i);
                    } else if (node instanceof ListNode) {
                        this.rows[i][1] = values.getLabel(i);
                    }
                    this.rows[i][0] = typeName;
                    this.rows[i][2] = formatted;
                }
                // Reset here because the loop below counts them afresh while placing rows.
                this.skippedCount = 0;
                this.excludedCount = 0;
                for (int i = 0; i < this.childCount; ++i) {
                    Binding2 child = children[i];
                    if (child == null) {
                        ++this.skippedCount;
                        continue;
                    }
                    int row;
                    if (onlyMarked) {
                        // only the children marked by the array node are listed
                        if (!((ArrayNode)node).isMarked(node.getChildName(i))) {
                            ++this.excludedCount;
                            continue;
                        }
                        // Packs kept children directly after the own rows: with rootCount 2, child
                        // 0 null and child 1 excluded, child 2 lands at 2 + 2 - 1 - 1 = 2.
                        row = i + this.rootCount - this.skippedCount - this.excludedCount;
                        this.rows[row][0] = children[i].getTypeName();
                        // Names listed in marked mode lose the prefix, while unmarked mode keeps
                        // names unchanged.
                        this.rows[row][1] = this.stripPrefix(node.getChildName(i));
                        this.rows[row][2] = children[i].getValueText();
                    } else {
                        // marked children are left out
                        if (node instanceof ArrayNode && ((ArrayNode)node).isMarked(node.getChildName(i))) {
                            ++this.excludedCount;
                            continue;
                        }
                        row = i + this.rootCount - this.skippedCount - this.excludedCount;
                        this.rows[row][0] = children[i].getTypeName();
                        this.rows[row][1] = node.getChildName(i);
                        this.rows[row][2] = children[i].getValueText();
                    }
                    // The child is loaded only after its row is filled, so its type name and value
                    // text above come from before loading.
                    children[i].load(parser);
                    if (!children[i].hasContent()) continue;
                    // For a string-typed child the value column becomes the concatenated
                    // characters of all its non-null children.
                    if (xorStrings[2].equals(children[i].getTypeName())) {
                        this.rows[row][2] = this.renderChildren(parser, children[i]);
                    } else if (xorStrings[1].equals(children[i].getTypeName())) {
                        this.rows[row][2] = this.renderText(parser, children[i]);
                    }
                }
                // Discards the rows built above and makes one row per text element, labelled by
                // its index and formatted with the type code of the text's element type.
                if (node instanceof TextNode && ((TextNode)node).hasText()) {
                    TextNode textNode = (TextNode)node;
                    String elementType = textNode.getValueType().toName(false);
                    ((TextNode)node).readContent();
                    int typeCode = ValueFormatter.typeOf(elementType);
                    this.rootCount = ((TextNode)node).getLength();
                    this.rows = new Object[this.rootCount][3];
                    for (int i = 0; i < this.rootCount; ++i) {
                        long element = ((TextNode)node).getElement(i);
                        this.rows[i][0] = elementType;
                        this.rows[i][1] = "" + i + "";
                        this.rows[i][2] = ValueFormatter.format(typeCode, element);
                    }
                }
            }
            catch (IOException e) {
                // The warning is logged and shown to the user, and populate does not rethrow, so
                // the refresh below still runs with whatever rows were built.
                logger.warning(Messages.lookup(xorStrings[3]));
                this.reporter.showError(Messages.lookup(xorStrings[3]));
            }
        }
        // Table change handling is passed to ModelRefresher on the event dispatch thread, since
        // populate may run on another thread.
        SwingUtilities.invokeLater(new ModelRefresher(this));
    }

    /**
     * Null children contribute nothing; a children array that is empty or all null gives an empty
     * string.
     */
    public String renderChildren(RecordParser recordParser, Binding2 binding2) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        Binding2[] children = binding2.getChildren();
        for (Binding2 child : children) {
            if (child == null) continue;
            stringBuilder.append(this.renderText(recordParser, child));
        }
        return stringBuilder.toString();
    }

    public String renderText(RecordParser recordParser, Binding2 binding2) throws IOException {
        // Loads the binding only if it has no values yet, so an already loaded binding is not read
        // again.
        if (binding2.getValues() == null) {
            binding2.load(recordParser);
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Bindings that are not TextNode yield an empty string.
        if (binding2 instanceof TextNode) {
            ((TextNode)binding2).readContent();
            int length = ((TextNode)binding2).getLength();
            int i = 0;
            while (i < length) {
                // Each element is narrowed to a char, so only its low 16 bits reach the text.
                stringBuilder.append(String.valueOf((char)((TextNode)binding2).getElement(i)));
                ++i;
            }
        }
        return stringBuilder.toString();
    }

    private String stripPrefix(String string) {
        String result = string;
        if (string.startsWith(xorStrings[0])) {
            // The prefix is seven characters long, so "static count" becomes "count".
            result = string.substring(7);
        }
        return result;
    }

    // first half of the string decoding: flips the first char of one-char strings
    private static char[] xorToChars(String string) {
        if (string.length() == 0) return new char[0];
        char[] chars = string.toCharArray();
        // Only one-character strings are changed here; longer strings pass through as they are.
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 45);
        }
        return chars;
    }

    // second half of the string decoding: xors every char with a five-value key
    private static String xorToString(char[] chars) {
        if (chars.length == 0) return "";
        int i = 0;
        do {
            int key;
            // The key cycles by index, so index 6 uses 6 % 5 = 1 and key 43.
            switch (i % 5) {
                case 0: {
                    key = 102;
                    break;
                }
                case 1: {
                    key = 43;
                    break;
                }
                case 2: {
                    key = 100;
                    break;
                }
                case 3: {
                    key = 66;
                    break;
                }
                default: {
                    key = 45;
                    break;
                }
            }
            chars[i] = (char)(chars[i] ^ key);
            ++i;
        } while (i < chars.length);
        // The result is interned, so equal results share one String instance.
        return new String(chars).intern();
    }

}
