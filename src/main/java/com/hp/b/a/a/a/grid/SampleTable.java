/*
 * Shows an indexed time series as a scrollable grid whose rows are the slots with any non-zero
 * value in the visible point range. The constructor builds the Swing layout, registers with the
 * model and takes the initial point range from it. repaintIfVisible then recomputes the range,
 * rebuilds the row list through loadRows and repaints the main panel when the range moved. Each
 * point's three model buckets are read in parallel, and bucket 0 also gives slot ids and names.
 * Package-level static accessors hand fields and the shared status colors to the helper components
 * that buildLayout creates with this table.
 */
package com.hp.b.a.a.a.grid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.BaseSeries;
import com.hp.b.a.stats.IndexedSeries;
import com.hp.b.a.ui.Settings;
import com.hp.b.a.tasks.Slot;
import com.hp.collections.Environment;
import com.hp.collections.Messages;
import com.hp.collections.ObjectTable;

public final class SampleTable extends AbstractTimeSeriesPanel {

	private static final String okKey;
	private static final String warnKey;
	private static final String errorKey;
	/**
	 * These colors are static and shared by every instance, yet each constructor reassigns them
	 * from Environment, so the most recently built table decides them for all.
	 */
	private static Color okColor;
	private static Color warnColor;
	private static Color errorColor;
	private Color textColor;
	private FontMetrics fontMetrics;
	final int alignLeft = 0;
	final int alignCenter = 1;
	final int alignRight = 2;
	private static String headerKey;
	private static String messageKey;
	private RowHeader rowHeader;
	private TimelinePanel columnHeader;
	private GridBody gridBody;
	private JPanel cornerPanel;
	private CanvasPanel statusBar;
	private JScrollPane scrollPane;
	private JViewport viewport;
	private JPanel southPanel;
	private JPanel mainPanel;
	private IndexedSeries model;
	private String statusText;
	private Settings summary;
	/**
	 * Both are set only by updateHeight, from the current row count and pixelWidth.
	 */
	protected int bodyTop;
	protected int contentHeight;
	/**
	 * Holds SortableItem objects in sorted order; it starts as an empty array so getRows never
	 * returns null before the first load.
	 */
	private Object[] rows;
	/**
	 * Set only in the constructor, and only when the model already had points at that moment.
	 */
	private boolean hasRows;
	private boolean loaded;
	private Color selectionColor;
	private Color backgroundColor;
	private Color borderColor;
	private Color lineColor;
	private Color gridColor;
	protected int viewWidth;
	protected int viewHeight;
	long drawnTime;
	long viewTime;
	/**
	 * Entries 4 to 6 are the BorderLayout constraints WEST, SOUTH and CENTER that buildLayout
	 * uses; entry 1 is the name looked up for the summary and entry 2 prefixes the color keys.
	 */
	private static String[] labelKeys = { decodeChars(toXorChars("")),
			decodeChars(toXorChars("")), decodeChars(toXorChars("")),
			decodeChars(toXorChars("")), BorderLayout.WEST,
			BorderLayout.SOUTH, BorderLayout.CENTER };

	static final boolean assertionsDisabled;

	static {
		// Cached once so loadRows can decide cheaply whether its consistency checks throw.
		assertionsDisabled = !SampleTable.class.desiredAssertionStatus();
		okKey = "OK";
		warnKey = "Warning";
		errorKey = "Error";
		headerKey = Messages.lookup(decodeChars(toXorChars("")));
		messageKey = Messages.lookup(decodeChars(toXorChars("")));
	}

