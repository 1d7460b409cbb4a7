/*
 * Chart view backed by a RecordMerger model. The view registers as the model's listener when built
 * and unregisters and releases the model in dispose. It puts an OptionsPanel in the body and finds
 * two axis settings through looked-up names, caching their labels. refreshLabels repeats that
 * lookup for any setting that is missing or no longer valid. Before a repaint, updateRange scans
 * column 1 of the model over the current index range and sets the axis limits from it.
 */
package com.hp.b.a.a.a.grid;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.hp.collections.Messages;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.BaseSeries;
import com.hp.b.a.stats.RecordMerger;
import com.hp.b.a.ui.Settings;

public final class TimelineView extends ChartBase
{
    private OptionsPanel controls;

    private RecordMerger model;

    /**
     * Minimum of column 1 from the last range that was applied; updateRange compares it to skip
     * redundant limit updates.
     */
    private long position;

    /**
     * Maximum of column 1 from the last range that was applied, checked together with position.
     */
    private long lastPosition;

    private boolean legendShown;

    /**
     * Display mode; mode 6 makes updateRange divide the upper limit by 1000.
     */
    private int mode;

    private String label1;

    private String label2;

    private Settings primaryAxis;

    private Settings secondaryAxis;

    /**
     * Built once when the class loads. Entries are passed to Messages.lookup to name settings:
     * index 3 for the primary axis, index 1 for the secondary axis and index 0 for its fallback.
     */
    private static String[] lookupStrings;

    static
    {
        String[] strings = new String[4];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        lookupStrings = strings;
    }

    /**
     * XORs each character with a key chosen by its position modulo 5, so applying it twice gives
     * back the input. The result is interned so equal strings share one instance.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 94;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    public TimelineView(RecordMerger records, String title, String[] columnNames,
            String[] columnLabels, boolean showLegend, int displayMode)
    {
        super(title, columnNames, columnLabels, displayMode);

        boolean show = AbstractConfigPanel.traceEnabled;

        model = records;
        legendShown = showLegend;
        mode = displayMode;

        // The options panel must exist before createPanel runs, because that method only fills a
        // new panel from it.
        controls = new OptionsPanel(this);

        body.add(controls, BorderLayout.CENTER);
        // This registration pairs with removeListener in dispose.
        records.addListener(this);

        primaryAxis = findByName(Messages.lookup(lookupStrings[3]));
        secondaryAxis = findByName(Messages.lookup(lookupStrings[1]));

        if (!show)
        {
            if (secondaryAxis == null)
            {
                secondaryAxis = findByName(Messages.lookup(lookupStrings[0]));
            }
        }

        if (!show)
        {
            if (primaryAxis != null)
            {
                label1 = primaryAxis.getLabel();
            }
        }

        // Without a secondary setting, label2 stays null, and getLabel2 returns null.
        if (secondaryAxis == null)
        {
            return;
        }

        label2 = secondaryAxis.getLabel();
    }

    @Override
    public BaseListModel getModel()
    {
        return getDataSource();
    }

    @Override
    protected BaseSeries getDataSource()
    {
        return model;
    }

    @Override
    public JComponent createPanel()
    {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));

        controls.populate(panel);

        return panel;
    }

    @Override
    public void dispose()
    {
        // The view is unregistered before the model is released, undoing the constructor's
        // addListener.
        model.removeListener(this);
        model.release();

        updateView();
    }

    @Override
    public final void refreshLabels()
    {
        // A label changes only when the new lookup succeeds; otherwise the earlier label is kept.
        if (primaryAxis == null || !primaryAxis.isValid())
        {
            primaryAxis = findByName(Messages.lookup(lookupStrings[3]));

            if (primaryAxis != null)
            {
                label1 = primaryAxis.getLabel();
            }
        }

        if (secondaryAxis == null || !secondaryAxis.isValid())
        {
            secondaryAxis = findByName(Messages.lookup(lookupStrings[1]));

            if (secondaryAxis == null)
            {
                secondaryAxis = findByName(Messages.lookup(lookupStrings[0]));
            }

            if (secondaryAxis != null)
            {
                label2 = secondaryAxis.getLabel();
            }
        }
    }

    @Override
    public void repaintIfVisible()
    {
        // the changed state is read before the range is recomputed
        boolean changed = isActive();

        // An empty or inverted index range has no rows to scan, and updateRange reads startIndex
        // without checking it, so it is skipped.
        if (startIndex >= endIndex)
        {
            return;
        }

        updateRange();

        // The range and limits are updated even when isActive was false; only the repaint depends
        // on it.
        if (changed)
        {
            createBody().repaint();
        }
    }

    @Override
    protected void updateRange()
    {
        // Scans rows from startIndex up to but not including endIndex: the values 5, 9, 2 give min
        // 2 and max 9.
        long min = model.getElement(1, startIndex);
        long max = min;

        for (int i = (startIndex + 1); i < endIndex; i++)
        {
            long value = model.getElement(1, i);

            if (value > max)
            {
                max = value;
            }
            else if (value < min)
            {
                min = value;
            }
        }

        // When min and max equal those of the last applied range, the limits are already current.
        if (position == min && lastPosition == max)
        {
            return;
        }

        // The lower limit is always 0, not min. In mode 6 a max of 12499 gives 12 and 12500 gives
        // 13.
        if (mode == 6)
        {
            // maximum scaled down by 1000, rounded
            setLimits(0L, (max + 500L) / 1000L);
        }
        else
        {
            setLimits(0L, max);
        }

        // These are stored after setLimits, so a repeat call on unchanged data returns early.
        position = min;
        lastPosition = max;
    }

    /**
     * These static accessors take the view as an argument, so other classes in the package can
     * read its private fields.
     */
    static boolean isLegendShown(TimelineView view)
    {
        return view.legendShown;
    }

    static RecordMerger getModel(TimelineView view)
    {
        return view.model;
    }

    static int getMode(TimelineView view)
    {
        return view.mode;
    }

    static Settings getPrimaryAxis(TimelineView view)
    {
        return view.primaryAxis;
    }

    static Settings getSecondaryAxis(TimelineView view)
    {
        return view.secondaryAxis;
    }

    static String getLabel1(TimelineView view)
    {
        return view.label1;
    }

    static String getLabel2(TimelineView view)
    {
        return view.label2;
    }
}
