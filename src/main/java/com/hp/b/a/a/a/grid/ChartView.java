package com.hp.b.a.a.a.grid;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;

import com.hp.cli.Launcher;
import com.hp.sampling.tree.Controller;
import com.hp.widgets.markers.StatusPanel;

/**
 * A chart of samples in rows of 16 pixels, in a scroll pane: a click selects a row
 * (shift adds to the selection in subclasses that allow it), a double click shows the
 * row's details, Alt-C clears the selection. Subclasses paint the rows and say what
 * the chart offers through the hooks.
 */
public abstract class ChartView extends AbstractConfigPanel {
    protected static Logger logger = Launcher.getLogger();

    protected final ScrollableChartPanel canvas;
    private final JScrollPane scroller;
    private final ClearAction clearAction;
    protected final List toolbarActions = new ArrayList();
    /** The size the rows need. */
    protected int contentWidth;
    protected int contentHeight;
    /** The width the rows are painted in. */
    protected int chartWidth;
    protected int sampleCount;
    protected boolean[] selected = new boolean[0];
    protected int selectionCount;
    /** Which of the selected rows is current, from 1. */
    protected int selectionCursor;
    protected boolean showMore;
    /** The sample of the row clicked last. */
    protected Object column;
    protected long minTime;
    protected long maxTime;
    protected FontMetrics fontMetrics;
    /** The line under the rows for the chart's messages. */
    protected final StatusPanel statusBar = new StatusPanel();
    /** Shows the details of the current row. */
    protected final Action sampleAction;
    /** Writes the rows out to a text file. */
    protected final Action modelAction;
    protected Integer hoverColorKey = LIGHT_YELLOW;
    protected Integer selectedColorKey = LIGHT_BLUE;
    protected Integer labelColorKey = BLACK;

    protected ChartView(String name, Controller controller, String[] keys, String[] values) {
        super(name, "", keys, values);
        context = controller;
        canvas = new ScrollableChartPanel(this);
        scroller = new JScrollPane(canvas);
        clearAction = new ClearAction(this);
        canvas.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_C,
                KeyEvent.ALT_DOWN_MASK), clearAction);
        canvas.getActionMap().put(clearAction, clearAction);
        toolbarActions.add(clearAction);
        sampleAction = new AbstractAction("Details") {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                showSampleDetails(getSelectedIndex(selectionCursor));
            }
        };
        modelAction = new AbstractAction("Export...") {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                exportRows();
            }
        };
        toolbarActions.add(sampleAction);
        toolbarActions.add(modelAction);
        scroller.getViewport().addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentResized(java.awt.event.ComponentEvent e) {
                canvas.updatePreferredSize();
            }
        });
        canvas.addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentResized(java.awt.event.ComponentEvent e) {
                chartWidth = canvas.getWidth();
                canvas.repaint();
            }
        });
    }

    public boolean isZoomable() {
        return false;
    }

    public int getChartType() {
        return 0;
    }

    public boolean isScrollable() {
        return true;
    }

    /** Brings the actions up to date with the selection. */
    public void updateActions() {
        clearAction.setEnabled(selectionCount > 0);
    }

    public SeriesEntry[] getSeriesEntries() {
        return new SeriesEntry[0];
    }

    /** A panel that shows details beside the chart, or null. */
    public JComponent createDetailPanel() {
        return null;
    }

    /** The samples of the rows, in row order. */
    protected abstract List getSamples();

    public void setStartTime(long start) {
    }

    /** A press on a row: it becomes the only selected one. */
    protected void sampleClicked(int index, MouseEvent event) {
        if (index < 0 || index >= selected.length)
            return;
        java.util.Arrays.fill(selected, false);
        selected[index] = true;
        selectionCursor = 1;
        selectionChanged();
    }

    /** A double click on a row. */
    protected void showSampleDetails(int index) {
    }

    protected abstract void paintChart(Graphics g);

    /** Counts the selected rows after the selection changed. */
    protected void selectionChanged() {
        selectionCount = 0;
        for (boolean row : selected)
            if (row)
                selectionCount++;
        if (selectionCursor > selectionCount)
            selectionCursor = selectionCount;
        updateActions();
    }

    /** The row of the n-th selected row (from 1), or -1. */
    protected int getSelectedIndex(int n) {
        for (int i = 0; i < selected.length; i++)
            if (selected[i] && --n == 0)
                return i;
        return -1;
    }

    /** Selects the row of the sample clicked last, where the selection was dropped. */
    void rebuild() {
        if (selected == null || selected.length != sampleCount)
            selected = new boolean[sampleCount];
        int index = column == null ? -1 : getSamples().indexOf(column);
        if (index >= 0 && index < selected.length)
            selected[index] = true;
        selectionChanged();
    }

    public void clearSelection() {
        java.util.Arrays.fill(selected, false);
        selectionCursor = 0;
        selectionChanged();
        canvas.repaint();
    }

    /** Sizes the canvas to the rows and starts listening to the mouse. */
    protected void initChart() {
        selected = new boolean[sampleCount];
        canvas.addMouseListener(new TableMouseHandler(this));
        canvas.updatePreferredSize();
        updateActions();
    }

    protected void disposeChart() {
        for (java.awt.event.MouseListener listener : canvas.getMouseListeners())
            if (listener instanceof TableMouseHandler)
                canvas.removeMouseListener(listener);
    }

    /** Writes each row's sample to a file the user picks, one a line. */
    private void exportRows() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(scroller) != JFileChooser.APPROVE_OPTION)
            return;
        try (java.io.PrintWriter out = new java.io.PrintWriter(chooser.getSelectedFile(), "UTF-8")) {
            for (Object sample : getSamples())
                out.println(sample);
        } catch (java.io.IOException ex) {
            JOptionPane.showMessageDialog(scroller, ex.getMessage());
        }
    }

    @Override
    protected JComponent createBody() {
        JPanel body = new JPanel(new java.awt.BorderLayout());
        body.add(scroller, java.awt.BorderLayout.CENTER);
        body.add(statusBar, java.awt.BorderLayout.SOUTH);
        JComponent details = createDetailPanel();
        if (details != null)
            body.add(details, java.awt.BorderLayout.EAST);
        return body;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(600, 400);
    }

    /** Clear, Details, Export and what a subclass adds: the tool bar's; its toggles are {@link #getActions()}. */
    @Override
    public Action[] getDefaultActions() {
        return (Action[]) toolbarActions.toArray(new Action[0]);
    }

    @Override
    public void onTick(long time) {
    }

    @Override
    protected List getNodes() {
        return null;
    }

    static JViewport getViewport(ChartView view) {
        return view.scroller.getViewport();
    }
}
