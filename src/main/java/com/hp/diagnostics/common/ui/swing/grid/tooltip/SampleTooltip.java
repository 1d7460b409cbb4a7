package com.hp.diagnostics.common.ui.swing.grid.tooltip;

import java.awt.Color;
import java.awt.GridLayout;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.hp.jmeter.timeline.ValueBuffer;

/**
 * The details of a timeline row: its name, a comment, and each part of its
 * time breakdown with its color and share.
 */
public class SampleTooltip extends JPanel {
    public SampleTooltip(String title, String comment, ValueBuffer breakdown) {
        super(new GridLayout(0, 1));
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
                BorderFactory.createEmptyBorder(4, 6, 4, 6)));
        setBackground(new Color(0xffffe1));
        add(new JLabel(title));
        if (comment != null)
            add(new JLabel(comment));
        NumberFormat percent = NumberFormat.getPercentInstance();
        percent.setMaximumFractionDigits(1);
        for (int i = 0; i < breakdown.size(); i++) {
            if (breakdown.rawValue(i) <= 0f)
                continue;
            JLabel part = new JLabel(percent.format(breakdown.rawValue(i)) + " " + breakdown.getLabel(i));
            part.setForeground(new Color(breakdown.getKey(i).intValue()));
            add(part);
        }
    }
}
