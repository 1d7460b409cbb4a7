/*
 * Copies three text properties from the owner panel's third source into fixed rows of its table
 * model. execute walks the source's nodes and keeps, for each label in the static strings array,
 * the last text value whose name matches it. It then writes these values to rows 14, 15 and 16,
 * and a label with no match writes an empty string. The labels are set once, at class
 * initialization, through loadStrings.
 */
package com.hp.cache;

import com.hp.ui.tree.CellValue;
import com.hp.ui.tree.TextCellValue;
import com.hp.ui.tree.TreeNode;
import java.util.Iterator;

class PropertyWriter
    implements com.hp.collections.Task
{

    /**
     * The panel supplies both the node source that is read and the table model that is written.
     */
    PropertyWriter(TablePanel tablepanel)
    {
        owner = tablepanel;
    }

    @Override
    public void execute()
    {
        boolean enabled = SampleManager.enabled;
        String s = "";
        String s1 = "";
        String s2 = "";
        Iterator iterator = TablePanel.getThirdSource(owner).nodeIterator();
        while(iterator.hasNext())
        {
            TreeNode node = (TreeNode)iterator.next();
            // When SampleManager.enabled is set, the method returns at the first node, before any
            // row is written.
            if(enabled)
                return;
            if(!node.hasValue())
                continue;
            CellValue cellvalue = node.getValue();
            // Names must match exactly, and a later match overwrites an earlier one. A matching
            // value must be a TextCellValue, or the cast throws.
            if(cellvalue.getName().equals(strings[1]))
                s = ((TextCellValue)cellvalue).toString();
            else
            if(cellvalue.getName().equals(strings[0]))
                s1 = ((TextCellValue)cellvalue).toString();
            else
            if(cellvalue.getName().equals(strings[2]))
                s2 = ((TextCellValue)cellvalue).toString();
        }
        // Row 14 gets the "Name" value, row 15 gets "Version" and row 16 gets "Arch".
        TablePanel.getTableModel(owner).setRowValue(14, s);
        TablePanel.getTableModel(owner).setRowValue(15, s1);
        TablePanel.getTableModel(owner).setRowValue(16, s2);
    }

    static void decodeStrings()
    {
        String as[] = new String[3];
        char ac[] = "".toCharArray();
        for(int j = 0; j < ac.length; j++)
        {
            char c2;
            switch(j % 5)
            {
            case 0:
                c2 = 74;
                break;

            case 1:
                c2 = 96;
                break;

            case 2:
                c2 = 74;
                break;

            case 3:
                c2 = 24;
                break;

            default:
                c2 = 9;
                break;
            }
            ac[j] = (char)(ac[j] ^ c2);
        }

        as[0] = "Version";
        char ac3[] = "".toCharArray();
        for(int j1 = 0; j1 < ac3.length; j1++)
        {
            char c4;
            switch(j1 % 5)
            {
            case 0:
                c4 = 74;
                break;

            case 1:
                c4 = 96;
                break;

            case 2:
                c4 = 74;
                break;

            case 3:
                c4 = 24;
                break;

            default:
                c4 = 9;
                break;
            }
            ac3[j1] = (char)(ac3[j1] ^ c4);
        }

        as[1] = "Name";
        char ac6[] = "".toCharArray();
        for(int k2 = 0; k2 < ac6.length; k2++)
        {
            char c6;
            switch(k2 % 5)
            {
            case 0:
                c6 = 74;
                break;

            case 1:
                c6 = 96;
                break;

            case 2:
                c6 = 74;
                break;

            case 3:
                c6 = 24;
                break;

            default:
                c6 = 9;
                break;
            }
            ac6[k2] = (char)(ac6[k2] ^ c6);
        }

        as[2] = "Arch";
        // execute relies on this order: index 0 is "Version", 1 is "Name" and 2 is "Arch".
        strings = as;
    }

    final TablePanel owner;
    /**
     * loadStrings finds null here, decodeStrings assigns the array, and that same array is
     * returned and stored.
     */
    private static String strings[] = loadStrings();

    private static String[] loadStrings()
    {
        if(strings == null)
            decodeStrings();
        return strings;
    }

}
