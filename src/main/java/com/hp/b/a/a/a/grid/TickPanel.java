/*
 * Draws a chart's vertical value axis: labels and tick marks from the range minimum to its
 * maximum, right-aligned against a line at the panel's right edge.
 */
package com.hp.b.a.a.a.grid;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

class TickPanel extends JPanel {
	FontMetrics metrics = this.getFontMetrics(AbstractConfigPanel.plainFont);
	int labelWidth = 0;
	final ChartBase owner;

	TickPanel(ChartBase chart) {
		this.owner = chart;
	}

	@Override
	public void paint(Graphics graphics) {
		boolean trace = AbstractConfigPanel.traceEnabled;
		super.paint(graphics);
		// width of the widest label plus the tick mark, the axis is resized when it changes
		int width = this.metrics.stringWidth(Long.toString(ChartBase.rangeOf(this.owner).max / ChartBase.divisorOf(this.owner))) + 8;
		TickPanel panel = this;
		long value;
		if (!trace) {
			if (this.labelWidth != width) {
				this.labelWidth = width;
				// Marks the chart invalid and validates its body so the layout picks up the new
				// preferred width; the height follows the owner's height.
				ChartBase.axisOf(this.owner).setPreferredSize(new Dimension(this.labelWidth, this.owner.height));
				ChartBase.axisOf(this.owner).invalidate();
				this.owner.valid = false;
				this.owner.createBody().validate();
			}

			graphics.drawLine(this.labelWidth - 1, 0, this.labelWidth - 1, this.owner.height);
			panel = this;
			value = ChartBase.rangeOf(this.owner).min;
		} else {
			value = ChartBase.rangeOf(panel.owner).min;
		}

		// Each pass adds step, so the step must be positive; min 0, max 100, step 25 and divisor 1
		// draw 0, 25, 50, 75, 100.
		while(value <= ChartBase.rangeOf(this.owner).max) {
			String label = Long.toString(value / ChartBase.divisorOf(this.owner));
			// Text ends 8 px left of the axis line and is centred on the tick by half the font's
			// max ascent; the tick runs from 6 px to 1 px left of the line.
			graphics.drawString(label, this.labelWidth - (this.metrics.stringWidth(label) + 8), this.owner.valueToY(value) + this.metrics.getMaxAscent() / 2);
			graphics.drawLine(this.labelWidth - 6, this.owner.valueToY(value), this.labelWidth - 1, this.owner.valueToY(value));
			value += ChartBase.rangeOf(this.owner).step;
			if (trace) {
				break;
			}
		}

	}
}
