package com.hp.b.a.a.a.grid;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.hp.b.a.stats.ColumnScanner;

/**
 * The plot of a {@link ScaleRuler}: its two values stacked, on a scale of 100 per
 * level; the scale follows the number of levels the scanner reports.
 */
class ScaleRulerPanel extends JPanel {
    static final Color FIRST = new Color(0x33aa33);
    static final Color SECOND = new Color(0xcc3333);

    final ScaleRuler owner;
    private final JLabel levelText = new JLabel();

    ScaleRulerPanel(ScaleRuler ruler) {
        owner = ruler;
        setBackground(Color.WHITE);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        ColumnScanner model = ScaleRuler.modelOf(owner);
        if (model.getWidth() != ScaleRuler.getLevels(owner)) {
            ScaleRuler.setLevels(owner, model.getWidth());
            ScaleRuler.setUnitWidth(owner, model.getWidth() * 100);
            owner.setScale(0L, ScaleRuler.getUnitWidth(owner), ScaleRuler.getLevels(owner));
            levelText.setText(ScaleRuler.setText(owner, Integer.toString(ScaleRuler.getLevels(owner))));
        }
        owner.paintPlot(g, getWidth(), getHeight());
        int bottom = owner.valueToY(0L);
        for (int i = owner.startIndex; i < owner.endIndex; i++) {
            int x = owner.timeToPixel(model.getTime(i));
            int width = Math.max((i + 1 < owner.endIndex ? owner.timeToPixel(model.getTime(i + 1)) : getWidth()) - x, 1);
            long first = model.getElement(0, i);
            int top = owner.valueToY(first);
            g.setColor(FIRST);
            g.fillRect(x, top, width, bottom - top);
            int stacked = owner.valueToY(first + model.getElement(1, i));
            g.setColor(SECOND);
            g.fillRect(x, stacked, width, top - stacked);
        }
    }

    /** The legend, and the number of levels of the scale. */
    void addControls(JPanel panel) {
        String first = ScaleRuler.getStartLabel(owner);
        String second = ScaleRuler.getEndLabel(owner);
        owner.createLegendItem(panel, FIRST, first != null ? first : owner.keys[0]);
        owner.createLegendItem(panel, SECOND, second != null ? second : owner.keys[owner.keys.length - 1]);
        levelText.setText(ScaleRuler.getText(owner));
        panel.add(levelText);
    }
}
