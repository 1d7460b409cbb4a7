/*
 * Chart ruler over a ColumnScanner whose scale is fixed when it is built rather than following the
 * data: the number of levels comes from the scanner's width and the unit width is 100 per level.
 * It also caches the text of two Settings nodes found by name, finding them again in refreshLabels
 * when they are missing or no longer valid. Static accessors let other classes of the package read
 * and change levels, unit width and text, each setter returning the value it stored.
 */
package com.hp.b.a.a.a.grid;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.BaseSeries;
import com.hp.b.a.stats.ColumnScanner;
import com.hp.b.a.ui.Settings;
import com.hp.collections.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class ScaleRuler extends ChartBase {
	private ScaleRulerPanel view;
	private ColumnScanner model;
	private int unitWidth;
	private int levels;
	private String text = "";
	private static final String title = Messages.lookup(decodeChars(toXorChars("")));
	private String startLabel;
	private String endLabel;
	private Settings startNode;
	private Settings endNode;
	private static String[] labelKeys = new String[] { decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")) };

	public ScaleRuler(ColumnScanner scanner, String caption, String[] keys, String[] names) {
		super(caption, keys, names, 0);
		this.model = scanner;
		this.view = new ScaleRulerPanel(this);
		this.body.add(this.view, BorderLayout.CENTER);
		this.model.addListener(this);
		// Example: a scanner width of 4 gives 4 levels and a unit width of 400, so the call is
		// setScale(0, 400, 4).
		this.levels = this.model.getWidth();
		this.unitWidth = this.levels * 100;
		this.setScale(0L, this.unitWidth, this.levels);
		// A node that is not found leaves its label null until refreshLabels finds it.
		this.startNode = this.findByName("cpu");
		this.endNode = this.findByName("load");
		if (this.startNode != null) {
			this.startLabel = this.startNode.getText();
		}

		if (this.endNode != null) {
			this.endLabel = this.endNode.getText();
		}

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
	public final void refreshLabels() {
		// Each node is checked on its own, so one stale node does not force a lookup of the other.
		if (this.startNode == null || !this.startNode.isValid()) {
			this.startNode = this.findByName("cpu");
			if (this.startNode != null) {
				this.startLabel = this.startNode.getText();
			}
		}

		if (this.endNode == null || !this.endNode.isValid()) {
			this.endNode = this.findByName("load");
			if (this.endNode != null) {
				this.endLabel = this.endNode.getText();
			}
		}

	}

	@Override
	public void repaintIfVisible() {
		boolean active = this.isActive();
		// Unlike MaxRuler and MinMaxRuler, no range is recomputed here; the scale set in the
		// constructor or through the accessors stays as it is.
		if (this.startIndex < this.endIndex && active) {
			this.createBody().repaint();
		}

	}

	static ColumnScanner modelOf(ScaleRuler ruler) {
		return ruler.model;
	}

	static int getLevels(ScaleRuler ruler) {
		return ruler.levels;
	}

	static int setLevels(ScaleRuler ruler, int levels) {
		return ruler.levels = levels;
	}

	static int setUnitWidth(ScaleRuler ruler, int unitWidth) {
		return ruler.unitWidth = unitWidth;
	}

	static int getUnitWidth(ScaleRuler ruler) {
		return ruler.unitWidth;
	}

	static Settings getStartNode(ScaleRuler ruler) {
		return ruler.startNode;
	}

	static Settings getEndNode(ScaleRuler ruler) {
		return ruler.endNode;
	}

	static String getText(ScaleRuler ruler) {
		return ruler.text;
	}

	static String getStartLabel(ScaleRuler ruler) {
		return ruler.startLabel;
	}

	static String getEndLabel(ScaleRuler ruler) {
		return ruler.endLabel;
	}

	static String defaultTitle() {
		return title;
	}

	static int divideUnitWidth(ScaleRuler ruler, int divisor) {
		// Integer division in place: unit width 400 divided by 3 stores and returns 133; a divisor
		// of 0 throws ArithmeticException.
		return ruler.unitWidth /= divisor;
	}

	static String setText(ScaleRuler ruler, String text) {
		return ruler.text = text;
	}

	// First step of the string constant decoding: single-character strings get their only character masked.
	private static char[] toXorChars(String source) {
		// An empty string yields an empty array; longer arrays come back unchanged and only a
		// one-character array is masked with 31.
		if (source.length() == 0) return new char[0];
		char[] chars = source.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);

		chars[0] ^= 31;
		return chars;
	}

	// Second step of the string constant decoding: each character is masked with a rotating five-value key.
	private static String decodeChars(char[] chars) {
		if (chars.length == 0) return "";
		int index = 0;
		int length = chars.length;
		char[] buffer = chars;
		int done;
		// A single character starts masking at once, a longer array starts at the end check; the
		// loop then alternates one masked character and one check until index reaches the length.
		if (chars.length > 1) {
			done = 1;
		} else {
			done = 0;
		}

		while(true) {
			if (done != 0) {
				if (length <= index) {
					return (new String(buffer)).intern();
				}

				done = 0;
			} else {
				char[] target = buffer;
				int position = index;

				while(true) {
					char current = target[position];
					// Index 6 uses 6 % 5 = 1 and is masked with 60; the passed array is
					// overwritten and the result interned.
					switch(index % 5) {
					case 0:
						buffer[position] = (char)(current ^ 48);
						break;
					case 1:
						buffer[position] = (char)(current ^ 60);
						break;
					case 2:
						buffer[position] = (char)(current ^ 13);
						break;
					case 3:
						buffer[position] = (char)(current ^ 103);
						break;
					default:
						buffer[position] = (char)(current ^ 31);
					}

					++index;
					if (length != 0) {
						break;
					}

					target = buffer;
					position = length;
				}

				done = 1;
			}
		}
	}
}
