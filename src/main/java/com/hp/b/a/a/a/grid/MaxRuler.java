/*
 * Chart ruler over a FlaggedRecordMerger that scales its value axis from zero to the largest value
 * among the visible rows. The constructor puts a MaxRulerPanel into the body, adds an InvertOption
 * to the actions and components, subscribes to the model, and caches the text of a Settings node
 * found by a looked-up name. The inverted flag picks which model column updateRange reads, and
 * repaintIfVisible recomputes that range before each repaint. Static accessors give other classes
 * of the package the private state.
 */
package com.hp.b.a.a.a.grid;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.BaseSeries;
import com.hp.b.a.stats.FlaggedRecordMerger;
import com.hp.widgets.markers.DebugFlags;
import com.hp.b.a.ui.Settings;
import com.hp.collections.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class MaxRuler extends ChartBase {
	private MaxRulerPanel view;
	private FlaggedRecordMerger model;
	private long maxValue;
	private boolean inverted;
	private DebugFlags sourceLabel;
	private JComponent extraPanel;
	/**
	 * Looked up once at class load from a key built by the two masking helpers below; defaultTitle
	 * returns it.
	 */
	private static final String title = Messages.lookup(decodeChars(toXorChars("")));
	private String rangeText;
	private Settings node;
	/**
	 * The first key names the Settings node whose text is cached in rangeText.
	 */
	private static String[] labelKeys = new String[] { decodeChars(toXorChars("")), decodeChars(toXorChars("")) };

	public MaxRuler(FlaggedRecordMerger merger, String caption, String[] keys, String[] names) {
		super(caption, keys, names, 1);
		this.model = merger;
		this.view = new MaxRulerPanel(this);
		this.body.add(this.view, BorderLayout.CENTER);
		// Runs after the view is in place; the option object is kept in sourceLabel and shared by
		// actions and components.
		this.registerListeners();
		this.model.addListener(this);
		// A node that is not found leaves node and rangeText null until refreshLabels finds it.
		this.node = this.findByName(Messages.lookup(labelKeys[0]));
		if (this.node != null) {
			this.rangeText = this.node.getText();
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
		// Passes the extra panel and the current inverted flag to updateToggle each time the
		// controls are built.
		this.updateToggle(this.extraPanel, this.inverted);
		return panel;
	}

	private void registerListeners() {
		this.sourceLabel = new InvertOption(this);
		this.actions.add(this.sourceLabel);
		this.components.add(this.sourceLabel);
	}

	@Override
	public void dispose() {
		this.model.removeListener(this);
		this.model.release();
		this.updateView();
	}

	// Finds the largest value of the visible rows (1048576 when the first one is zero) and rescales when it changed.
	@Override
	protected void updateRange() {
		// Column 0 when inverted, column 1 otherwise; row startIndex seeds the maximum, so the
		// visible range must not be empty.
		long max = this.model.getElement(this.inverted ? 0 : 1, this.startIndex);
		if (max == 0L) {
			max = 1048576L;
		}

		// endIndex is exclusive. Example: rows 0, 500, 2000000 start at 1048576 and end at
		// 2000000, while rows 0, 500 keep 1048576.
		for(int row = this.startIndex + 1; row < this.endIndex; ++row) {
			long value = this.model.getElement(this.inverted ? 0 : 1, row);
			if (value > max) {
				max = value;
			}
		}

		// Limits are reset only when the maximum moved, and the lower bound stays at zero.
		if (this.maxValue != max) {
			this.setLimits(0L, max);
		}

		this.maxValue = max;
	}

	@Override
	public final void refreshLabels() {
		// Finds the node again when it was never found or is no longer valid; a valid node keeps
		// its cached text.
		if (this.node == null || !this.node.isValid()) {
			this.node = this.findByName(Messages.lookup(labelKeys[0]));
			if (this.node != null) {
				this.rangeText = this.node.getText();
			}
		}

	}

	@Override
	public void repaintIfVisible() {
		boolean active = this.isActive();
		// Skips inactive rulers and an empty range, which updateRange cannot read.
		if (this.startIndex < this.endIndex && active) {
			this.updateRange();
			this.valid = false;
			this.createBody().repaint();
		}
	}

	/**
	 * Each setter among these static accessors returns the value it stored.
	 */
	static boolean setInverted(MaxRuler ruler, boolean inverted) {
		return ruler.inverted = inverted;
	}

	static boolean isInverted(MaxRuler ruler) {
		return ruler.inverted;
	}

	static JComponent getExtraPanel(MaxRuler ruler) {
		return ruler.extraPanel;
	}

	static JComponent setExtraPanel(MaxRuler ruler, JComponent component) {
		return ruler.extraPanel = component;
	}

	static FlaggedRecordMerger modelOf(MaxRuler ruler) {
		return ruler.model;
	}

	static Settings getNode(MaxRuler ruler) {
		return ruler.node;
	}

	static String getRangeText(MaxRuler ruler) {
		return ruler.rangeText;
	}

	static String defaultTitle() {
		return title;
	}

	// First step of the string constant decoding: single-character strings get their only character masked.
	private static char[] toXorChars(String source) {
		// An empty string yields an empty array at once, so the loop below never sees length zero.
		if (source.length() == 0) return new char[0];
		char[] chars = source.toCharArray();
		int length;
		do {
			length = chars.length;
			// Arrays of two or more characters come back unchanged; only a one-character array
			// reaches the mask with 60.
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);

		chars[0] ^= 60;
		return chars;
	}

	// Second step of the string constant decoding: each character is masked with a rotating five-value key.
	private static String decodeChars(char[] chars) {
		if (chars.length == 0) return "";
		int index = 0;
		int length = chars.length;
		char[] buffer = chars;
		int done;
		// A longer array starts at the end check, a single character starts masking at once; the
		// loop then alternates masking one character and checking the end.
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
					// The key follows the index: index 7 uses 7 % 5 = 2 and is masked with 31. The
					// passed array is overwritten in place.
					switch(index % 5) {
					case 0:
						buffer[position] = (char)(current ^ 62);
						break;
					case 1:
						buffer[position] = (char)(current ^ 37);
						break;
					case 2:
						buffer[position] = (char)(current ^ 31);
						break;
					case 3:
						buffer[position] = (char)(current ^ 126);
						break;
					default:
						buffer[position] = (char)(current ^ 60);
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
