/*
 * Builds a combined histogram from two renderers in which each key's count is the first renderer's
 * value, scaled by a factor and rounded, minus the second renderer's value. rebuild() runs at
 * construction and again whenever setScale or normalizeAt changes the factor. It merges rows by
 * key through a StringTable of Tally entries, builds side-by-side labels, sorts the rows with
 * ValueComparator and hands them to setTallies. Per-row queries such as getCell, getRange and
 * canNormalizeAt look this renderer's key up again in each source renderer to find the matching
 * row index.
 */
package com.hp.b.a.stats;

import com.hp.jmeter.util.StringTable;
import com.hp.sets.DisplayOptions;
import java.text.NumberFormat;
import java.util.Enumeration;

/**
 * A concrete renderer subclass that combines the histogram data from two other
 * renderers.  Herein the two renderers are denoted as <em>R</em> and
 * <em>S</em>.  For each bucket label b the combined count is
 * (f * R<sub>b</sub> - S<sub>b</sub>), where f is a scale factor applied to
 * <em>R</em>; the row labels of both renderers are shown side by side.
 */

public final class ScaledCombination extends AbstractRenderer 
{
    private AbstractRenderer first;
    private AbstractRenderer second;
    /**
     * Multiplier applied to the first renderer's values; 1.0 means no scaling and no suffix on the
     * labels.
     */
    private double factor;
    /**
     * Decoded once when the class loads; entry 2 prefixes the factor in labels, and entries 0 and
     * 1 serve as assertion messages.
     */
    private static String[] messages = new String[] {
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };

