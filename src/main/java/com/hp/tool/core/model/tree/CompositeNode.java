package com.hp.tool.core.model.tree;

import java.util.List;

import javax.swing.JComponent;

import com.hp.app.core.model.tree.RenderedValue;
import com.hp.app.editor.tables.HistoryPanel;
import com.hp.ui.tree.CellValue;
import com.hp.ui.tree.ItemNode;

/**
 * A value made of named values (a composite value), browsed as a tree.
 */
public class CompositeNode extends ItemNode implements NodeValue, RenderedValue {
    public CompositeNode(String name, long time) {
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
        StringBuilder text = new StringBuilder("{");
        for (Object element : elements) {
            CellValue value = (CellValue) element;
            text.append(text.length() == 1 ? "" : ", ").append(value.getName()).append('=').append(value);
        }
        return text.append('}').toString();
    }
}