	public SampleTable(String fullName, IndexedSeries model0, String[] labels,
			String[] descriptions) {
		super(fullName, labels, descriptions);
		// The flag is copied once, so every branch in the constructor sees the same value even if
		// the shared flag changes.
		boolean traceEnabled = AbstractConfigPanel.traceEnabled;
		this.rows = new Object[0];
		this.backgroundColor = Color.WHITE;
		this.gridColor = Color.GRAY;
		this.borderColor = Color.LIGHT_GRAY;
		this.lineColor = Color.decode("#EEEEEE");
		// Each color key is entry 2 of labelKeys followed by the status word, and the given color
		// is the fallback when Environment has no entry.
		okColor = Environment.getColor(labelKeys[2] + okKey, Color.GREEN);
		warnColor = Environment.getColor(labelKeys[2] + warnKey, new Color(
				250, 175, 100));
		errorColor = Environment.getColor(labelKeys[2] + errorKey, Color.RED);
		this.textColor = new Color(0, 0, 0);
		this.model = model0;
		this.loaded = false;
		// The layout must exist before the final repaintIfVisible, because loadRows calls
		// updateHeight, which repaints gridBody.
		this.buildLayout(fullName);
		this.model.addListener(this);

		int modelCount = this.model.getCount();

		if (!traceEnabled) {
			// For a model holding 50 points, pointCount and endIndex become 50 and endTime is the
			// time of point 49; an empty model leaves the inherited range and hasRows untouched.
			if (modelCount != 0) {
				this.pointCount = modelCount;
				this.endIndex = modelCount;
				this.endTime = this.model
						.getTime(this.endIndex - 1);
				this.hasRows = true;
			}

			// The summary may be null here, which leaves statusText null until onUpdate finds an
			// entry.
			this.summary = this
					.findByName(Messages.lookup(labelKeys[1]));
		}

		SampleTable holder = this;

		if (!traceEnabled) {
			if (holder.summary != null) {
				this.statusText = this.summary.getText();
			}

			holder = this;
		}

		holder.repaintIfVisible();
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
	public JComponent createBody() {
		return this.mainPanel;
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(600, 408);
	}

	private void buildLayout(String fullName) {
		this.mainPanel = new JPanel(new BorderLayout());
		this.gridBody = new GridBody(this, null);
		this.gridBody.setLayout(new BorderLayout());
		this.gridBody.setPreferredSize(this.getPreferredSize());
		this.scrollPane = new JScrollPane(this.gridBody);
		this.viewport = this.scrollPane.getViewport();
		this.viewport.addChangeListener(new ViewportListener(this, null));
		this.scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		this.rowHeader = new RowHeader(this);
		this.rowHeader.setPreferredSize(new Dimension(
				200, this.plotHeight));
		this.rowHeader.setMinimumSize(new Dimension(
				200, this.plotHeight));
		this.columnHeader = new TimelinePanel(this);
		this.gridBody.add(this.rowHeader, labelKeys[4]);
		this.gridBody.add(this.columnHeader, labelKeys[6]);
		this.statusBar = new CanvasPanel(this);
		this.statusBar.setPreferredSize(new Dimension(
				this.pixelWidth, 30));
		this.cornerPanel = new JPanel();
		this.cornerPanel.setPreferredSize(new Dimension(
				201, 30));
		this.southPanel = new JPanel(new BorderLayout());
		this.southPanel.add(this.cornerPanel, labelKeys[4]);
		this.southPanel.add(this.statusBar, labelKeys[6]);
		this.mainPanel.add(this.scrollPane, labelKeys[6]);
		this.mainPanel.add(this.southPanel, labelKeys[5]);
		this.viewWidth = 600;
		this.viewHeight = 408;
	}

	@Override
	public JComponent createPanel() {
		JPanel legendPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));

		this.columnHeader.addLegend(legendPanel);