    /** Reverses the XOR encoding applied to the message strings. */
    private static String decode(String encoded)
    {
        // Each character is XORed with a key chosen by its position modulo 5, so applying the
        // function twice restores the input; the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 16;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void update(DisplayOptions displayoptions)
    {
    }

    public ScaledCombination(AbstractRenderer firstRenderer, AbstractRenderer secondRenderer)
    {
        // Flags from both sources are combined with a bitwise OR, while the kind comes from the
        // first renderer only.
        super(firstRenderer.getFlags() | secondRenderer.getFlags(), firstRenderer.getKind());
        first = firstRenderer;
        second = secondRenderer;
        factor = 1.0D;
        // Factor is still 1.0 here, so the first rows are built unscaled and without a suffix.
        rebuild();
    }

    /**
     * Recomputes the combined rows: each row of the first renderer is scaled by
     * the factor, then the matching rows of the second renderer are subtracted.
     */
    private void rebuild()
    {
        StringTable table = new StringTable(10001);
        int firstWidth = first.getLabelWidth();
        int secondWidth = second.getLabelWidth();
        String suffix;
        int suffixLength;
        // The exact comparison means only a factor of exactly 1.0 skips both the suffix and the
        // rescaling below.
        if (factor == 1.0D)
        {
            suffix = "";
            suffixLength = 0;
        }
        else
        {
            NumberFormat numberformat = NumberFormat.getInstance();
            numberformat.setMinimumFractionDigits(1);
            numberformat.setMaximumFractionDigits(4);
            // With a factor of 1.5 the formatter gives "1.5", and a factor of 2 gives "2.0",
            // because at least one fraction digit is kept.
            suffix = messages[2] + numberformat.format(factor);
            suffixLength = suffix.length();
        }

        int rows = first.getCount();
        for (int row = 0; row < rows; row++)
        {
            String key = first.getKey(row);
            long value = first.getValue(row);
            StringBuffer label = new StringBuffer(firstWidth + suffixLength);
            if (first.hasRowLabels())
            {
                first.appendLabel(label, row, firstWidth);
            }
            else
            {
                // A first renderer without row labels gets its formatted value, padded to
                // firstWidth, as the label.
                label.append(pad(firstWidth, first.formatValue(value)));
            }
            if (suffixLength > 0)
            {
                // Rounds half up for non-negative values: 7 with factor 1.5 gives 7*1.5+0.5 =
                // 11.0, stored as 11.
                value = (long) (value * factor + 0.5D);
                label.append(suffix);
            }
            table.store(key, new Tally(first.getItem(row), value, label.toString()));
        }

        rows = second.getCount();
        for (int row = 0; row < rows; row++)
        {
            String key = second.getKey(row);
            long value = second.getValue(row);
            StringBuffer label = new StringBuffer(firstWidth + suffixLength + secondWidth + 3);
            // A key already stored from the first renderer keeps its label and scaled count;
            // otherwise a new zero-count Tally is created and the first label column is blanked.
            Tally tally = (Tally) table.lookup(key);
            if (tally != null)
            {
                label.append(tally.label);
            }
            else
            {
                tally = new Tally(second.getItem(row), 0L);
                table.store(key, tally);
                // blank space where the first renderer's label would be
                for (int i = 0; i < firstWidth + suffixLength; i++)
                {
                    label.append(' ');
                }
            }
            // The result can be negative: a key found only in the second renderer with value 4
            // ends at -4.
            tally.count -= value;
            label.append(" | ");
            second.appendLabel(label, row, secondWidth);
            tally.label = label.toString();
        }

        // Rows the second loop never touched still have a label of the first column's length only,
        // so they are padded to line up with the " | " column.
        Enumeration enumeration = table.elements();
        int size = table.size();
        Tally[] tallies = new Tally[size];
        int index = 0;
        while (enumeration.hasMoreElements())
        {
            Tally tally = (Tally) enumeration.nextElement();
            // rows only present in the first renderer get blank space for the second label
            if (tally.label.length() == firstWidth + suffixLength)
            {
                StringBuffer label = new StringBuffer(firstWidth + suffixLength + secondWidth + 3);
                label.append(tally.label);
                for (int i = 0; i < secondWidth + 3; i++)
                {
                    label.append(' ');
                }
                tally.label = label.toString();
            }
            tallies[index++] = tally;
        }

        // Sorting here makes the result independent of the table's enumeration order.
        new ValueComparator().sort(tallies, size);
        setTallies(tallies, size);
    }

    @Override
    public boolean hasRowLabels()
    {
        return true;
    }

    @Override
    public boolean canNormalizeAt(int i)
    {
        // Normalizing needs the key in both sources with positive values, so the division in
        // normalizeAt has a non-zero divisor.
        if (i >= 0 && i < getCount())
        {
            String s = getKey(i);
            int firstIndex = first.indexOf(s);
            int secondIndex = second.indexOf(s);
            if (firstIndex >= 0 && secondIndex >= 0
                    && first.getValue(firstIndex) > 0L
                    && second.getValue(secondIndex) > 0L)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void normalizeAt(int i)
    {
        // The assertion is checked only when assertions are enabled; otherwise the early returns
        // below guard against a missing key or a zero divisor.
        assert canNormalizeAt(i) : messages[1];
        String s = getKey(i);
        int firstIndex = first.indexOf(s);
        int secondIndex = second.indexOf(s);
        if (firstIndex < 0)
            return;
        if (secondIndex >= 0)
        {
            long firstValue = first.getValue(firstIndex);
            long secondValue = second.getValue(secondIndex);
            if (firstValue == 0L)
                return;
            // With first 200 and second 50 the factor becomes 0.25, so the row rebuilds to
            // 200*0.25+0.5 = 50.5, stored as 50, and 50 - 50 = 0.
            factor = (double) secondValue / firstValue;
            rebuild();
        }
    }

    @Override
    public boolean isScalable()
    {
        return true;
    }

    @Override
    public void setScale(double d)
    {
        // Any factor is accepted as given, and the rows are recomputed at once.
        factor = d;
        rebuild();
    }

    @Override
    public boolean isValid()
    {
        if (!first.isValid())
            return false;
        return second.isValid();
    }

    @Override
    public String getTitle()
    {
        return first.getTitle();
    }

    @Override
    public Cell getCell(int i)
    {
        String s = getKey(i);
        int firstIndex = first.indexOf(s);
        int secondIndex = second.indexOf(s);
        assert firstIndex >= 0 || secondIndex >= 0 : messages[0];
        // The side that lacks the key contributes null, and null is returned only when both sides
        // lack it.
        Cell firstCell = firstIndex >= 0 ? first.getCell(firstIndex) : null;
        Cell secondCell = secondIndex >= 0 ? second.getCell(secondIndex) : null;
        if (firstCell == null && secondCell == null)
            return null;
        return new Cell(firstCell, secondCell);
    }

    @Override
    public Range2 getRange(int i)
    {
        String s = getKey(i);
        int firstIndex = first.indexOf(s);
        int secondIndex = second.indexOf(s);
        assert firstIndex >= 0 || secondIndex >= 0 : messages[0];
        // Same pairing as getCell, applied to the ranges of the two sources.
        Range2 firstRange = firstIndex >= 0 ? first.getRange(firstIndex) : null;
        Range2 secondRange = secondIndex >= 0 ? second.getRange(secondIndex) : null;
        if (firstRange == null && secondRange == null)
            return null;
        return new Range2(firstRange, secondRange);
    }

    @Override
    public void release()
    {
    }
}
