/*
 * Draws a horizontal timeline with one row per sample from a SampleListModel, capped at 40000
 * rows. Each row has a label and a stacked colour bar placed between the overall earliest start
 * and latest end. The constructor copies labels, times and breakdowns into parallel arrays and
 * derives the layout from them. paintChart then draws only from those cached arrays, so a change
 * in the model is seen only after the arrays are loaded again. Mouse clicks and the select methods
 * update the inherited selection flags. Package-level static accessors let helper classes in this
 * package read and change private state.
 */
package com.hp.jmeter.timeline;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

import org.jfree.chart.plot.XYPlot;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.SampleListModel;
import com.hp.sampling.tree.ControllerHandler;
import com.hp.helpviewer.ui.MainFrame;
import com.hp.b.a.a.a.grid.ScrollableChartPanel;
import com.hp.b.a.a.a.grid.ChartView;
import com.hp.b.a.a.a.grid.SeriesEntry;
import com.hp.diagnostics.common.ui.swing.grid.tooltip.SampleTooltip;
import com.hp.diagnostics.common.ui.swing.grid.tooltip.TimeFormat;
import com.hp.diagnostics.common.ui.swing.grid.tooltip.TooltipAnchor;
import com.hp.diagnostics.common.ui.swing.grid.tooltip.TooltipWindow;
import com.hp.collections.Environment;
import com.hp.collections.Messages;
import com.hp.collections.ResourceLoader;
import com.hp.collections.Task;
import com.hp.jmeter.core.Source;

/**
 * Chart view that is scrollable but not zoomable, whose row selection has two modes picked by
 * showMore at construction. With showMore, one row is selected at a time and selection listeners
 * are notified. Without it, the shift key adds to the selection and a tooltip shows sample
 * details.
 */
public final class TimelineGraph extends ChartView {

    @Override
    public boolean isZoomable() {
        return false;
    }

    @Override
    public int getChartType() {
        return 1;
    }

    /**
     * Scrolling is needed because contentHeight grows by 16 pixels per row, so a long list is
     * taller than the view.
     */
    @Override
    public boolean isScrollable() {
        return true;
    }

