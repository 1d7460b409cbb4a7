/*
 * Supplies a label table's cell text, tooltips, corner component, header title and data model, all
 * read from an ActionTablePanel. Cell text and tooltips come from the panel's second rows,
 * skipping its first row, and columns above 1 read from different array positions than columns 0
 * and 1.
 */
package com.hp.ui;

import java.awt.Component;

class SeriesLabelSource extends TableScrollPane
{

    SeriesLabelSource(ActionTablePanel actiontablepanel)
    {
        super();
        labelTable = actiontablepanel;
    }

    @Override
    public String getCellText(int i, int j)
    {
        // Row i reads array row i+1; columns above 1 take their text from index 2 and the rest
        // from index 0, so cell (0, 2) reads getSecondRows[1][2].
        if(j > 1)
            return ActionTablePanel.getSecondRows(labelTable)[i + 1][2].toString();
        else
            return ActionTablePanel.getSecondRows(labelTable)[i + 1][0].toString();
    }

    @Override
    public String getCellTooltip(int i, int j)
    {
        // Each tooltip sits one index after its text: index 3 for columns above 1, otherwise index
        // 1.
        if(j > 1)
            return ActionTablePanel.getSecondRows(labelTable)[i + 1][3].toString();
        else
            return ActionTablePanel.getSecondRows(labelTable)[i + 1][1].toString();
    }

    @Override
    public Component getCornerComponent()
    {
        return labelTable.getComponent();
    }

    @Override
    public String getHeaderTitle()
    {
        return labelTable.getTitle2();
    }

    @Override
    public com.hp.helpviewer.desktop.support.PayloadHolder getDataModel()
    {
        return labelTable.getSettings();
    }

    final ActionTablePanel labelTable;
}
