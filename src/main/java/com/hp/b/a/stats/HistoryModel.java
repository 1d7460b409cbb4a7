/*
 * Keeps a live list of type-30 Record items from a ProtocolContext, showing only those whose
 * latest event is a start. The constructor attaches to the context with options selecting type 30,
 * loads what already exists, then registers as a listener. Each later update reads only items past
 * loadedCount, and it adds, replaces or removes entries by record id before firing a change. The
 * index accessors read fields of the listed record, and formatDuration renders milliseconds as
 * days, hours, minutes and seconds.
 */
package com.hp.b.a.stats;

import com.hp.b.a.tasks.Field;
import com.hp.b.a.tasks.Item;
import com.hp.b.a.tasks.NamedNode;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.monitor.core.data.Record;
import com.hp.sets.DisplayOptions;
import java.util.ArrayList;

public final class HistoryModel extends BaseListModel
{
  /**
   * Records in order of first start; a repeated start for a listed id replaces it in place,
   * keeping its position.
   */
  private ArrayList items = new ArrayList();
  private ProtocolContext context;
  /**
   * Count of context items already read, passed to getItems so each update sees only newer items.
   */
  private int loadedCount;
  private static String[] strings;

  static
  {
    // XOR-decode the obfuscated strings with a repeating five-value key
    String[] decoded = new String[2];
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5) {
        case 0:
          key = 25;
          break;
        case 1:
          key = 90;
          break;
        case 2:
          key = 99;
          break;
        case 3:
          key = 88;
          break;
        default:
          key = 73;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    String str = new String(chars).intern();
    decoded[0] = str;
    chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5) {
        case 0:
          key = 25;
          break;
        case 1:
          key = 90;
          break;
        case 2:
          key = 99;
          break;
        case 3:
          key = 88;
          break;
        default:
          key = 73;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    str = new String(chars).intern();
    decoded[1] = str;
    strings = decoded;
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public String getLabel(int index)
  {
    Record r = (Record)this.items.get(index);
    // Label is the record id, a space, then the node name from getName(true).
    return r.getId() + " " + r.getNode().getName(true);
  }

  public NamedNode getItemName(int index)
  {
    Record r = (Record)this.items.get(index);
    return r.getNode();
  }

  public Field getItemType(int index)
  {
    Record r = (Record)this.items.get(index);
    return r.getField();
  }

  public int getItemCode(int index)
  {
    Record r = (Record)this.items.get(index);
    return r.getCode();
  }

  public long getItemStart(int index)
  {
    Record r = (Record)this.items.get(index);
    return r.getStart();
  }

  public long getItemEnd(int index)
  {
    Record r = (Record)this.items.get(index);
    return r.getEnd();
  }

  public long getElapsed()
  {
    // Span of the whole context, not of any one record.
    return this.context.getEndTime() - this.context.getStartTime();
  }

  public long getItemDuration(int index)
  {
    Record r = (Record)this.items.get(index);
    return r.getDuration();
  }

  public String formatItemEnd(int index)
  {
    // The end value is passed to formatDuration, which reads its argument as milliseconds.
    return formatDuration(getItemEnd(index));
  }

  @Override
  public void update(DisplayOptions options)
  {
    Item[] incoming = this.context.getItems(this.loadedCount);
    // The whole batch is counted as read before the loop, so an early return leaves the rest of
    // the batch unread for good and skips fireContentsChanged.
    this.loadedCount += incoming.length;
    for (int k = 0; k < incoming.length; k++)
    {
      if (BaseListModel.controlFlag != 0) {
        return;
      }
      Item item = incoming[k];
      // Only type 30 passes, which the Record cast below relies on.
      if (item.getType() != 30) {
        continue;
      }
      item = incoming[k];
      Record record = (Record)item;

      // Look for an already listed record with the same id
      int index = -1;
      int t = record.getId();
      // Linear scan; ids are kept unique because a match is replaced, not added again.
      for (int i = 0; i < this.items.size(); i++) {
        if (((Record)this.items.get(i)).getId() == t)
        {
          index = i;
          break;
        }

      }

      boolean start = record.isStart();
      if (start) {
        // A start replaces a listed record or appends a new one; an end removes it, and an end for
        // an id not listed is ignored.
        if (index >= 0)
          this.items.set(index, record);
        else {
          this.items.add(record);
        }
      }
      else if (index >= 0) {
        this.items.remove(index);
      }
    }

    fireContentsChanged();
  }

  @Override
  public void release() {
    this.context.removeListener(this);
  }

  public final long getLastItemId() {
    return this.context.getLastItem().getId();
  }

  private String formatDuration(long millis) {
    String s = "";
    // Rounds to the nearest second, with integer division truncating toward zero: 1499 ms gives 1
    // and 1500 gives 2, while -600 gives 0 and -1600 gives -1.
    int secs = (int)((millis + 500L) / 1000L);
    if (secs < 0) {
      // Only reached when rounding gives negative seconds, as for -1600 ms; -600 ms falls through
      // to the under-a-minute case.
      return Long.toString(millis) + strings[1];
    }
    if (secs < 60) {
      return Integer.toString(secs) + "";
    }
    int mins = secs / 60;
    secs -= mins * 60;
    int hours;
    if (mins >= 60)
    {
      hours = mins / 60;
      // Example 3725000 ms: secs 3725, mins 62, secs 5, hours 1, mins_hours 2. Because s starts
      // empty when under a day, the result begins with a space.
      int mins_hours = mins - hours * 60;
      if (hours >= 24)
      {
        int days = hours / 24;
        hours -= days * 24;

        s = Integer.toString(days) + "";
      }
      if (hours > 0) {
        s = s + " " + hours + "";
      }
      if (mins_hours > 0) {
        s = s + " " + mins_hours + "";
      }
      if (secs > 0) {
        s = s + " " + secs + "";
      }
    }
    else {
      // Under an hour: minutes followed by strings[0], plus seconds only when non-zero.
      s = Integer.toString(mins) + strings[0];
      if (secs > 0) {
        s = s + " " + secs + "";
      }
    }
    return s;
  }

  public HistoryModel(ProtocolContext context) {
    super(0);
    this.context = context;
    this.loadedCount = 0;
    DisplayOptions loadOptions = new DisplayOptions();
    loadOptions.add(30);
    attach(context, loadOptions);
    // Loads existing items before listening so that the first batch is read once, starting from
    // loadedCount 0.
    update(loadOptions);
    context.addListener(this, loadOptions);
  }
}
