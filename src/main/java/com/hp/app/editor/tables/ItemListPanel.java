/*
 * ItemListPanel shows a list of Assertion items in a table through an ItemTableBinder. addItem
 * registers the panel as a task on each item. execute hands the list to the binder again, and
 * refresh evaluates every assertion. Clicks are handled by FourthTableMouseListener, which reaches
 * the selection and the enclosing frame through the static accessors.
 */
package com.hp.app.editor.tables;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

// Table of items; a single click on a row opens it in a child window
public class ItemListPanel extends BasePanel implements com.hp.collections.Task {
    private com.hp.tool.core.app.editor.view.binding.ItemTableBinder tableModel;
    private ChildWindow selection;
    private ArrayList items;
    private JFrame frame;
    private String title;
    /**
     * Always BorderLayout.CENTER, used to place the table's scroll pane.
     */
    final private static String text;

    static {
        // XOR-decodes the layout constraint for the table
        char[] chars = "".toCharArray();
        int i = 0;
        if (chars.length > 0) do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 98;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        text = java.awt.BorderLayout.CENTER;
    }

    public ItemListPanel(String title) {
        this.title = title;
        items = new ArrayList();
        // Five fractions that sum to 1.0 are passed along with this panel.
        JTable table = new CellRendererGrid(this, new double[] { .25, .125, .125, .25, .25 });
        table.addMouseListener(new FourthTableMouseListener(this, table));
        tableModel = new com.hp.tool.core.app.editor.view.binding.ItemTableBinder(table);
        // The binder gets the list, still empty, at construction; execute passes the same list
        // again later.
        tableModel.setItems(items); 
        add(new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), text);
    }

    /**
     * Assertions are evaluated in the order they were added; a non-zero flag stops after the
     * first.
     */
    public void refresh() {
        for (Iterator it = items.iterator(); it.hasNext();) {
            com.hp.ui.tree.Assertion current = (com.hp.ui.tree.Assertion) it.next();
            current.evaluate();
            if (BasePanel.flag != 0) {
                break;
            }
        }
    }

    /**
     * Walks the parent chain to the first JFrame ancestor and caches it. If none is found yet, the
     * result is null and the walk is tried again on the next call; a non-zero flag skips the walk
     * and returns whatever is cached.
     */
    private JFrame findFrame() {
        if (BasePanel.flag == 0 && this.frame == null) {
            Container currentAnc = this.getParent();
            while (currentAnc != null) {
                if (currentAnc instanceof JFrame) {
                    this.frame = (JFrame) currentAnc;
                    break;
                }
                currentAnc = currentAnc.getParent();
            }
        }
        return this.frame;
    }

    /**
     * Does nothing; the panel needs no setup when attached.
     */
    public void onAttach() {
    }

    public void addItem(com.hp.ui.tree.Assertion item) {
        // The panel is registered as the item's task before the item joins the list.
        item.addTask(this);
        items.add(item);
    }

    @Override
    public void execute() {
        tableModel.setItems(items);
    }

    static ChildWindow setSelection(ItemListPanel panel, ChildWindow selection) {
        panel.selection = selection;
        return selection;
    }

    static JFrame frameOf(ItemListPanel panel) {
        return panel.findFrame();
    }

    static ChildWindow getSelection(ItemListPanel panel) {
        return panel.selection;
    }

}
