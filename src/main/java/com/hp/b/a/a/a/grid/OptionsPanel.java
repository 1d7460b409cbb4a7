package com.hp.b.a.a.a.grid;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

import com.hp.b.a.stats.RecordMerger;

/**
 * The plot of a {@link TimelineView}: a bar for each record, as high as its
 * duration (in thousands in mode 6), at the time the record ended.
 */
class OptionsPanel extends JPanel {
    static final Color BAR = new Color(0x3366bb);

    final TimelineView owner;

    OptionsPanel(TimelineView view) {
        owner = view;
        setBackground(Color.WHITE);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        owner.paintPlot(g, getWidth(), getHeight());
        RecordMerger model = TimelineView.getModel(owner);
        long divisor = TimelineView.getMode(owner) == 6 ? 1000 : 1;
        int bottom = owner.valueToY(0L);
        g.setColor(BAR);
        for (int i = owner.startIndex; i < owner.endIndex; i++) {
            int x = owner.timeToPixel(model.getTime(i));
            int top = owner.valueToY((model.getElement(1, i) + divisor / 2) / divisor);
            g.fillRect(x - 1, top, 3, Math.max(bottom - top, 1));
        }
    }

    /** The legend, named by the axis settings where they exist. */
    void populate(JPanel panel) {
        if (!TimelineView.isLegendShown(owner))
            return;
        String primary = TimelineView.getLabel1(owner);
        owner.createLegendItem(panel, BAR, primary != null ? primary : owner.keys[0]);
        String secondary = TimelineView.getLabel2(owner);
        if (secondary != null)
            panel.add(new javax.swing.JLabel(secondary));
    }
}
