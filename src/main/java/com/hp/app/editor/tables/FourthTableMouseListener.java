/*
 * FourthTableMouseListener reacts to clicks on an ItemListPanel's table. On a single click it
 * reads the selected row's fourth-column value. If that value is a NodeValue, it opens a
 * ChildWindow titled from the first two columns joined by text and parented to the panel's frame.
 * The window is stored as the panel's selection through ItemListPanel's static accessors, then
 * shown.
 */
package com.hp.app.editor.tables;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class FourthTableMouseListener extends MouseAdapter {
    final ItemListPanel owner;
    final JTable table;
    
    /**
     * Joins the row name and category in the window title; it is set once in the static
     * initializer.
     */
    private final static String text;

    static {
        // XOR-decodes the separator placed between the two title parts
        char[] chars = "".toCharArray();
        int i = 0;
        if (chars.length > 0) do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 13;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        text = new String(chars).intern();
    }

    FourthTableMouseListener(ItemListPanel owner,
        JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void mouseClicked(MouseEvent ev) {
        // Returns -1 when no row is selected, so the check below skips the click.
        int selection =
            table.getSelectionModel().getMinSelectionIndex();
        if (selection >= 0) {
            // get value
            com.hp.ui.tree.CellValue value =
                (com.hp.ui.tree.CellValue) table.getValueAt(selection, 3);
            // get no of clicks by mouse
            int numberClicks = ev.getClickCount();
            // Each click of a double click arrives with its own count; only the first, with count
            // 1, opens a window.
            if (BasePanel.flag != 0 || numberClicks == 1) {
                if (BasePanel.flag != 0 || value instanceof com.hp.tool.core.model.tree.NodeValue) {
                    String name = (String) table.getValueAt(selection, 0);
                    String category = (String) table.getValueAt(selection, 1);
                    // Replaces the panel's stored selection; the window opened by an earlier click
                    // is not closed here.
                    ItemListPanel.setSelection(owner, new ChildWindow(
                        ItemListPanel.frameOf(owner), name + text + category,
                        (com.hp.tool.core.model.tree.NodeValue) value));
                    ItemListPanel.getSelection(owner).show();
                }
            }
        }
    }

}
