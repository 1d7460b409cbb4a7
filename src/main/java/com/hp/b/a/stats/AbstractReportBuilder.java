/*
 * Builds one report cell per label from the sample groups of an Anchor, leaving the measured
 * value, its unit and whether it is cumulative to subclasses. getCell maps a key to a label, finds
 * the matching group, and adds one value per accumulator before finishing the cell. isComplete
 * defers to the anchor having data, while release and update do nothing.
 */
package com.hp.b.a.stats;

import com.hp.jmeter.core.Anchor;
import com.hp.jmeter.core.SampleGroup;
import com.hp.jmeter.core.StatsAccumulator;
import com.hp.collections.Messages;
import com.hp.sets.DisplayOptions;
import java.util.Enumeration;

public abstract class AbstractReportBuilder extends Table
{

    public AbstractReportBuilder(Anchor anchor)
    {
        super(0);
        reportSource = anchor;
        // The null check runs only when assertions are enabled.
        assert reportSource != null : decodedStrings[1];
    }

    @Override
    public void release()
    {
    }

    @Override
    public void update(DisplayOptions config)
    {
    }

    /**
     * Called once per accumulator in getCell, and the result is stored under that accumulator's
     * source.
     */
    protected abstract long measure(StatsAccumulator ild);

    protected abstract String getUnit();

    protected abstract boolean isCumulative();

    @Override
    public final Cell getCell(int reportKey)
    {
        String reportLabel = getLabel(reportKey);
        SampleGroup sourceRecord = reportSource.find(reportLabel);
        // A label without a matching group yields null rather than an empty cell.
        if(sourceRecord == null)
            return null;
        // The cell name is the keyed message at decodedStrings[0], formatted with the label as its
        // single argument.
        Cell resultRecord = new Cell(Messages.formatKeyed(decodedStrings[0], new Object[] {
            reportLabel
        }), getUnit(), false, isCumulative());
        for(Enumeration sourceList = sourceRecord.elements(); sourceList.hasMoreElements();)
        {
            StatsAccumulator sourceEntry = (StatsAccumulator)sourceList.nextElement();
            resultRecord.add(sourceEntry.getSource(), measure(sourceEntry));
        }

        // finish runs only after every accumulator of the group has been added.
        resultRecord.finish();
        return resultRecord;
    }

    @Override
    public final String getTitle()
    {
        return Messages.lookup(decodedStrings[2]);
    }

    @Override
    public final boolean isComplete()
    {
        return reportSource.hasData();
    }

    protected Anchor reportSource;
    private static String decodedStrings[];
    /**
     * Fills the three shared strings: index 0 formats cell names, index 1 is the constructor's
     * assertion message and index 2 is the title key.
     */
    static 
    {
        String tmpStrings[] = new String[3];
        // each string is XOR-decoded with a five-character rotating key
        char encryptedChars[] = "".toCharArray();
        int pos = 0;
        while(pos < encryptedChars.length)
        {
            encryptedChars[pos] ^= pos % 5 == 0 ? 0x4a : pos % 5 == 1 ? 0x62 : pos % 5 == 2 ? 0x3e : pos % 5 == 3 ? 0x4d : 0x1f;
            pos++;
        }
        tmpStrings[0] = (new String(encryptedChars)).intern();

        encryptedChars = "".toCharArray();
        pos = 0;
        while(pos < encryptedChars.length)
        {
            encryptedChars[pos] ^= pos % 5 == 0 ? 0x4a : pos % 5 == 1 ? 0x62 : pos % 5 == 2 ? 0x3e : pos % 5 == 3 ? 0x4d : 0x1f;
            pos++;
        }
        tmpStrings[1] = (new String(encryptedChars)).intern();

        encryptedChars = "".toCharArray();
        pos = 0;
        while(pos < encryptedChars.length)
        {
            encryptedChars[pos] ^= pos % 5 == 0 ? 0x4a : pos % 5 == 1 ? 0x62 : pos % 5 == 2 ? 0x3e : pos % 5 == 3 ? 0x4d : 0x1f;
            pos++;
        }
        tmpStrings[2] = (new String(encryptedChars)).intern();

        decodedStrings = tmpStrings;
    }
}
