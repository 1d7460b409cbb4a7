package com.hp.ui.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import com.hp.tool.core.model.property.PropertyEntry;
import com.hp.tool.core.model.property.PropertyValue;
import com.hp.tool.core.model.property.ValueWarning;
import com.hp.ui.tree.PropertyItem;

class PropertyTableTest {
    private final PropertyEntry interval = new PropertyEntry("interval", true, new PropertyValue("interval", 5));
    private final PropertyEntry name = new PropertyEntry("name", false, new PropertyValue("name", "heap"));
    private final PropertyItem item = new PropertyItem() {
        @Override
        public String getId() {
            return "1";
        }

        @Override
        public String getKey() {
            return "item";
        }

        @Override
        public Iterator getEntries() {
            return List.of(interval, name).iterator();
        }

        @Override
        public Iterator nodeIterator() {
            return Collections.emptyIterator();
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @Override
        public int getSampleCount() {
            return 0;
        }

        @Override
        public int getRequestCount() {
            return 0;
        }
    };

    @Test
    void editsAValueAndShowsTheWarningOfABadOne() {
        JTable table = new JTable();
        ItemTableHelper helper = new ItemTableHelper(table);
        helper.update(item);

        table.getModel().setValueAt("10", 0, 1);
        assertEquals(10, ((PropertyValue) interval.getValue()).getValue());

        table.getModel().setValueAt("ten", 0, 1);
        helper.update(item);
        Object shown = table.getValueAt(0, 1);
        assertTrue(shown instanceof ValueWarning);
        JLabel cell = (JLabel) new StatusCellRenderer().getTableCellRendererComponent(table, shown, false, false, 0, 1);
        assertEquals(Color.RED, cell.getForeground());
        assertEquals("not a number: ten", cell.getToolTipText());

        assertThrows(AssertionError.class, () -> table.getModel().setValueAt("stack", 1, 1));
    }
}
