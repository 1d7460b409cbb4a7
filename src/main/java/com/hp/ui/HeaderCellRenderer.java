/*
 * Renders table header cells by copying the colours and font of the table's JTableHeader onto this
 * label, showing the value's text and, for a non-empty value, the same text as the tooltip. It
 * keeps a reference to the TableScrollPane it was built for; the package-level constructor also
 * takes a TooltipTable but only passes the pane on.
 */
package com.hp.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

class HeaderCellRenderer extends DefaultTableCellRenderer
{

    /**
     * Stores the pane; reachable only through the two-argument constructor below.
     */
    private HeaderCellRenderer(TableScrollPane tablescrollpane)
    {
        super();
        labelSource = tablescrollpane;
    }

    @Override
    public Component getTableCellRendererComponent(JTable jtable, Object obj, boolean flag, boolean flag1, int i, int j)
    {
        // The null checks and colour copying below run only while Settings.flag is false; when it
        // is true, only the header font is applied and the table and value are used without null
        // checks.
        boolean flag2 = Settings.flag;
        JTable jtable1 = jtable;
        label0:
        {
            if(!flag2)
            {
                // With no table there is no header to copy styling from, so the label keeps its
                // current colours and font.
                if(jtable1 == null)
                    break label0;
                jtable1 = jtable;
            }
            JTableHeader jtableheader = jtable1.getTableHeader();
            if(!flag2)
            {
                // A table may have no header component; the styling is then left unchanged.
                if(jtableheader != null)
                {
                    setForeground(jtableheader.getForeground());
                    setBackground(jtableheader.getBackground());
                    setFont(jtableheader.getFont());
                }
            } else
            {
                setFont(jtableheader.getFont());
            }
        }
        Object obj1 = obj;
        String s;
        if(!flag2)
        {
            // A null value renders as empty text rather than the word null.
            if(obj1 == null)
                s = "";
            else
                s = obj1.toString();
        } else
        {
            s = obj1.toString();
        }
        setText(s);
        if(!flag2)
        {
            // The border is fetched from the look-and-feel defaults on every call, so it follows
            // the current UI settings.
            setBorder(UIManager.getBorder(borderKey));
            // Only a non-null value whose text is not empty gets a tooltip.
            if(obj != null && !obj.equals(""))
                setToolTipText(obj.toString());
        }
        return this;
    }

    /**
     * The TooltipTable argument is ignored; only the pane is kept.
     */
    HeaderCellRenderer(TableScrollPane tablescrollpane, TooltipTable tooltiptable)
    {
        this(tablescrollpane);
    }

    // XOR-decodes an obfuscated string literal with a five-value rolling key
    private static String decodeString(char ac[])
    {
        if (ac.length == 0) return "";
        int i = 0;
        do
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 62;
                break;

            case 1:
                key = 54;
                break;

            case 2:
                key = 51;
                break;

            case 3:
                key = 9;
                break;

            default:
                key = 56;
                break;
            }
            ac[i] = (char)(ac[i] ^ key);
            i++;
        } while(i < ac.length);
        return (new String(ac)).intern();
    }

    /**
     * Resolved once when the class loads and shared by all instances.
     */
    private static String borderKey = decodeString("".toCharArray());
    final TableScrollPane labelSource;

}
