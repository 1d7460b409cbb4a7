/*
 * Adds cell editing to the array-backed table model, where column 0 holds the row's property and
 * column 1 holds its value.
 */
package com.hp.ui.table;

import com.hp.tool.core.model.property.PropertyEntry;
import com.hp.tool.core.model.property.PropertyValue;
import com.hp.tool.core.model.property.ValueWarning;

public class EditableTableModel extends DataTableModel {

    public EditableTableModel(String[] columnNames, Object[][] rows) {
        super(columnNames, rows);
    }

    /**
     * The row key is read before the bypass check, so a bad row index throws even when bypassing;
     * when bypassing, no update event is fired. For a property row the new value always goes to
     * column 1, whatever column is passed. A warning there is first replaced by its expected
     * value, and if that value is a PropertyValue the text of value is parsed and stored. Rows of
     * other kinds change nothing but still fire the event.
     */
    public void setValueAt(Object value, int row, int column) {
        boolean bypass = TableFlags.bypass;
        Object rowKey = rows[row][0];
        if (bypass) {
            return;
        }

        if (rowKey instanceof PropertyEntry) {
            PropertyEntry property = (PropertyEntry) rowKey;
            if (!assertionsOff && !property.isEditable()) {
                throw new AssertionError(errorPrefix + property.getName() + " " + value);
            }
            if (rows[row][1] instanceof ValueWarning) {
                rows[row][1] = ((ValueWarning) rows[row][1]).getExpected();
            }
            if (rows[row][1] instanceof PropertyValue) {
                PropertyValue designation = (PropertyValue) rows[row][1];
                property.setValue(designation.parse(value.toString()));
                rows[row][1] = property.getValue();
            }
        }

        fireTableCellUpdated(row, column);
    }
    
    /**
     * True when assertions are disabled for this class, which skips the editable check in
     * setValueAt.
     */
    private static final boolean assertionsOff;
    private static String errorPrefix;

    // Decodes the message prefix by XOR with a five-character key.
    static {
        // Uses the same five-entry repeating key pattern as the cell decoding, so index 5 again
        // uses the first entry, 0x7b.
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            chars[i] = (char) (chars[i] ^ ((i % 5 == 0) ? 0x7b : ((i % 5 == 1) ? 0x39 : ((i % 5 == 2) ? 0x26 : ((i % 5 == 3) ? 0x53 : 0x65)))));
            i++;
        }
        errorPrefix = new String(chars).intern();
        assertionsOff = !EditableTableModel.class.desiredAssertionStatus();
    }

}