		return legendPanel;
	}

	@Override
	public final void onUpdate() {
		boolean traceEnabled = AbstractConfigPanel.traceEnabled;

		if (!traceEnabled) {
			// A summary that is still valid is kept as is; only a missing or invalid one triggers
			// a fresh lookup by name.
			if (this.summary != null && this.summary.isValid()) {
				return;
			}

			this.summary = this
					.findByName(Messages.lookup(labelKeys[1]));
		}

		if (this.summary == null) {
			return;
		}

		this.statusText = this.summary.getText();
	}

	@Override
	public void repaintIfVisible() {
		// The rows are rebuilt on every call, but the panel is repainted only when
		// updateVisibleRange reports a change; with tracing on, row loading is skipped and the
		// repaint always happens.
		boolean visibleRangeChanged = this.updateVisibleRange();

		if (!AbstractConfigPanel.traceEnabled) {
			this.loadRows();
			if (!visibleRangeChanged) {
				return;
			}
		}

		JComponent component = this.createBody();

		component.repaint();
	}

	@Override
	public void dispose() {
		// The listener is removed before the model is released, so no update arrives for a
		// released model.
		this.model.removeListener(this);
		this.model.release();
		this.updateView();
	}

	// Collects every slot that has a non-zero value in one of the three
	// buckets within the visible range, sorted for display.
	private void loadRows() {
		boolean traceEnabled = AbstractConfigPanel.traceEnabled;
		ArrayList slotList = new ArrayList();
		ObjectTable slotMap = new ObjectTable(100, 100);
		// Walks every point from startIndex up to, but not including, endIndex.
		int pointIdx = this.startIndex;

		while (pointIdx < this.endIndex) {
			long[] statelst = this.model.getBucket(0, pointIdx).getValues();
			long[] lstlst = this.model.getBucket(1, pointIdx).getValues();
			long[] errlst = this.model.getBucket(2, pointIdx).getValues();

			int[] slotidlst = this.model.getBucket(0, pointIdx).getKeys();

			// With tracing on, the first point ends the load with an empty row array; an empty
			// range instead reaches the sort and returns without touching rows.
			if (traceEnabled) {
				if (assertionsDisabled) {
					this.updateHeight(slotList.size());
				}

				this.rows = slotList.toArray();

				return;
			}

			// Index i addresses all three value arrays and the slot id array together, so their
			// lengths must match.
			if (!assertionsDisabled
					&& (statelst.length != lstlst.length || statelst.length != errlst.length)) {
				throw new AssertionError();
			}

			for (int i = statelst.length - 1; i >= 0; --i) {
				// An entry that is zero in all three buckets is skipped, or raises an
				// AssertionError when assertions are on.
				if (statelst[i] == 0L && lstlst[i] == 0L && errlst[i] == 0L) {
					if (!assertionsDisabled) {
						throw new AssertionError(labelKeys[0]);
					}

					continue;
				}

				int slotId = slotidlst[i];

				// slotMap removes duplicates across points: slot 7 active at points 3 and 4 yields
				// a single row, named from the first point where it is found.
				if (slotMap.get(slotId) == null) {
					Slot slot = this.model.getBucket(0, pointIdx)
							.lookupResource(slotId);

					SortableItem item = new SortableItem(this, slotId,
							slot.getName());
					slotMap.set(slotId, item);
					slotList.add(item);
				}
			}

			++pointIdx;
		}

		// The order is whatever SortableItem's comparison defines.
		Collections.sort(slotList);

		if (traceEnabled) {
			return;
		}

		int size = slotList.size();

		// An empty result leaves contentHeight and bodyTop at their previous values, while rows
		// still becomes empty.
		if (size > 0) {
			this.updateHeight(slotList.size());
		}

		this.rows = slotList.toArray();
	}

	private void updateHeight(int rowCount) {
		// Each row is 18 pixels high, so 10 rows give a contentHeight of 180.
		this.contentHeight = rowCount * 18;
		this.bodyTop = this.pixelWidth + 5;
		this.gridBody.repaintIfVisible();
	}

	static JViewport getViewport(SampleTable st) {
		return st.viewport;
	}

	static boolean hasRowData(SampleTable st) {
		return st.hasRows;
	}

	static GridBody getGridBody(SampleTable st) {
		return st.gridBody;
	}

	/**
	 * Returns the value it stores, so a caller can assign and use the metrics in one expression.
	 */
	static FontMetrics setFontMetrics(SampleTable st, FontMetrics fm) {
		return st.fontMetrics = fm;
	}

	static Object[] getRows(SampleTable st) {
		return st.rows;
	}

	static String getMessageKey() {
		return messageKey;
	}

	static Color getLineColor(SampleTable st) {
		return st.lineColor;
	}

	static Color getBackgroundColor(SampleTable st) {
		return st.backgroundColor;
	}

	static Color getTextColor(SampleTable st) {
		return st.textColor;
	}

	static FontMetrics getFontMetricsOf(SampleTable st) {
		return st.fontMetrics;
	}

	static IndexedSeries getModelOf(SampleTable st) {
		return st.model;
	}

	static Settings getSummaryOf(SampleTable st) {
		return st.summary;
	}

	static String getStatusText(SampleTable st) {
		return st.statusText;
	}

	static String getHeaderKey() {
		return headerKey;
	}

	static Color getSelectionColor(SampleTable st) {
		return st.selectionColor;
	}

	static Color getOkColor() {
		return okColor;
	}

	static Color getWarnColor() {
		return warnColor;
	}

	static Color getErrorColor() {
		return errorColor;
	}

	static String getOkKey() {
		return okKey;
	}

	static String getWarnKey() {
		return warnKey;
	}

	static String getErrorKey() {
		return errorKey;
	}

	/**
	 * These setters change the color for every instance at once, because the fields are static.
	 */
	static Color setOkColor(Color iOkColor) {
		return okColor = iOkColor;
	}

	static Color setWarnColor(Color iWarnColor) {
		return warnColor = iWarnColor;
	}

	static Color setErrorColor(Color iErrorColor) {
		return errorColor = iErrorColor;
	}

	static TimelinePanel getColumnHeader(SampleTable st) {
		return st.columnHeader;
	}

	// First step of the string decoding: single-character strings get
	// their only character flipped.
	private static char[] toXorChars(String localString) {
		// Empty input returns an empty array, so the loop below always sees at least one character
		// and runs once.
		if (localString.length() == 0) return new char[0];
		char[] retval = localString.toCharArray();
		int len;

		do {
			len = retval.length;

			// Input of two or more characters is returned unchanged; only one-character input is
			// altered.
			if (len >= 2) {
				return retval;
			}
		} while (len == 0);

		// The single character is XORed with '@'; the array was copied from the string by
		// toCharArray, so the string itself is left unchanged.
		retval[0] ^= '@';

		return retval;
	}

	// Second step of the string decoding: XOR with a repeating five-value key.
	private static String decodeChars(char[] xorChars) {
		// The array passed in is changed in place, and the String built from it is returned.
		if (xorChars.length == 0) return "";
		int idx = 0;
		int len = xorChars.length;
		char[] retval = xorChars;

		// When there is more than one character, each pass checks idx against len before working;
		// a one-character array skips that check on its first pass, so that character is changed
		// exactly once.
		for (boolean hasBeenThere = len > 1;; hasBeenThere = true) {
			if (hasBeenThere) {
				if (len <= idx) {
					break;
				}

				hasBeenThere = false;
			}

			char[] workChars = retval;
			int workIdx = idx;

			while (true) {
				int xorVal;

				// The key entry is picked by the position modulo 5, so positions 0 and 5 share the
				// same value.
				switch (idx % 5) {
				case 0:
					xorVal = 57;
					break;
				case 1:
					xorVal = 98;
					break;
				case 2:
					xorVal = 49;
					break;
				case 3:
					xorVal = 20;
					break;
				default:
					xorVal = 64;
				}

				workChars[workIdx] = (char) (workChars[workIdx] ^ xorVal);

				// Once idx has advanced past a character, the inner loop ends, so each outer pass
				// changes exactly one character.
				if (++idx != 0) {
					break;
				}

				workChars = retval;
				workIdx = idx = len;
			}
		}

		// Interning makes equal decoded strings share one instance.
		return new String(retval).intern();
	}
}
