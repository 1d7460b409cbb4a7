package com.hp.jmeter.view.timeline;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import com.hp.b.a.a.a.grid.AbstractConfigPanel;
import com.hp.b.a.stats.BaseListModel;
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
public class PageMapGraph extends AbstractConfigPanel {
    private final RowSeries model;
    private final Rows rows = new Rows();
    private final DefaultListModel objects = new DefaultListModel();
    private final RecordParser record;
    private final ResultTableModel details = new ResultTableModel(error -> MainFrame.getStatusBar().showError(error));

    public PageMapGraph(String title, RowSeries model, String[] keys, String[] values, RecordParser record) {
        super(title, model.getTitle(), keys, values);
        this.model = model;
        this.record = record;
        model.addListener(this);
    }

    @Override
    public BaseListModel getModel() {
        return model;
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
    public void repaintIfVisible() {
        rows.fireTableDataChanged();
    }

    @Override
    public int getCount() {
        return model.getCount();
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(600, 400);
    }

    @Override
    public void onTick(long time) {
    }

    @Override
    protected List getNodes() {
        return null;
    }

    @Override
    public void dispose() {
        model.removeListener(this);
        model.release();
    }

    private final class Rows extends AbstractTableModel {
        @Override
        public int getRowCount() {
            return model.getCount();
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0 ? "Name" : "Count";
        }

        @Override
        public Object getValueAt(int row, int column) {
            return column == 0 ? model.getLabel(row) : Long.valueOf(model.getValue(row));
        }
    }
}
