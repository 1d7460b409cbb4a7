package com.hp.jmeter.view.timeline;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import com.hp.b.a.a.a.grid.ModelTable;
import com.hp.b.a.stats.ColumnGroup;
import com.hp.b.a.stats.RowSeries;
import com.hp.helpviewer.ui.MainFrame;
import com.hp.jmeter.core.Binding2;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.view.table.ResultTableModel;

/**
 * The rows of a series, each with its count; selecting a row lists the
 * objects behind it below, and shows the row's object (a class: its static
 * fields) or the object picked below (its fields) in the table beside them.
 */
public class PageMapGraph extends ModelTable {
    private final RowSeries model;
    private final DefaultListModel objects = new DefaultListModel();
    private final RecordParser record;
    private final ResultTableModel details = new ResultTableModel(error -> MainFrame.getStatusBar().showError(error));

    public PageMapGraph(String title, RowSeries model, String[] keys, String[] values, RecordParser record) {
        super(title, model.getTitle(), keys, values, model, "Name", "Count");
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
        JList list = new JList(objects);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && list.getSelectedIndex() >= 0)
                details.populate(record, (Binding2) list.getSelectedValue(), false);
        });
        JSplitPane objectsAndDetails = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(list), new JScrollPane(new JTable(details)));
        objectsAndDetails.setDividerLocation(250);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table), objectsAndDetails);
        split.setDividerLocation(300);
        return split;
    }

    /** Lists the objects behind a row. */
    void showObjects(int row) {
        objects.clear();
        if (row < 0 || !model.isValid())
            return;
        details.populate(record, model.getSource(row), true);
        ColumnGroup group = model.getColumnGroup(row);
        List found = new ArrayList();
        for (int i = 0; i < group.getCount(); i++)
            found.add(group.get(i));
        objects.addAll(found);
    }

    @Override
    protected Object getCell(int row, int column) {
        return column == 0 ? model.getLabel(row) : Long.valueOf(model.getValue(row));
    }
}
