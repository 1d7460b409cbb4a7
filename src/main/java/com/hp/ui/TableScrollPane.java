/*
 * Wraps a JTable in a lowered-bevel scroll pane. Column names, row data and column widths are set
 * first, and build then turns them into the table. build feeds the names and rows to a
 * DataTableModel, gives the columns header and cell renderers bound to this pane, turns off
 * selection and grid lines, and installs a mouse listener. resizeToFit then fits the pane's height
 * to the table's rows. Package code reaches the table and a synchronized pending set through
 * static getters.
 */
package com.hp.ui;

import com.hp.cli.Launcher;
import com.hp.helpviewer.desktop.support.PayloadHolder;
import com.hp.ui.table.DataTableModel;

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

public class TableScrollPane extends JScrollPane
{
  private static Logger logger = Launcher.getLogger();
  private JTable table;
  private String[] columnNames;
  private Object[][] rows;
  private double[] columnWidths;
  /**
   * Wrapped with Collections.synchronizedSet, so single calls on it may come from several threads;
   * package code reads it through getPending.
   */
  private Set pending;

  public TableScrollPane()
    {
      // Empty by default, so build yields a zero-row table if setRows is never called.
      this.rows = new Object[0][0];

      this.pending = Collections.synchronizedSet(new HashSet());
    }

  public void setRows(Object[][] rows0)
    {
      this.rows = rows0;
    }

  public void setColumnNames(Object[] columnNames)
    {
      boolean treeAssert = Settings.checksDisabled;

      // Copied into a fresh String array, with null entries stored as empty strings.
      this.columnNames = new String[columnNames.length];
      for (int i = 0; i < columnNames.length; i++)
        {
          if (columnNames[i] == null)
            {
              this.columnNames[i] = "";
              if (treeAssert)
                this.columnNames[i] = ((String)columnNames[i]);
            }
          else
            {
              this.columnNames[i] = ((String)columnNames[i]);
            }

          if (treeAssert)
            break;
        }
    }

  public void setColumnWidths(double[] columnWidths)
    {
      this.columnWidths = columnWidths;
    }

  public void setTableName(String name)
    {
      this.table.setName(name);
    }

  /**
   * The setters must run first, because columnNames is read without a null check; table stays null
   * until this point, so setTableName needs build to have run.
   */
  public void build()
    {
      boolean treeAssert = Settings.checksDisabled;

      this.table = new TooltipTable(this, this.columnWidths);
      this.table.setModel(new DataTableModel(this.columnNames, this.rows));

      this.table.setCellSelectionEnabled(false);
      this.table.setRowSelectionAllowed(false);
      this.table.setColumnSelectionAllowed(false);

      // Zero intercell spacing, together with the disabled grid below, makes adjacent cells touch
      // directly.
      this.table.setIntercellSpacing(new Dimension(0, 0));
      for (int col = 0; col < this.columnNames.length; col++)
        {
          TableColumn column = this.table.getColumnModel().getColumn(col);

          column.setHeaderRenderer(new HeaderCellRenderer(this, null));
          column.setCellRenderer(new StyledCellRenderer(this, null));

          if (treeAssert)
            return;
        }

      this.table.setShowGrid(false);

      setViewportView(this.table);

      setBorder(new BevelBorder(BevelBorder.LOWERED));

      this.table.addMouseListener(new FirstTableMouseListener(this));
    }

  public String getCellText(int row, int column)
    {
      return null;
    }

  public String getCellTooltip(int row, int column)
    {
      return null;
    }

  public Component getCornerComponent()
    {
      return null;
    }

  public String getHeaderTitle()
    {
      return "";
    }

  public PayloadHolder getDataModel()
    {
      return null;
    }

  public void resizeToFit()
    {
      JTable table0 = this.table;

      if (!Settings.checksDisabled)
        {
          if (table0 == null)
            return;
          table0 = this.table;
        }

      // Height = 1 + pane insets + (rows + 1) × (row height + row margin) + table insets; for
      // example, 3 rows of height 16 with margin 1, pane insets 2+2 and table insets 0+0 give 1 +
      // 4 + 68 + 0 = 73.
      int rows0 = table0.getRowCount();

      int resize = 1;
      Insets insets = getInsets();
      resize += insets.bottom + insets.top;
      resize += (rows0 + 1) * (this.table.getRowHeight() + this.table.getRowMargin());

      insets = this.table.getInsets();
      resize += insets.bottom + insets.top;

      Dimension maximumSize0 = getMaximumSize();
      Dimension preferredSize0 = getPreferredSize();

      // Only the height changes; the current maximum and preferred widths are kept.
      setMaximumSize(new Dimension(maximumSize0.width, resize));
      setPreferredSize(new Dimension(preferredSize0.width, resize));
    }

  static Set getPending(TableScrollPane pane)
    {
      return pane.pending;
    }

  static JTable getTable(TableScrollPane pane)
    {
      return pane.table;
    }
}
