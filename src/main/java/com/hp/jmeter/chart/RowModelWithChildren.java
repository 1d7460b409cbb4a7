/*
 * Renders per-method tallies for a context's root. The constructor turns each StatsTracker into a
 * Tally of its clock and counterA, sorts them with ValueComparator and stores them. getCell(i)
 * builds a Cell for the i-th item by adding the source clock and counterA of every root edge whose
 * target clock is that item's MethodKey. The context stays in node until release clears it along
 * with the tallies, so release has to come after any call to isValid or getCell, since both read
 * node.
 */
package com.hp.jmeter.chart;

import com.hp.sets.DisplayOptions;
import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.Cell;
import com.hp.b.a.stats.Tally;
import com.hp.b.a.stats.ValueComparator;
import com.hp.b.a.tasks.MethodKey;
import com.hp.jmeter.core.Edge;
import com.hp.jmeter.core.StatsTracker;
import com.hp.jmeter.graph.Context;

final class RowModelWithChildren
    extends AbstractRenderer
{
    public RowModelWithChildren(Context context)
    {
        // The superclass argument is chosen once from root flag 9, giving 0 when it is set and 2
        // otherwise.
        super(context.getRoot().hasFlag(9) ? 0 : 2);
        boolean flag = AbstractChartSpec.bypass;
        node = context;
        StatsTracker trackers[] = node.getRoot().getTrackers();
        int count = trackers.length;
        Tally tallies[] = new Tally[count];
        for(int j = 0; j < count; j++)
        {
            StatsTracker tracker = trackers[j];
            tallies[j] = new Tally(tracker.getClock(), tracker.getCounterA());
            if(flag)
                break;
        }
        (new ValueComparator()).sort(tallies, count);
        setTallies(tallies, count);
    }

    @Override
    public boolean isValid()
    {
        // The model reports itself valid only while the root carries flag 0x200000.
        return node.getRoot().hasFlag(0x200000);
    }

    @Override
    public String getTitle()
    {
        return labels[0];
    }

    @Override
    public Cell getCell(int i)
    {
        boolean flag = AbstractChartSpec.bypass;
        Edge edges[] = node.getRoot().getEdges();
        MethodKey methodkey = getItem(i);
        // The cell's title is labels[2] followed by the method's full name, and its last argument
        // is taken from whether the session is locked at the time of the call.
        Cell cell = new Cell((new StringBuffer()).append(labels[2]).append(methodkey.getFullName()).toString(), labels[1], false, node.getSession().isLocked());
        int count = edges.length;
        for(int k = 0; k < count; k++)
        {
            Edge edge = edges[k];
            if(flag)
                return cell;
            // The comparison uses == on references, so an edge counts only when its target clock
            // is the very MethodKey object that getItem returned.
            if(edge.getTarget().getClock() == methodkey)
                cell.add(edge.getSource().getClock(), edge.getCounterA());
        }
        // finish is called once, after every matching edge has been added.
        cell.finish();
        return cell;
    }

    @Override
    public void update(DisplayOptions displayoptions)
    {
    }

    @Override
    public void release()
    {
        node = null;
        // Clearing the tallies with a null array and a count of 0 releases them together with the
        // context.
        setTallies(((Tally []) (null)), 0);
    }

    private Context node;
    private static String labels[];

    // each label is XOR-decoded with a five-value rotating key
    static
    {
        // Each of the three labels runs the same loop, with keys 111, 88, 89, 60 and 89 chosen by
        // i % 5. The length guard skips the do-while for a zero-length literal, which would
        // otherwise index chars[0].
        String decoded[] = new String[3];

        char chars[] = "".toCharArray();
        int i = 0;
        if (chars.length > 0)
        do
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 111;
                break;

            case 1:
                key = 88;
                break;

            case 2:
                key = 89;
                break;

            case 3:
                key = 60;
                break;

            default:
                key = 89;
                break;
            }
            chars[i] ^= key;
            i++;
        } while(i < chars.length);
        decoded[0] = new String(chars).intern();

        chars = "".toCharArray();
        i = 0;
        if (chars.length > 0)
        do
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 111;
                break;

            case 1:
                key = 88;
                break;

            case 2:
                key = 89;
                break;

            case 3:
                key = 60;
                break;

            default:
                key = 89;
                break;
            }
            chars[i] ^= key;
            i++;
        } while(i < chars.length);
        decoded[1] = new String(chars).intern();

        chars = "".toCharArray();
        i = 0;
        if (chars.length > 0)
        do
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 111;
                break;

            case 1:
                key = 88;
                break;

            case 2:
                key = 89;
                break;

            case 3:
                key = 60;
                break;

            default:
                key = 89;
                break;
            }
            chars[i] ^= key;
            i++;
        } while(i < chars.length);
        decoded[2] = new String(chars).intern();

        // labels is assigned only after all three strings are decoded, so it is never seen partly
        // filled.
        labels = decoded;
    }
}
