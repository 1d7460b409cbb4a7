package com.hp.jmeter.view.timeline;

import java.util.ArrayList;
import java.util.List;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import com.hp.b.a.a.a.g.actions.TreeController;
import com.hp.b.a.a.a.grid.ModelTable;
import com.hp.b.a.stats.ColumnGroup;
import com.hp.b.a.stats.RowSeries;
import com.hp.helpviewer.ui.MainFrame;
import com.hp.jmeter.core.ArrayNode;
import com.hp.jmeter.core.Binding2;
import com.hp.jmeter.core.ListNode;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.view.table.ResultTableModel;

/**
 * The rows of a series, each with its count; selecting a row lists the
 * objects behind it below (a {@link TreeController} table), and shows the
 * row's object (a class: its static fields; else its fields) or the object picked below (its
 * fields) in the table beside them.
 */
public class PageMapGraph extends ModelTable {
    private final RowSeries model;
    private final List<ArrayNode> objects = new ArrayList<>();
    private final JButton objectsLabel = new JButton("Objects");
    private final TreeController instances = new TreeController(objects, objectsLabel);
    private final RecordParser record;
    private final ResultTableModel details = new ResultTableModel(error -> MainFrame.getStatusBar().showError(error));

    public PageMapGraph(String title, RowSeries model, String[] keys, String[] values, RecordParser record) {
        this(title, model, keys, values, record, "Count");
    }

    public PageMapGraph(String title, RowSeries model, String[] keys, String[] values, RecordParser record, String valueName) {
        super(title, model.getTitle(), keys, values, model, "Name", valueName);
        this.model = model;
        this.record = record;
    }

    @Override
    protected JComponent createBody() {
        JTable table = new JTable(rows);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting())
                showObjects(table.getSelectedRow());
        });
        JTable list = new JTable(instances);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.getSelectionModel().addListSelectionListener(e -> {
            if (e.getValueIsAdjusting())
                return;
            instances.select(list.getSelectedRow());
            if (list.getSelectedRow() >= 0)
                details.populate(record, objects.get(list.getSelectedRow()), false);
        });
        JPanel objectsPane = new JPanel(new BorderLayout());
        objectsPane.add(objectsLabel, BorderLayout.NORTH);
        objectsPane.add(new JScrollPane(list), BorderLayout.CENTER);
        JSplitPane objectsAndDetails = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, objectsPane, new JScrollPane(new JTable(details)));
        objectsAndDetails.setDividerLocation(250);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table), objectsAndDetails);
        split.setDividerLocation(300);
        return split;
    }

    /** Lists the objects behind a row. */
    void showObjects(int row) {
        objects.clear();
        if (row >= 0 && model.isValid()) {
            Binding2 source = model.getSource(row);
            details.populate(record, source, source instanceof ArrayNode && !(source instanceof ListNode));
            ColumnGroup group = model.getColumnGroup(row);
            for (int i = 0; i < group.getCount(); i++)
                objects.add(group.get(i));
        }
        instances.fireTableDataChanged();
    }

    @Override
    protected Object getCell(int row, int column) {
        return column == 0 ? model.getLabel(row) : Long.valueOf(model.getValue(row));
    }
}
