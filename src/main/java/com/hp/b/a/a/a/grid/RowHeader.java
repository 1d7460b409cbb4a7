package com.hp.b.a.a.a.grid;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The names of the slots beside the slot timeline, one per row of 18 pixels,
 * on the same alternating backgrounds as the rows.
 */
class RowHeader extends JPanel {
    final SampleTable owner;

    RowHeader(SampleTable table) {
        owner = table;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Object[] rows = SampleTable.getRows(owner);
        g.setFont(AbstractConfigPanel.plainFont);
        SampleTable.setFontMetrics(owner, g.getFontMetrics());
        for (int row = 0; row < rows.length; row++) {
            int y = row * 18;
            g.setColor(row % 2 == 0 ? SampleTable.getBackgroundColor(owner) : SampleTable.getLineColor(owner));
            g.fillRect(0, y, getWidth(), 18);
            g.setColor(SampleTable.getTextColor(owner));
            g.drawString(((SortableItem) rows[row]).getLabel(), 4, y + 13);
        }
    }
}
