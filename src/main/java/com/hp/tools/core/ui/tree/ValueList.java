package com.hp.tools.core.ui.tree;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import com.hp.app.editor.tables.BasePanel;
import com.hp.ui.tree.CellValue;

/**
 * A named list of values (an array value), shown as text.
 */
public class ValueList extends CellValue {
    private final List values = new ArrayList();

    /** @param array an array of any type */
    public ValueList(String name, Object array, long time) {
        super(2, name, time);
        for (int i = 0; i < Array.getLength(array); i++) {
            values.add(Array.get(array, i));
        }
    }

    public Object getElement(int index) {
        return values.get(index);
    }

    @Override
    public JComponent getComponent() {
        return new BasePanel(this);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
