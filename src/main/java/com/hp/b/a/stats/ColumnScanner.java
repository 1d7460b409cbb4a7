/*
 * Turns events from a ProtocolContext into time-stamped pairs of values. The constructor attaches
 * to the source with fields 33, 34 and 35 and runs one update to load the current events. It then
 * listens on the source, so later changes call update again. Each update groups the returned
 * events by time, inserts fields 34 and 35 of matching events, and notifies listeners when
 * something was inserted. getFirstValue, getSecondValue and getWidth report the last matching
 * event seen.
 */
package com.hp.b.a.stats;

import com.hp.cli.Launcher;
import com.hp.sets.DisplayOptions;
import com.hp.sets.SymbolEntry;
import com.hp.b.a.tasks.IndexAllocator;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.b.a.tasks.RangeList;
import com.hp.analysis.engine.tasks.Event;
import java.util.logging.Logger;

public final class ColumnScanner extends Operation
{
  private static Logger log = Launcher.getLogger();
  /**
   * This holds the number of events already handled. It is passed to getEvents and advanced by
   * each update's record count.
   */
  private int count;
  /**
   * Starts at 1 and keeps that value until a matching event supplies field 33. That field is a
   * long, cast down to int.
   */
  private int width;
  private long firstValue;
  private long secondValue;
  private ProtocolContext source;
  private DisplayOptions filter;

  public ColumnScanner(ProtocolContext source)
  {
    super(2);

    this.source = source;

    DisplayOptions options = new DisplayOptions();
    options.add(33);

    options.add(34);
    options.add(35);

    this.count = 0;
    this.filter = new DisplayOptions();
    this.filter.add(33);

    this.filter.add(34);
    this.filter.add(35);

    this.width = 1;
    attach(this.source, options);

    update(options);
    this.source.addListener(this, options);
  }

  @Override
  public void update(DisplayOptions options)
  {
    boolean bool = BaseListModel.state != 0;
    this.source.prepare();

    Event[] records = this.source.getEvents(this.count);
    IndexAllocator allocator = this.source.getAllocator();

    int index = 0;
    boolean emitted = false;
    while (index < records.length)
    {
      if (bool)
        return;

      // records up to the first one's time are reported under that time
      long time = records[index].getTime();

      // For times 5, 5, 7, the first two records are inserted at time 5 and the third starts a new
      // group at 7. Out-of-order times such as 5, 3 put the record with time 3 under 5.
      while (index < records.length)
      {
        if (records[index].getTime() > time)
          break;
        if (records[index].matches(this.filter))
        {
          this.width = ((int)records[index].getValue(allocator, 33));

          this.firstValue = records[index].getValue(allocator, 34);
          this.secondValue = records[index].getValue(allocator, 35);

          long[] values = new long[2];
          values[0] = this.firstValue;
          values[1] = this.secondValue;

          insert(time, values);

          emitted = true;
        }
        index++;
      }
    }
    if (bool)
    {
      fireContentsChanged();
      return;
    }
    // Every returned record is counted here, whether or not it matched the filter.
    this.count += records.length;

    // Listeners hear about this update only when at least one matching record was inserted.
    if (!emitted)
      return;
    fireContentsChanged();
  }

  public long getFirstValue()
  {
    return this.firstValue;
  }

  public long getSecondValue()
  {
    return this.secondValue;
  }

  /**
   * Undoes the constructor's addListener, so the source stops calling update.
   */
  @Override
  public void release()
  {
    this.source.removeListener(this);
  }

  @Override
  public final long getTotal()
  {
    return this.source.getSummary().getDuration();
  }

  public final int getWidth()
  {
    return this.width;
  }

  @Override
  public RangeList getRanges()
  {
    return this.source.getSummary().getRanges(SymbolEntry.sum(51, 33));
  }
}
