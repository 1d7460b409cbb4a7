/*
 * Gives a table tooltips only where they add information: for a cell whose renderer yields a
 * JLabel, the tooltip is suppressed when the label text fits within the column width, unless the
 * label was registered in the pane's pending collection with its own tooltip. Outside the cells,
 * or for components that are not labels, Swing's default lookup applies.
 */
package com.hp.ui;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

import com.hp.widgets.markers.ProportionalTable;

class TooltipTable extends ProportionalTable
{

    TooltipTable(TableScrollPane tablescrollpane, double ad[])
    {
        super(ad);
        labelSource = tablescrollpane;
    }

    @Override
    public String getToolTipText(MouseEvent mouseevent)
    {
        boolean flag = Settings.flag;
        Point point = mouseevent.getPoint();
        // columnAtPoint and rowAtPoint return -1 outside the table's cells, and either one being
        // -1 falls back to the default.
        int i = columnAtPoint(point);
        int j = rowAtPoint(point);
        int k = i;
        int l = -1;
        if(!flag)
        {
            if(k == l)
                return super.getToolTipText(mouseevent);
            k = j;
            l = -1;
        }
        if(k != l)
        {
            TableCellRenderer tablecellrenderer = getCellRenderer(j, i);
            if(!flag)
            {
                // The cell is rendered again here so that its text and font can be measured.
                Component component = prepareRenderer(tablecellrenderer, j, i);
                if(component instanceof JLabel)
                {
                    JLabel jlabel1 = (JLabel)component;
                    if(flag)
                        return super.getToolTipText(mouseevent);
                    // Labels that carry an explicit StyledCell tooltip always keep it.
                    if(TableScrollPane.getPending(labelSource).contains(jlabel1))
                        return super.getToolTipText(mouseevent);
                    String s = jlabel1.getText();
                    // Measures the text's pixel width in the label's own font; a 120-pixel string
                    // in a 100-pixel column counts as truncated and gets the tooltip.
                    int width = jlabel1.getFontMetrics(jlabel1.getFont()).stringWidth(s);
                    // Only show the default tooltip when the text is truncated
                    if(!flag && width <= getColumnModel().getColumn(i).getWidth())
                        return null;
                }
            }
        }
        return super.getToolTipText(mouseevent);
    }

    /**
     * The pane whose pending label set is checked on each hover.
     */
    final TableScrollPane labelSource;
}
