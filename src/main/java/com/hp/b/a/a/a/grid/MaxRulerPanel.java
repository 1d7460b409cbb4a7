package com.hp.b.a.a.a.grid;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import com.hp.b.a.stats.FlaggedRecordMerger;

/**
 * The plot of a {@link MaxRuler}: the value its scale is set by, filled, the
 * other value as a line, and a mark at the foot of each start (up) or stop
 * (down) the merger records.
 */
class MaxRulerPanel extends JPanel {
    static final Color FILLED = new Color(0x99bbee);
    static final Color LINE = new Color(0xcc3333);

    final MaxRuler owner;

    MaxRulerPanel(MaxRuler ruler) {
        owner = ruler;
        setBackground(Color.WHITE);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        owner.paintPlot(g, getWidth(), getHeight());
        FlaggedRecordMerger model = MaxRuler.modelOf(owner);
        int scaled = MaxRuler.isInverted(owner) ? 0 : 1;
        owner.paintSeries(g, model, scaled, FILLED, true);
        owner.paintSeries(g, model, 1 - scaled, LINE, false);
        g.setColor(Color.BLACK);
        for (int i = owner.startIndex; i < owner.endIndex; i++) {
            long sign = model.getElement(2, i);
            if (sign != 0) {
                int x = owner.timeToPixel(model.getTime(i));
                g.drawLine(x, getHeight() - 1, x, getHeight() - (sign > 0 ? 7 : 4));
            }
        }
    }

    /** The legend, and the check box that sets the scale by the other value. */
    void addControls(JPanel panel) {
        int scaled = MaxRuler.isInverted(owner) ? 0 : 1;
        owner.createLegendItem(panel, FILLED, name(scaled));
        owner.createLegendItem(panel, LINE, name(1 - scaled));
        for (Object action : owner.actions) {
            if (action instanceof InvertOption) {
                JCheckBox toggle = new JCheckBox((InvertOption) action);
                MaxRuler.setExtraPanel(owner, toggle);
                panel.add(toggle);
            }
        }
    }

    private String name(int series) {
        return series < owner.keys.length ? owner.keys[series] : owner.keys[0];
    }
}
