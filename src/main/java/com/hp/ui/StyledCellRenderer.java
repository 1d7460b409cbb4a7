/*
 * Renders body cells as a fresh JLabel per call instead of reusing the renderer. A StyledCell
 * supplies the text, an optional foreground, bold style and a tooltip, and a label that receives
 * such a tooltip is recorded in the pane's pending collection, which TooltipTable checks. A plain
 * String value becomes both text and tooltip, and null yields an empty label.
 */
package com.hp.ui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class StyledCellRenderer extends DefaultTableCellRenderer
{

    private StyledCellRenderer(TableScrollPane tablescrollpane)
    {
        super();
        labelSource = tablescrollpane;
    }

    @Override
    public Component getTableCellRendererComponent(JTable jtable, Object obj, boolean flag, boolean flag1, int i, int j)
    {
        boolean flag3 = Settings.flag;
        // Because each call builds a new label, styling from one cell does not carry over to the
        // next.
        JLabel jlabel = new JLabel();
        Object obj1 = obj;
        if(!flag3)
        {
            // A null value gives a blank label with no tooltip.
            if(obj1 == null)
                return jlabel;
            obj1 = obj;
        }
        boolean flag2 = obj1 instanceof StyledCell;
        if(!flag3)
        {
            if(flag2)
            {
                StyledCell styledcell = (StyledCell)obj;
                jlabel.setText(styledcell.toString());
                StyledCell styledcell1 = styledcell;
                if(!flag3)
                {
                    if(styledcell1.getForeground() != null)
                        jlabel.setForeground(styledcell.getForeground());
                    styledcell1 = styledcell;
                }
                if(!flag3)
                {
                    if(styledcell1.isBold())
                    {
                        JLabel jlabel1 = this;
                        if(!flag3)
                        {
                            // The bold font is derived once, on the first bold cell, from this
                            // renderer's current font and then cached in boldFont.
                            if(((StyledCellRenderer) (jlabel1)).boldFont == null)
                            {
                                Font font = getFont();
                                boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
                            }
                            jlabel1 = jlabel;
                        }
                        jlabel1.setFont(boldFont);
                    }
                    styledcell1 = styledcell;
                }
                String s = styledcell1.getToolTip();
                String s1 = s;
                label0:
                {
                    if(!flag3)
                    {
                        // A null or empty tooltip sets nothing, and the label is not registered.
                        if(s1 == null)
                            break label0;
                        s1 = s;
                    }
                    boolean flag4 = s1.equals("");
                    if(!flag3 && !flag4)
                    {
                        jlabel.setToolTipText(s);
                        // Registering the label tells TooltipTable to show this explicit tooltip
                        // instead of applying its truncation test.
                        TableScrollPane.getPending(labelSource).add(jlabel);
                    }
                }
                if(!flag3)
                    return jlabel;
            }
            if(flag3)
                return jlabel;
            // Any other non-null value is cast to String, so a value of a different type throws
            // ClassCastException.
            jlabel.setText((String)obj);
            flag2 = "".equals(obj);
        }
        // Plain text is used as its own tooltip unless it is empty.
        if(!flag2)
            jlabel.setToolTipText((String)obj);
        return jlabel;
    }

    /**
     * Only the pane is kept; the table argument is unused.
     */
    StyledCellRenderer(TableScrollPane tablescrollpane, TooltipTable tooltiptable)
    {
        this(tablescrollpane);
    }

    /**
     * Created lazily on the first bold cell.
     */
    private Font boldFont;
    final TableScrollPane labelSource;
}
