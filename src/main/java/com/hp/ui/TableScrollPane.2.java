package com.hp.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableColumn;

import com.hp.cli.Launcher;
import com.hp.cli.core.data.PayloadHolder;
import com.hp.widgets.markers.ArrayTableModel;

public class TableScrollPane extends JScrollPane {
    private String[] columnNames;
    private JTable table;
    private static Logger logger = Launcher.getLogger();
    private double[] columnWidths;
    private Object[][] rows = new Object[0][0];
    private Set pending = Collections.synchronizedSet(new HashSet());

    public void setRows(Object[][] rows) {
        this.rows = rows;
    }

    public void setColumnNames(Object[] columnNames) {
        boolean flag = Settings.branchFlag;
        this.columnNames = new String[columnNames.length];
        int i = 0;
        while (i < columnNames.length) {
            if (columnNames[i] == null) {
                this.columnNames[i] = "";
                if (flag) {
                    this.columnNames[i] = (String) columnNames[i];
                }
            } else {
                this.columnNames[i] = (String) columnNames[i];
            }
            ++i;
            if (flag) {
                break;
            }
        }
    }

    public void setColumnWidths(double[] columnWidths) {
        this.columnWidths = columnWidths;
    }

    public void setTableName(String name) {
        this.table.setName(name);
    }

    public void build() {
        boolean flag = Settings.branchFlag;
        this.table = new TooltipTable(this, this.columnWidths);
        this.table.setModel(new ArrayTableModel(this.columnNames, this.rows));
        this.table.setCellSelectionEnabled(false);
        this.table.setRowSelectionAllowed(false);
        this.table.setColumnSelectionAllowed(false);
        this.table.setIntercellSpacing(new Dimension(0, 0));
        int i = 0;
        while (i < this.columnNames.length) {
            TableColumn tableColumn = this.table.getColumnModel().getColumn(i);
            tableColumn.setHeaderRenderer(new HeaderCellRenderer(this, null));
            tableColumn.setCellRenderer(new StyledCellRenderer(this, null));
            ++i;
            if (flag) {
                return;
            }
        }
        this.table.setShowGrid(false);
        this.setViewportView(this.table);
        this.setBorder(new BevelBorder(1));
        this.table.addMouseListener(new FirstTableMouseListener(this));
    }

    public String getCellText(int rowIndex, int columnIndex) {
        return null;
    }

    public String getCellTooltip(int rowIndex, int columnIndex) {
        return null;
    }

    public Component getCornerComponent() {
        return null;
    }

    public String getHeaderTitle() {
        return "";
    }

    public PayloadHolder getDataModel() {
        return null;
    }

    public void resizeToFit() {
        boolean flag = Settings.branchFlag;
        JTable table = this.table;
        if (!flag) {
            if (table == null) {
                return;
            }
            table = this.table;
        }
        // Header row plus all data rows.
        int interiorHeight = (1 + table.getRowCount()) * (this.table.getRowHeight() + this.table.getRowMargin()) + 1;
        Insets scrollPaneInsets = this.getInsets();
        int mH = interiorHeight + scrollPaneInsets.bottom + scrollPaneInsets.top;
        Insets tableInsets = this.table.getInsets();
        int h = mH + tableInsets.bottom + tableInsets.top;
        Dimension maxSize = this.getMaximumSize();
        Dimension prefSize = this.getPreferredSize();
        this.setMaximumSize(new Dimension(maxSize.width, h));
        this.setPreferredSize(new Dimension(prefSize.width, h));
    }

    static Set getPending(TableScrollPane pane) {
        return pane.pending;
    }

    static JTable getTable(TableScrollPane pane) {
        return pane.table;
    }
}
