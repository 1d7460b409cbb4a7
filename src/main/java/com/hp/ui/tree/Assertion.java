package com.hp.ui.tree;

import com.hp.collections.Task;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * A named test on the values of an item: evaluated, it keeps whether it held
 * and tells its tasks. Its cell is green where it held, red where not.
 */
public class Assertion {
    private final String name;
    private final BooleanSupplier test;
    private final List<Task> tasks = new ArrayList<>();
    private Boolean held;

    public Assertion(String name, BooleanSupplier test) {
        this.name = name;
        this.test = test;
    }

    public void addTask(Task task) {
        tasks.add(task);
    }

    public void evaluate() {
        held = test.getAsBoolean();
        for (Task task : new ArrayList<>(tasks)) {
            task.execute();
        }
    }

    public TableCellRenderer getRenderer() {
        return new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                cell.setForeground(held == null ? Color.black : held ? Color.green.darker() : Color.red);
                return cell;
            }
        };
    }

    @Override
    public String toString() {
        return name;
    }
}
