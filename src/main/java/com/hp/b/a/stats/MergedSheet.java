/*
 * Builds a two-column comparison table from two Tables, matching their rows by name. rebuild
 * formats each row of the first table, adding a scale suffix when the scale is not 1.0. It then
 * appends " | " and the second table's value to the row with the same name, and pads rows that
 * appear on only one side. Finally it sorts the rows with LocationComparator and passes them to
 * setEntries. adjust and setScale change the scale applied to the first table's values and then
 * rebuild. update does nothing, so changes in the source tables appear only on the next rebuild.
 */
package com.hp.b.a.stats;

import com.hp.jmeter.util.StringTable;
import com.hp.sets.DisplayOptions;
import java.text.NumberFormat;
import java.util.Enumeration;

public final class MergedSheet
  extends Table
{
  private Table first;
  private Table second;
  /**
   * Factor applied to the first table's stored values. A value of 1.0 means no suffix and no
   * scaling.
   */
  private double scale;
  private static String[] strings;

  public MergedSheet(Table first, Table second)
  {
    // The merged flags are the bitwise union of both tables' flags.
    super(first.getFlags() | second.getFlags());
    this.first = first;
    this.second = second;
    this.scale = 1.0D;
    rebuild();
  }

  private void rebuild()
  {
    boolean bool = BaseListModel.state != 0;

    StringTable rows = new StringTable(1999);

    int firstWidth = this.first.getWidth();
    int secondWidth = this.second.getWidth();

    String suffix;
    int suffixLength;
    // Any scale other than 1.0 adds strings[1] followed by the scale, formatted in the default
    // locale with one to four fraction digits.
    if ((this.scale == 1.0D) && (!bool))
    {
      suffix = "";
      suffixLength = 0;
    }
    else
    {
      NumberFormat numberFormat = NumberFormat.getInstance();

      numberFormat.setMinimumFractionDigits(1);
      numberFormat.setMaximumFractionDigits(4);
      suffix = strings[1] + numberFormat.format(this.scale);
      suffixLength = suffix.length();
    }
    int count = this.first.getCount();

    for (int row = 0; row < count; row++)
    {
      String label = this.first.getName(row);
      long value = this.first.getValue(row);

      StringBuffer buffer = new StringBuffer(firstWidth + suffixLength);

      if ((!bool) && (this.first.isNumeric()))
        this.first.appendValue(buffer, row, firstWidth);
      else
        buffer.append(pad(firstWidth, this.first.formatValue(value)));

      // The text shows the unscaled value, but the stored value is scaled and rounded up at .5.
      // For example, a value of 3 at scale 1.5 gives (long)(4.5 + 0.5) = 5.
      if (suffixLength > 0)
      {
        value = (long)(value * this.scale + 0.5D);
        buffer.append(suffix);
      }

      String text = buffer.toString();
      rows.store(label, new Location(this.first.getKey(row), value, text));
      if (bool)
        break;
    }
    count = this.second.getCount();

    for (int row = 0; row < count; row++)
    {
      String label = this.second.getName(row);
      long value = this.second.getValue(row);

      StringBuffer buffer = new StringBuffer(firstWidth + suffixLength + secondWidth + 3);
      if (bool)
        break;
      // A name already stored from the first table reuses that row's text, so both values end up
      // on one line.
      Location location = (Location)rows.lookup(label);
      if (location != null)
      {
        buffer.append(location.label);
      }
      else
      {
        location = new Location(this.second.getKey(row), 0L);
        rows.store(label, location);
        // rows only found in the second table are indented past the first table's column
        for (int column = 0; column < firstWidth + suffixLength; column++)
          buffer.append(' ');
      }
      // The second table's value is subtracted from the Location's offset. A first-table row with
      // the same name was stored with its scaled value.
      location.offset -= value;
      buffer.append(" | ");
      this.second.appendValue(buffer, row, secondWidth);

      location.label = buffer.toString();
    }
    Enumeration elements = rows.elements();
    int size = rows.size();
    Location[] locations = new Location[size];
    int filled = 0;

    // Every row the second loop touched gained " | ", so only rows that appear in the first table
    // alone still have exactly firstWidth + suffixLength characters. This relies on the first
    // column text being exactly that wide.
    while (elements.hasMoreElements())
    {
      Location location = (Location)elements.nextElement();
      if (bool)
        break;
      // rows only found in the first table are padded to the full width
      if (location.label.length() == firstWidth + suffixLength)
      {
        StringBuffer buffer = new StringBuffer(firstWidth + suffixLength + secondWidth + 3);
        buffer.append(location.label);

        for (int column = 0; column < secondWidth + 3; column++)
          buffer.append(' ');

        location.label = buffer.toString();
      }
      locations[(filled++)] = location;
    }
    new LocationComparator().sort(locations, size);
    setEntries(locations, size);
  }

  @Override
  public boolean isNumeric()
  {
    return true;
  }

  @Override
  public boolean isRowValid(int row)
  {
    boolean bool = BaseListModel.state != 0;

    // A row counts as valid only when its name exists in both tables with a value above zero on
    // each side. This gives adjust a positive ratio to work with.
    if ((!bool) && (0 <= row) && (row < getCount()))
    {
      String label = getName(row);

      int firstRow = this.first.indexOfName(label);
      int secondRow = this.second.indexOfName(label);

      if ((firstRow >= 0) && (secondRow >= 0)
          && (this.first.getValue(firstRow) > 0L)
          && (this.second.getValue(secondRow) > 0L))
        return true;
    }

    return false;
  }

  @Override
  public void adjust(int row)
  {
    boolean bool = BaseListModel.state != 0;

    // Callers must pass a row that isRowValid accepts. With assertions off, a name missing from
    // either table, or a first value of zero, returns early and leaves the scale unchanged.
    assert (!bool) && (isRowValid(row)) : strings[0];

    String label = getName(row);

    int firstRow = this.first.indexOfName(label);
    int secondRow = this.second.indexOfName(label);
    if ((firstRow < 0) || ((!bool) && (secondRow < 0)))
      return;

    long firstValue = this.first.getValue(firstRow);
    long secondValue = this.second.getValue(secondRow);
    if (!bool)
    {
      if (firstValue == 0L)
        return;
      // The scale maps the first value onto the second at this row. For example, first 200 and
      // second 50 give 0.25, and after rebuild that row stores (long)(200 * 0.25 + 0.5) = 50.
      this.scale = ((double)secondValue / firstValue);
    }

    rebuild();
  }

  @Override
  public boolean isSortable()
  {
    return true;
  }

  @Override
  public void setScale(double scale)
  {
    this.scale = scale;
    // The sheet rebuilds at once. A scale of 1.0 drops the suffix and stores the first table's
    // values unscaled.
    rebuild();
  }

  @Override
  public boolean isComplete()
  {
    boolean bool = BaseListModel.state != 0;

    // The second table is asked only when the first one reports complete.
    boolean complete = this.first.isComplete();
    if (!bool)
    {
      if (complete)
        complete = this.second.isComplete();
    }
    else
      return complete;

    return complete;
  }

  /**
   * No listener was registered on either table, so there is nothing to detach.
   */
  @Override
  public void release()
  {
  }

  /**
   * This does nothing, so the merged rows change only through adjust or setScale.
   */
  @Override
  public void update(DisplayOptions options)
  {
  }

  @Override
  public String getTitle()
  {
    return this.first.getTitle();
  }

  @Override
  public Cell getCell(int row)
  {
    boolean bool = BaseListModel.state != 0;

    String label = getName(row);

    int firstRow = this.first.indexOfName(label);
    int secondRow = this.second.indexOfName(label);

    // Every merged row name comes from one of the two tables, and this assertion checks that.
    assert (bool) || (firstRow >= 0) || (secondRow >= 0) : strings[3];

    // When a name exists in only one table, the missing side's cell in the combined Cell is null.
    Cell firstCell = null;
    if ((bool) || (firstRow >= 0))
    {
      firstCell = this.first.getCell(firstRow);
      if (bool)
        firstCell = null;
    }

    Cell secondCell = null;
    if (secondRow >= 0)
    {
      secondCell = this.second.getCell(secondRow);
      if (bool)
        secondCell = null;
    }

    return new Cell(firstCell, secondCell);
  }

  // Strings are stored scrambled with a repeating five-value XOR key
  private static String decode(String text)
  {
    char[] chars = text.toCharArray();
    for (int index = 0; index < chars.length; index++)
    {
      int key;
      switch (index % 5)
      {
      case 0:
        key = 99;
        break;
      case 1:
        key = 40;
        break;
      case 2:
        key = 7;
        break;
      case 3:
        key = 114;
        break;
      default:
        key = 109;
        break;
      }
      chars[index] = (char)(chars[index] ^ key);
    }
    return new String(chars).intern();
  }

  static
  {
    String[] decoded = new String[4];
    decoded[0] = decode("");
    decoded[1] = decode("");
    decoded[2] = decode("");
    decoded[3] = decode("");
    strings = decoded;
  }
}