    private static ImageIcon leftIcon;
    private static ImageIcon rightIcon;
    /**
     * Declared above the static block because static initializers run in textual order, and that
     * block reads entries 18 and 19. The other entries serve as titles, column names, log text and
     * the assert message, chosen by index.
     */
    private static String[] strings = { decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")) };
    static {
        try {
            // A missing resource makes the ImageIcon constructor throw NullPointerException, which
            // is caught so the icon stays null and class loading goes on.
            leftIcon = new ImageIcon(ResourceLoader.getResource(strings[18]));
        } catch (NullPointerException e) {
            TimelineGraph.leftIcon = null;
        }
        try {
            rightIcon = new ImageIcon(ResourceLoader.getResource(strings[19]));
        } catch (NullPointerException e) {
            TimelineGraph.rightIcon = null;
        }
        // Message pattern that paintChart fills with the row count, its only argument, for the
        // status bar.
        TimelineGraph.countFormat = Messages.lookup(decodeString(encodeChars("")));
    }
    private SampleListModel model;
    private String[] labels;
    /**
     * startTimes, endTimes, labels and breakdowns are parallel arrays indexed by row, all sized to
     * the capped sample count.
     */
    private long[] startTimes;
    private long[] endTimes;
    /**
     * Per-row breakdowns hold either ratio or plain values, depending on preferRatios at the time
     * loadSamples last ran.
     */
    private ValueBuffer[] breakdowns;
    private boolean showName;
    private boolean complete;
    private boolean updating;
    private DetailPanel panel;
    private ColumnAction firstColumn;
    private ColumnAction secondColumn;
    private ColumnAction thirdColumn;
    private ColumnAction fourthColumn;
    private ColumnAction fifthColumn;
    private ColumnAction sixthColumn;
    private SeriesEntry firstColumnItem;
    private SeriesEntry secondColumnItem;
    private SeriesEntry thirdColumnItem;
    private SeriesEntry fourthColumnItem;
    private SeriesEntry fifthColumnItem;
    private SeriesEntry sixthColumnItem;
    /**
     * Built once, on the first call to getSeriesEntries, and reused after that.
     */
    private List columns;
    private boolean multiSelect;
    private boolean preferRatios;
    /**
     * Non-null only in showMore mode, so every use checks for null or runs only on the showMore
     * path.
     */
    private ControllerHandler selection;
    /**
     * Maps a sample id (Integer) to its row index (Integer), so selectSample can find a row
     * without a linear scan.
     */
    private Map indexById;
    private static String countFormat;
    TaskCallback listener = new TaskCallback(this);

    /**
     * Order matters here. The arrays must exist before loadSamples fills them. isComplete and
     * computeLayout read the filled arrays. The model registers this view first, and dispose
     * undoes that registration.
     */
    public TimelineGraph(String name, SampleListModel model, boolean showMore, String[] activeTags, String[] pausingTags) {
        super(name, model.getContext(), activeTags, pausingTags);
        preferRatios = false;
        this.model = model;
        this.model.addView(this);
        sampleCount = model.getSampleCount();
        // Cap the number of rows that are drawn
        if (sampleCount > 40000) {
            sampleCount = 40000;
        }
        // Sized by the capped count, so samples past 40000 are never loaded or drawn.
        labels = new String[sampleCount];
        startTimes = new long[sampleCount];
        endTimes = new long[sampleCount];
        breakdowns = new ValueBuffer[sampleCount];
        selected = new boolean[sampleCount];
        selectionCount = 0;
        this.showMore = showMore;
        // The environment flag sets the default, but showMore mode always forces names on.
        showName = Environment.getFlag(strings[15]);
        if (this.showMore) {
            showName = true;
            selection = new ControllerHandler();
            multiSelect = true;
        }
        panel = null;
        listener = new TaskCallback(this);
        MainFrame.addListener(listener);
        this.model.showColumn(0);
        // Must run before isComplete and computeLayout, which read breakdowns, times and labels.
        loadSamples();
        complete = isComplete();
        computeLayout();
        setTitleForColumn(0);
        initChart();
        initActions();
        // Only the first sampleCount samples are mapped, so the id of any sample past the cap is
        // absent and selectSample falls back to row 0.
        indexById = new HashMap(this.model.getSampleCount() + 10);
        for (int i = 0; i < sampleCount; ++i) {
            Source sample = this.model.getSample(i);
            indexById.put(new Integer(sample.id), new Integer(i));
        }
    }

    /**
     * Does nothing outside showMore mode or when there are no rows. Otherwise it clears the flags,
     * selects row 0 in the context, and notifies selection listeners.
     */
    public void selectFirstSample() {
        if (sampleCount == 0 || selection == null) {
            return;
        }
        for (int i = 0; i < sampleCount; ++i) {
            selected[i] = false;
        }
        Source sample = model.getSample(0);
        context.select(sample.id);
        selectionCursor = 1;
        selected[0] = true;
        selectionChanged();
        selection.fireSelected(sample.id);
        canvas.repaint();
    }

    public int getFirstSampleId() {
        return model.getSample(0).id;
    }

    /**
     * Marks only the row for the given id and repaints. Unlike selectFirstSample, it neither calls
     * context.select nor fires selection listeners.
     */
    public void selectSample(int id) {
        for (int i = 0; i < sampleCount; ++i) {
            selected[i] = false;
        }
        Integer index = (Integer) indexById.get(new Integer(id));
        int sampleIndex;
        // An unknown id, or one past the row cap, selects row 0 and writes a fine-level log entry.
        if (index == null) {
            sampleIndex = 0;
            logger.fine(strings[17] + id + strings[16]);
        } else {
            sampleIndex = index;
        }
        selectionCursor = 1;
        selected[sampleIndex] = true;
        selectionChanged();
        canvas.repaint();
    }

    /**
     * Has effect only in showMore mode, because selection is null otherwise.
     */
    public void addSelectionListener(Task listener) {
        if (selection != null) {
            selection.addListener(listener);
        }
    }

    public void removeSelectionListener(Task listener) {
        if (selection != null) {
            selection.removeListener(listener);
        }
    }

    @Override
    public BaseListModel getModel() {
        return model;
    }

    @Override
    public void updateActions() {
        super.updateActions();
        boolean enable = false;
        // The sample action is enabled only when at least one row is selected and the model
        // reports the sample at the selection cursor as enabled.
        if (model != null && selectionCount > 0) {
            enable = model.isSampleEnabled(getSelectedIndex(selectionCursor));
        }
        sampleAction.setEnabled(enable);
        enable = false;
        if (model != null) {
            enable = model.isExportable();
        }
        modelAction.setEnabled(enable);
    }

    public void initActions() {
        // The guard keeps repeated calls from adding the timeline action twice.
        if (!actions.isEmpty()) {
            return;
        }
        Action action = new TimelineAction(this);
        action.setEnabled(model.isActionSupported());
        actions.add(action);
        toolbarActions.add(action);
    }

    /**
     * The entries are created in the order of model columns 1, 0, 2, 3, 4, 5. Each ColumnAction is
     * bound to its column number, and each visibility comes from model.isColumnShown for that
     * column.
     */
    @Override
    public SeriesEntry[] getSeriesEntries() {
        if (columns == null) {
            columns = new ArrayList();
            firstColumnItem = new SeriesEntry();
            firstColumn = new ColumnAction(this, 1);
            firstColumnItem.setName(strings[12]);
            firstColumnItem.setVisible(model.isColumnShown(1));
            firstColumnItem.setListener(firstColumn);
            columns.add(firstColumnItem);
            secondColumnItem = new SeriesEntry();
            secondColumn = new ColumnAction(this, 0);
            secondColumnItem.setName(strings[11]);
            secondColumnItem.setVisible(model.isColumnShown(0));
            // Only the column-0 entry is enabled at creation. The others are enabled later through
            // setColumnChecked.
            secondColumnItem.setEnabled(true);
            secondColumnItem.setListener(secondColumn);
            columns.add(secondColumnItem);
            thirdColumnItem = new SeriesEntry();
            thirdColumn = new ColumnAction(this, 2);
            thirdColumnItem.setName(strings[10]);
            thirdColumnItem.setVisible(model.isColumnShown(2));
            thirdColumnItem.setListener(thirdColumn);
            columns.add(thirdColumnItem);
            fourthColumnItem = new SeriesEntry();
            fourthColumn = new ColumnAction(this, 3);
            fourthColumnItem.setName(strings[13]);
            fourthColumnItem.setVisible(model.isColumnShown(3));
            fourthColumnItem.setListener(fourthColumn);
            columns.add(fourthColumnItem);
            fifthColumnItem = new SeriesEntry();
            fifthColumn = new ColumnAction(this, 4);
            fifthColumnItem.setName(strings[9]);
            fifthColumnItem.setVisible(model.isColumnShown(4));
            fifthColumnItem.setListener(fifthColumn);
            columns.add(fifthColumnItem);
            sixthColumnItem = new SeriesEntry();
            sixthColumn = new ColumnAction(this, 5);
            sixthColumnItem.setName(strings[14]);
            sixthColumnItem.setVisible(model.isColumnShown(5));
            sixthColumnItem.setListener(sixthColumn);
            columns.add(sixthColumnItem);
        }
        return (SeriesEntry[]) columns.toArray(new SeriesEntry[0]);
    }

    @Override
    public JComponent createDetailPanel() {
        // With no rows, the panel gets a null breakdown instead of indexing an empty array.
        panel = new DetailPanel(this, sampleCount > 0 ? breakdowns[0] : null);
        return panel;
    }

    /**
     * Maps a model column number to its entry; column 0 belongs to secondColumnItem and column 1
     * to firstColumnItem. It enables that entry, and any other number changes no entry.
     */
    private void setColumnChecked(int selected) {
        switch (selected) {
            case 0: {
                secondColumnItem.setEnabled(true);
                break;
            }
            case 1: {
                firstColumnItem.setEnabled(true);
                break;
            }
            case 2: {
                thirdColumnItem.setEnabled(true);
                break;
            }
            case 3: {
                fourthColumnItem.setEnabled(true);
                break;
            }
            case 4: {
                fifthColumnItem.setEnabled(true);
                break;
            }
            case 5: {
                sixthColumnItem.setEnabled(true);
                break;
            }
        }
        setTitleForColumn(selected);
    }

    private void setTitleForColumn(int selected) {
        String title = null;
        switch (selected) {
            case 1: {
                title = TimelineGraph.strings[5];
                break;
            }
            case 2: {
                // Only the column-2 title includes the current time unit from TimeFormat between
                // two table strings.
                title = TimelineGraph.strings[2] + TimeFormat.getUnit().toString() + TimelineGraph.strings[6];
                break;
            }
            case 3: {
                title = TimelineGraph.strings[3];
                break;
            }
            case 4: {
                title = TimelineGraph.strings[8];
                break;
            }
            case 5: {
                title = TimelineGraph.strings[4];
                break;
            }
            case 0: {
                title = TimelineGraph.strings[7];
                break;
            }
        }
    }

    /**
     * Refills the cached arrays for rows 0 to sampleCount-1. The package-level reloadSamples calls
     * it so that changes to showName or preferRatios take effect.
     */
    private void loadSamples() {
        for (int i = 0; i < sampleCount; ++i) {
            labels[i] = model.getSample(i).describe(showName);
            startTimes[i] = model.getStartTime(i);
            endTimes[i] = model.getEndTime(i);
            if (preferRatios) {
                breakdowns[i] = model.getSample(i).getRatioBreakdown();
            } else {
                breakdowns[i] = model.getSample(i).getBreakdown();
            }
        }
    }

    /**
     * Reverses the constructor's registrations: the view leaves the model, the model is released,
     * and the MainFrame listener is removed.
     */
    @Override
    public void dispose() {
        model.removeView(this);
        model.release();
        disposeChart();
        MainFrame.removeListener(listener);
    }

    @Override
    protected List getSamples() {
        return model.getSamples();
    }

    /**
     * Ignored, because minTime and maxTime come from the samples in computeLayout.
     */
    @Override
    public void setStartTime(long newStart) {
    }

    @Override
    protected void sampleClicked(int index, MouseEvent evt) {
        selectionCursor = 1;
        // In showMore mode a click replaces the selection with exactly one row, selects it in the
        // context, and notifies listeners. An index past the array is ignored without clearing
        // anything.
        if (showMore) {
            if (!multiSelect) {
                return;
            }
            if (index >= selected.length) {
                return;
            }
            for (int i = 0; i < sampleCount; ++i) {
                selected[i] = false;
            }
            Source sample = model.getSample(index);
            context.select(sample.id);
            selected[index] = true;
            selectionChanged();
            selection.fireSelected(sample.id);
            canvas.repaint();
            return;
        } else {
            boolean shiftDown = evt.isShiftDown();
            // Without shift, the old selection is cleared even if the clicked index turns out to
            // be out of range.
            if (!shiftDown) {
                for (int i = 0; i < sampleCount; ++i) {
                    selected[i] = false;
                }
            }
            if (index < selected.length) {
                model.getSample(index);
                selected[index] = true;
            }
            selectionChanged();
            canvas.repaint();
        }
    }

    @Override
    protected void showSampleDetails(int sampleNo) {
        // The assert runs only when assertions are enabled in the JVM.
        assert model != null : TimelineGraph.strings[0];
        // Tooltips appear only outside showMore mode, and only for a row index from 0 to
        // sampleCount-1.
        if (showMore || sampleNo < 0) {
            return;
        }
        if (sampleNo < sampleCount) {
            String comment = null;
            Source sample = model.getSample(sampleNo);
            // For an aggregated sample, the count goes into the tooltip comment, for example count
            // 12 gives "12" followed by the table suffix.
            if (sample.isAggregated()) {
                comment = Long.toString(sample.getCount()) + TimelineGraph.strings[1];
            }
            SampleTooltip tooltip = new SampleTooltip(sample.describe(showName), comment, breakdowns[sampleNo]);
            TooltipWindow command = new TooltipWindow(new TooltipAnchor(statusBar), tooltip);
            command.show();
        }
    }

    /**
     * minTime and maxTime start from row 0 and are widened by the later rows. With no rows, they
     * keep their inherited values.
     */
    private void computeLayout() {
        fontMetrics = canvas.getFontMetrics(labelFont);
        if (sampleCount > 0) {
            minTime = startTimes[0];
            maxTime = endTimes[0];
        }
        int maxSampleLength = 0;
        for (int i = 1; i < sampleCount; ++i) {
            if (startTimes[i] < minTime) {
                minTime = startTimes[i];
            }
            if (endTimes[i] > maxTime) {
                maxTime = endTimes[i];
            }
        }
        for (int i = 0; i < sampleCount; ++i) {
            int sampleLength = fontMetrics.stringWidth(labels[i]);
            if (sampleLength > maxSampleLength) {
                maxSampleLength = sampleLength;
            }
        }
        // Each row takes 16 pixels below a 3-pixel top margin, so 100 rows give 1603. The width is
        // the widest label plus 16.
        contentHeight = 3 + sampleCount * 16;
        contentWidth = 16 + maxSampleLength;
        canvas.updatePreferredSize();
    }

    @Override
    protected void paintChart(Graphics g) {
        // Clamping the duration to at least 1 avoids division by zero when all samples share one
        // instant.
        long netDuration = maxTime - minTime;
        if (netDuration < 1L) {
            netDuration = 1L;
        }
        // Bars start at x = 8 + offset, so 16 pixels are reserved as margin and a narrow chart
        // gives width 0, not a negative width.
        int netWidth = chartWidth - 16;
        if (netWidth < 0) {
            netWidth = 0;
        }
        int y = 3;
        if (!showMore) {
            g.setColor(Color.LIGHT_GRAY);
            final Graphics2D g2D = (Graphics2D) g;
            final Stroke prevStroke = g2D.getStroke();
            g2D.setStroke(XYPlot.DEFAULT_GRIDLINE_STROKE);
            // The grid lines sit at eighths of chartWidth - 6. For chartWidth 216 that is 210,
            // giving x = 26, 52, 78, 105, 131, 157 and 183 after truncation.
            final int width = chartWidth - 16 + 10;
            g.drawLine((int) (width * 0.125), 3, (int) (width * 0.125), 3 + contentHeight);
            g.drawLine((int) (width * 0.25), 3, (int) (width * 0.25), 3 + contentHeight);
            g.drawLine((int) (width * 0.375), 3, (int) (width * 0.375), 3 + contentHeight);
            g.drawLine((int) (width * 0.5), 3, (int) (width * 0.5), 3 + contentHeight);
            g.drawLine((int) (width * 0.625), 3, (int) (width * 0.625), 3 + contentHeight);
            g.drawLine((int) (width * 0.75), 3, (int) (width * 0.75), 3 + contentHeight);
            g.drawLine((int) (width * 0.875), 3, (int) (width * 0.875), 3 + contentHeight);
            g2D.setStroke(prevStroke);
        }
        int multiPosX1 = -1;
        // The cursor is 1-based and valid only from 1 to selectionCount. Otherwise no row gets the
        // hover colour.
        if (1 <= selectionCursor && selectionCursor <= selectionCount) {
            multiPosX1 = getSelectedIndex(selectionCursor);
        }
        for (int subIndex = 0; subIndex < sampleCount; ++subIndex, y += 16) {
            if (subIndex == multiPosX1) {
                g.setColor(ColorCache.colorFor(hoverColorKey));
                // The hover colour takes precedence over the selected colour for the same row. The
                // 15-pixel band starts one pixel above the bar.
                g.fillRect(1, y - 1, chartWidth - 2, 15);
            } else if (selected[subIndex]) {
                g.setColor(ColorCache.colorFor(selectedColorKey));
                g.fillRect(1, y - 1, chartWidth - 2, 15);
            }
            // Long arithmetic maps times to pixels. With minTime 1000, maxTime 3000 and netWidth
            // 200, a sample from 1500 to 2500 gives start 50 and end 150, so length 100, drawn at
            // x 58. A zero or negative length is widened to 1 pixel so every sample stays visible.
            int start = (int) ((startTimes[subIndex] - minTime) * netWidth / netDuration);
            int length = (int) ((endTimes[subIndex] - minTime) * netWidth / netDuration) - start;
            if (length <= 0) {
                length = 1;
            }
            boolean hilight = false;
            int hilightedIndex = -1;
            // This is the index of the last part, so size 3 gives 2.
            int breakdownsCount = breakdowns[subIndex].size() - 1;
            final int totalDepth = breakdownsCount;
            // A last part that fills the whole bar is drawn solid, underlined with the largest other part
            if (totalDepth > 1 && breakdowns[subIndex].getKey(breakdownsCount) == 0
                    && (int) (breakdowns[subIndex].rawValue(breakdownsCount) * 13.0f + 0.5f) == 13) {
                // The last part counts as filling the bar when rawValue × 13 rounds to 13, that
                // is, when it is about 0.9615 or more. The underline colour comes from the largest
                // part among indices 0 to breakdownsCount - 2.
                float max = 0.0f;
                hilightedIndex = -1;
                for (int i = 0; i < breakdownsCount - 1; ++i) {
                    if (breakdowns[subIndex].rawValue(i) > max) {
                        max = breakdowns[subIndex].rawValue(i);
                        hilightedIndex = i;
                    }
                }
                // If none of those parts is above zero, the part just before the last is used.
                if (hilightedIndex < 0) {
                    hilightedIndex = breakdownsCount - 1;
                }
                g.setColor(ColorCache.colorFor(breakdowns[subIndex].getKey(breakdownsCount)));
                // The solid fill is 12 pixels tall, and the 1-pixel underline sits at y + 12.
                g.fillRect(8 + start, y, length, 12);
                g.setColor(ColorCache.colorFor(breakdowns[subIndex].getKey(hilightedIndex)));
                g.fillRect(8 + start, y + 13 - 1, length, 1);
                hilight = true;
            }
            if (!hilight) {
                hilightedIndex = breakdownsCount;
                float ypos = 0.0f;
                int yTop = 0;
                // Parts are stacked from the last index down to 0, from the top of the row. The
                // rounding remainder is carried in ypos so the heights add up to 13. For example,
                // 0.4, 0.3 and 0.3 give 5.2 → 5 (carry 0.2), 4.1 → 4 (carry 0.1), then 4.0 → 4.
                for (int i = hilightedIndex; i >= 0; --i) {
                    ypos += breakdowns[subIndex].rawValue(i) * 13.0f;
                    final int height = (int) (ypos + 0.5f);
                    ypos -= height;
                    // A part whose carried value rounds to 0 draws nothing and does not move yTop
                    // down.
                    if (height > 0) {
                        g.setColor(ColorCache.colorFor(breakdowns[subIndex].getKey(i)));
                        g.fillRect(8 + start, y + yTop, length, height);
                        yTop += height;
                    }
                }
            }
        }
        // Labels are drawn after every bar so the text lies on top of the bars. The baseline is at
        // y + 11 for each 16-pixel row.
        y = 3;
        g.setColor(ColorCache.colorFor(labelColorKey));
        g.setFont(labelFont);
        for (int i = 0; i < sampleCount; ++i, y += 16) {
            g.drawString(labels[i], 8, y + 13 - 2);
        }
        if (!showMore) {
            // The count shown is the capped row count, not the model's full sample count.
            final Object[] insert = { Integer.toString(sampleCount) };
            statusBar.showMessage(Messages.format(insert, TimelineGraph.countFormat));
        }
    }

    /**
     * Returns true only when element 6 of every breakdown is exactly 1.0f. With no rows it returns
     * true.
     */
    private boolean isComplete() {
        for (int i = 0; i < breakdowns.length; ++i) {
            if (breakdowns[i].get(6) != 1.0f) {
                return false;
            }
        }
        return true;
    }

    /**
     * The static accessors below give helper classes in this package access to private state. The
     * setters return the value they store.
     */
    static void setUpdating(TimelineGraph graph, boolean updating) {
        graph.updating = updating;
    }

    static boolean setPreferRatios(TimelineGraph graph, boolean value) {
        graph.preferRatios = value;
        return value;
    }

    static void reloadSamples(TimelineGraph graph) {
        graph.loadSamples();
    }

    static boolean setShowName(TimelineGraph graph, boolean showName) {
        graph.showName = showName;
        return showName;
    }

    static ScrollableChartPanel getCanvas(TimelineGraph graph) {
        return graph.canvas;
    }

    static int getSampleCount(TimelineGraph graph) {
        return graph.sampleCount;
    }

    static boolean[] getSelection(TimelineGraph graph) {
        return graph.selected;
    }

    static int setSelectionCount(TimelineGraph graph, int count) {
        graph.selectionCount = count;
        return count;
    }

    static int setSelectionCursor(TimelineGraph graph, int cursor) {
        graph.selectionCursor = cursor;
        return cursor;
    }

    static SampleListModel modelOf(TimelineGraph graph) {
        return graph.model;
    }

    static void checkColumn(TimelineGraph graph, int column) {
        graph.setColumnChecked(column);
    }

    static ScrollableChartPanel canvasOf(TimelineGraph graph) {
        return graph.canvas;
    }

    static ScrollableChartPanel chartCanvasOf(TimelineGraph graph) {
        return graph.canvas;
    }

    static int getChartWidth(TimelineGraph graph) {
        return graph.chartWidth;
    }

    /**
     * Changes the given array in place: each char is XORed with a key chosen by its position
     * modulo 5. The result is interned, so equal results share one String instance. An empty array
     * gives the empty string.
     */
    private static String decodeString(final char[] buffer) {
        if (buffer.length == 0) return "";
        int i = 0;
        do {
            int y = 0;
            switch (i % 5) {
                case 0: {
                    y = 87;
                    break;
                }
                case 1: {
                    y = 7;
                    break;
                }
                case 2: {
                    y = 92;
                    break;
                }
                case 3: {
                    y = 11;
                    break;
                }
                default: {
                    y = 97;
                    break;
                }
            }
            buffer[i] ^= (char) y;
            ++i;
        } while (i < buffer.length);
        return new String(buffer).intern();
    }

    /**
     * Returns the string's chars. Only a one-char string is changed, with its single char XORed
     * with 'a'.
     */
    private static char[] encodeChars(String string) {
        if (string.length() == 0) return new char[0];
        final char[] result = string.toCharArray();
        if (result.length < 2) {
            final char[] array = result;
            final int n = 0;
            array[n] ^= 'a';
        }
        return result;
    }
}
