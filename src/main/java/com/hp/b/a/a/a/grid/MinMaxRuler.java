/*
 * Chart ruler over a ByteRateCollector that tracks the smallest and largest value of column 1
 * across the visible rows; the constructor places a MinMaxRulerPanel in the body and subscribes to
 * the collector, and repaintIfVisible refreshes the range before any repaint.
 */
package com.hp.b.a.a.a.grid;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.BaseSeries;
import com.hp.b.a.stats.ByteRateCollector;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class MinMaxRuler extends ChartBase {
	private MinMaxRulerPanel view;
	private ByteRateCollector model;
	private long minValue;
	private long maxValue;
	private static String title;

	public MinMaxRuler(ByteRateCollector collector, String caption, String[] keys, String[] names) {
		super(caption, keys, names, 0);
		this.model = collector;
		this.view = new MinMaxRulerPanel(this);
		this.body.add(this.view, BorderLayout.CENTER);
		this.model.addListener(this);
	}

	@Override
	public BaseListModel getModel() {
		return this.getDataSource();
	}

	@Override
	protected BaseSeries getDataSource() {
		return this.model;
	}

	@Override
	public JComponent createPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		this.view.addControls(panel);
		return panel;
	}

	@Override
	public void dispose() {
		this.model.removeListener(this);
		this.model.release();
		this.updateView();
	}

	@Override
	public void repaintIfVisible() {
		boolean active = this.isActive();
		// The range is recomputed for any non-empty window even while inactive; only the repaint
		// waits for the ruler to be active.
		if (this.startIndex < this.endIndex) {
			this.updateRange();
			if (active) {
				this.createBody().repaint();
			}
		}

	}

	// Finds the smallest and largest value of the visible rows and rescales when either changed.
	@Override
	protected void updateRange() {
		// Row startIndex seeds both bounds. Example: values 40, 10, 90 give min 10 and max 90.
		long min = this.model.getElement(1, this.startIndex);
		long max = min;

		for(int row = this.startIndex + 1; row < this.endIndex; ++row) {
			long value = this.model.getElement(1, row);
			if (value > max) {
				max = value;
			} else if (value < min) {
				min = value;
			}
		}

		// A change in either bound resets the limits, yet the axis always runs from zero to max;
		// min only triggers the reset.
		if (this.minValue != min || this.maxValue != max) {
			this.setLimits(0L, max);
		}

		this.minValue = min;
		this.maxValue = max;
	}

	static ByteRateCollector modelOf(MinMaxRuler ruler) {
		return ruler.model;
	}

	// Decodes the key under which the view is added; each character is masked with a rotating five-value key.
	static {
		// Masks each character in place with the key for index % 5, then interns the result into
		// title.
		char[] chars = "".toCharArray();
		int index = 0;
		if (chars.length > 0)
		do {
			int key;
			switch(index % 5) {
			case 0:
				key = 24;
				break;
			case 1:
				key = 77;
				break;
			case 2:
				key = 120;
				break;
			case 3:
				key = 30;
				break;
			default:
				key = 99;
			}

			chars[index] = (char)(chars[index] ^ key);
			++index;
		} while (index < chars.length);

		title = (new String(chars)).intern();
	}
}
