package com.hp.tool.core.model.tree;

import java.util.List;

import javax.swing.JComponent;

import com.hp.app.core.model.tree.RenderedValue;
import com.hp.app.editor.tables.HistoryPanel;
import com.hp.ui.tree.CellValue;
import com.hp.ui.tree.ListNode;

/**
 * A list of values (the rows of a table value), browsed as a table.
 */
public class ElementNode extends ListNode implements NodeValue, RenderedValue {
    public ElementNode(String name, long time) {
        super(name, time);
    }

    public void add(CellValue value) {
        elements.add(value);
    }

    @Override
    public List getElements() {
        return elements;
    }

    @Override
    public JComponent getComponent() {
        return new HistoryPanel(this);
    }

    @Override
    public String toString() {
        return "[" + elements.size() + "]";
    }
}
