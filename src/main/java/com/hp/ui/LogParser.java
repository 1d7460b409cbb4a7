/*
 * Turns HotSpot garbage-collection log lines into a list of MemoryStats events, fed one line at a
 * time through parseLine in log order. parseLine first rewrites a leading date stamp into uptime
 * seconds. It then tries the line parsers in a fixed order, and the first one that matches wins;
 * lines no parser takes go to a StatsParser. The parsers share mutable state: the open heap-block
 * event in current, the last pause's time, sizes and type, and the start and pause total of a
 * running concurrent cycle. getMergedEvents then folds a type 15 event into the type 1 or 2 event
 * it directly continues.
 */
package com.hp.ui;

import com.hp.cli.Launcher;
import com.hp.perf.model.tasks.TaskException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses log lines into {@link MemoryStats} events.
 */
public class LogParser implements Observer {
   private static final Pattern TIMESTAMP;

   /**
    * A date stamp followed directly by an uptime in seconds; parseLine uses this to decide that
    * the stamp can simply be stripped.
    */
   private static final Pattern TIMESTAMP_WITH_UPTIME;

   /**
    * A one-line pause summary. The groups are the uptime, the name, an optional size before, the
    * size after, the total in parentheses and the seconds; a Times suffix is optional.
    */
   private static final Pattern GC_EVENT;

   private static final Pattern GENERATION;

   /**
    * Groups 2 to 5 are used, capacity, committed and reserved in K. parseGenerationLine reads only
    * used and reserved from this form, and only for the Metaspace name.
    */
   private static final Pattern GENERATION_ALT;

   /**
    * The groups are the space name and then its start, top and end addresses. An optional address
    * before the end is skipped, and the size in K is ignored.
    */
   private static final Pattern ADDRESS_RANGE;

   private static final Pattern CONCURRENT_PHASE;

   private static final Pattern TIMED_PHASE;

   /**
    * A pause whose line is broken after its name by a concurrent phase entry. Groups 1 and 2
    * belong to the pause, and groups 3 and 4 to the concurrent phase.
    */
   private static final Pattern PHASE_START;

   /**
    * The rest of such a pause, possibly behind one more bracketed entry that the parser does not
    * read. Groups 2 to 5 hold the sizes and the seconds.
    */
   private static final Pattern PHASE_HEAP;

   private static Logger logger;

   /**
    * Finished events in log order. Parsers add to it directly, or through currentEvent.
    */
   private final List events = new LinkedList<>();

   /**
    * The event of the heap block being read. A '{Heap before' line sets it and closing the block
    * clears it; it is null outside a block.
    */
   private MemoryStats current;

   private StatsParser statsParser = new StatsParser();

   private boolean headerSeen = false;

   /**
    * Counts every parseLine call, so the header checks rely on the first call carrying the log's
    * first line.
    */
   private int lineCount = 0;

   private boolean beforeSection = true;

   private double duration = 0.0D;

   private double timestamp = 0.0D;

   /**
    * The last date stamp seen. It is never reset, so lines without a stamp carry the previous one
    * into their events.
    */
   private String timestampText = "";

   private Calendar startTime = null;

   private long heapBefore;

   private long heapAfter;

   private long heapTotal = 0L;

   private int eventType = 0;

   /**
    * The uptime at which the running concurrent cycle began; 0.0 means that no start is pending.
    */
   private double concurrentStart = 0.0D;

   private double concurrentEnd = 0.0D;

   private boolean inConcurrentCycle = false;

   /**
    * The time of pauses taken during the running cycle; it is subtracted from the cycle's length.
    */
   private double concurrentPauses = 0.0D;

   /**
    * The start of a pause held open by parsePhaseStartLine until parsePhaseHeapLine completes it;
    * the phase fields below serve only that pair.
    */
   private double phaseTimestamp = 0.0D;

   private String phaseName = "";

   private int phaseType = 0;

   private long phaseHeapBefore = 0L;

   private long phaseHeapAfter = 0L;

   private long phaseHeapTotal = 0L;

   private double phaseDuration = 0.0D;

   private boolean generationMarkerSeen = false;

   private boolean phaseMarkerSeen = false;

   /**
    * Set from the header's version; getMergedEvents hands it to MemoryStats.
    */
   private boolean modernFormat = false;

   // Messages stay blank; so do the event names the branches leave room for that HotSpot's logs do not show.
   private static String[] STRINGS = {
         "GC pause (young)",
         "GC concurrent-mark-end",
         "Heap after GC",
         "{Heap before GC",
         decode(prepare("")),
         decode(prepare("")),
         decode(prepare("")),
         "Heap after gc",
         decode(prepare("")),
         "{Heap before gc",
         decode(prepare("")),
         decode(prepare("")),
         decode(prepare("")),
         decode(prepare("")),
         "}",
         decode(prepare("")),
         decode(prepare("")),
         decode(prepare("")),
         "from",
         "eden",
         decode(prepare("")),
         "(young)",
         decode(prepare("")),
         "(initial-mark)",
         decode(prepare("")),
         "GC--",
         "GC cleanup",
         decode(prepare("")),
         "GC",
         decode(prepare("")),
         "GC pause (young) (initial-mark)",
         "GC pause (mixed)",
         "Full GC",
         "GC remark",
         "System.gc",
         "(partial)",
         decode(prepare("")),
         "GC pause (partial)",
         "(mixed)",
         "tenured generation",
         "concurrent mark-sweep generation",
         "Metaspace",
         "compacting perm gen",
         "PSOldGen",
         "ParOldGen",
         "concurrent-mark-sweep perm gen",
         "PSPermGen",
         "garbage-first heap",
         "0x",
         "GC concurrent-mark-start",
         "GC concurrent-root-region-scan-start",
         decode(prepare("")),
         "GC concurrent-mark-abort",
         ": ",
         "Java HotSpot(TM)",
         "%.3f",
         "CommandLine flags:",
         "JRE (",
         "Memory:"};

   static {
      logger = Launcher.getLogger();
      // -XX:+PrintGCDateStamps, -XX:+PrintGCTimeStamps, sizes with K or M (-verbose:gc), event and phase names.
      String timestampRegex = "(\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}[+-]\\d{4})";
      // An uptime in seconds with a required fractional part, such as 12.345.
      String numberRegex = "(\\d+\\.\\d+)";
      String markerRegex = "(?:, \\d+\\.\\d+ secs)?";
      // The event name is lazy and holds no brackets, colons or commas, so it stops before the
      // sizes or time that follow.
      String nameRegex = "([^\\[\\]:,]+?)";
      // A size with a K or M suffix; parseSize handles only these two units.
      String sizeRegex = "(\\d+[KM])";
      TIMESTAMP = Pattern.compile(timestampRegex + ": .*");
      // STRINGS[53] is ': '. It is usable here because the STRINGS initialiser sits above this
      // static block, and static initialisers run in textual order.
      TIMESTAMP_WITH_UPTIME = Pattern.compile(timestampRegex + STRINGS[53] + numberRegex + ": .*");
      GC_EVENT = Pattern.compile(numberRegex + ": \\[" + nameRegex + "\\s+(?:" + sizeRegex + "->)?" + sizeRegex
            + "\\(" + sizeRegex + "\\), " + numberRegex + " secs\\](?: \\[Times: .*\\])?\\s*");
      // -XX:+PrintHeapAtGC: a generation, its spaces (start, top[, threshold], end) and the metaspace.
      String separatorRegex = ",\\s*";
      // The shared tail 'total NK, used NK [start, top, end)'; the addresses are matched but not
      // captured.
      String generationTail = "total (\\d+)K" + separatorRegex + "used (\\d+)K \\[0x\\p{XDigit}+" + separatorRegex + "0x\\p{XDigit}+" + separatorRegex + "0x\\p{XDigit}+\\)\\s*";
      GENERATION = Pattern.compile("\\s*(\\S.*?)\\s+"
            + generationTail);
      GENERATION_ALT = Pattern.compile("\\s*(\\S.*?)\\s+used (\\d+)K, capacity (\\d+)K, committed (\\d+)K, reserved (\\d+)K\\s*");
      String addressTail = " +\\d+K" + separatorRegex + "\\d+% used \\[(0x\\p{XDigit}+)" + separatorRegex + "(0x\\p{XDigit}+)" + separatorRegex
            + "(?:0x\\p{XDigit}+" + separatorRegex + ")?(0x\\p{XDigit}+)\\)\\s*";
      ADDRESS_RANGE = Pattern.compile("\\s*(\\S+)\\s+space"
            + addressTail);
      // Concurrent phases (G1 and CMS), with or without their time, and a pause cut by one.
      CONCURRENT_PHASE = Pattern.compile(numberRegex + ": \\[" + nameRegex + "\\]\\s*");
      TIMED_PHASE = Pattern.compile(numberRegex + ": \\[" + nameRegex + "(?:, |: \\d+\\.\\d+/)" + numberRegex
            + " secs\\](?: \\[Times: .*\\])?\\s*");
      PHASE_START = Pattern.compile(numberRegex + ": \\[" + nameRegex + numberRegex + ": \\[" + nameRegex + markerRegex
            + "\\]\\s*");
      PHASE_HEAP = Pattern.compile("(\\d+\\.\\d+: \\[[^\\[\\]]*\\]\\s*)?" + sizeRegex + "->" + sizeRegex + "\\(" + sizeRegex
            + "\\)" + ", " + numberRegex + " secs\\]\\s*");
   }

   /**
    * Fills the shared last-pause fields from a one-line summary and stores one event, or two for a
    * cleanup. It returns false only when GC_EVENT does not match.
    */
   private boolean parseEventLine(String line) throws TaskException {
      Matcher matcher = GC_EVENT.matcher(line);
      if (!matcher.matches()) {
         return false;
      }

      this.timestamp = Double.parseDouble(matcher.group(1));
      String name = matcher.group(2).trim();
      // Without a before size, heap before is stored as 0, and a plain collection then gets type 0
      // instead of 2.
      boolean hasHeapBefore = matcher.group(3) != null;
      if (hasHeapBefore) {
         this.heapBefore = this.parseSize(matcher.group(3));
      } else {
         this.heapBefore = 0L;
      }

      this.heapAfter = this.parseSize(matcher.group(4));
      this.heapTotal = this.parseSize(matcher.group(5));
      this.duration = Double.parseDouble(matcher.group(6));

      // Strips parenthesised parts from the name; the text of an unlisted part is kept as the cause.
      int end = name.length();
      String cause = "";
      int open;
      // Scans the parenthesised parts from right to left; a '(' at index 0 is never examined.
      // Example: 'Full GC (System.gc)' finds '(' at 8 and ')' at 18, takes the cause 'System.gc'
      // and leaves the name 'Full GC'. The next search finds no '(' and the loop ends.
      while ((open = name.lastIndexOf('(', end)) > 0) {
         end = name.indexOf(')', open);
         String part = name.substring(open, end + 1);
         // Listed qualifiers stay in the name so that it can match the full pause names, and the
         // scan steps left past them. Example: 'GC pause (young) (initial-mark)' keeps both parts
         // and matches STRINGS[30].
         if (part.equals(STRINGS[21]) || part.equals(STRINGS[38]) || part.equals(STRINGS[35]) || part.equals(STRINGS[23])) {
            end = open - 1;
         } else {
            if (open + 1 < end) {
               cause = name.substring(open + 1, end);
            }

            // end is not reset after the cut, but lastIndexOf with a start index beyond the
            // shorter name searches the whole name.
            name = name.substring(0, open).trim().concat(name.substring(end + 1)).trim();
         }
      }

      // For plain collections, a System.gc cause gives type 14; otherwise the type is 2 with a
      // before size, or 0 without one.
      if (STRINGS[28].equals(name) || STRINGS[36].equals(name)) {
         if (STRINGS[34].equals(cause)) {
            this.eventType = 14;
         } else {
            this.eventType = hasHeapBefore ? 2 : 0;
         }

         this.storeEvent();
         return true;
      }

      if (STRINGS[32].equals(name)) {
         this.eventType = STRINGS[34].equals(cause) ? 14 : 15;
         // A full pause during a running concurrent cycle adds its time to concurrentPauses, so
         // the cycle's own duration leaves it out.
         if (this.inConcurrentCycle) {
            this.concurrentPauses += this.duration;
         }

         this.storeEvent();
         return true;
      }

      if (STRINGS[25].equals(name)) {
         this.eventType = 1;
         this.storeEvent();
         return true;
      }

      if (STRINGS[27].equals(name)) {
         this.eventType = 10;
         this.storeEvent();
         return true;
      }

      // Young, mixed, partial and initial-mark pauses are type 4, and they count against a running
      // cycle in the same way.
      if (STRINGS[0].equals(name) || STRINGS[31].equals(name) || STRINGS[37].equals(name)
            || STRINGS[30].equals(name) || STRINGS[29].equals(name)) {
         this.eventType = 4;
         if (this.inConcurrentCycle) {
            this.concurrentPauses += this.duration;
         }

         this.storeEvent();
         return true;
      }

      // These names become type 5 and are not added to concurrentPauses.
      if (STRINGS[33].equals(name) || STRINGS[20].equals(name) || STRINGS[24].equals(name)) {
         this.eventType = 5;
         this.storeEvent();
         return true;
      }

      // A cleanup stores its own type 30 event, then closes the cycle with a type 6 event stamped
      // at the cycle start. Example: start 10.0, cleanup at 12.0 taking 0.05, and pauses of 0.3
      // give an end of 12.05 and a duration of 12.05 - 10.0 - 0.3 = 1.75.
      if (STRINGS[26].equals(name)) {
         this.eventType = 30;
         this.storeEvent();
         this.eventType = 6;
         this.concurrentEnd = this.timestamp + this.duration;
         this.timestamp = this.concurrentStart;
         this.duration = this.concurrentEnd - this.concurrentStart - this.concurrentPauses;
         this.inConcurrentCycle = false;
         this.concurrentPauses = 0.0D;
         this.concurrentStart = 0.0D;
         this.storeEvent();
         return true;
      }

      // Any other name that fits the summary pattern stops parsing with TaskException code 1, and
      // the line never reaches the later parsers.
      throw new TaskException(1, STRINGS[22] + name);
   }

   /**
    * Drops the last character as the unit and converts to bytes: '512K' gives 524288 and '3M'
    * gives 3145728.
    */
   private long parseSize(String text) {
      long size = Long.parseLong(text.substring(0, text.length() - 1)) * 1024L;
      if (text.endsWith("M")) {
         size *= 1024L;
      }

      return size;
   }

   /**
    * Outside a heap block, this adds a fresh event to the list on each call without keeping it in
    * current. Inside a block it returns current until current has a positive heap total. After
    * that, current is added to events and a fresh event takes its place, so a second pause in one
    * block gets its own entry.
    */
   private MemoryStats currentEvent() {
      if (this.current == null) {
         MemoryStats event = new MemoryStats();
         this.events.add(event);
         return event;
      }

      if (this.current.getHeapTotal() > 0L) {
         this.events.add(this.current);
         MemoryStats event = new MemoryStats();
         this.current = event;
         return event;
      }

      return this.current;
   }

   /**
    * Copies every last-pause field, including timestampText, into the chosen event.
    * parsePhaseHeapLine writes its own fields instead and leaves the date text unset.
    */
   private void storeEvent() {
      MemoryStats event = this.currentEvent();
      event.setType(this.eventType);
      event.setTimestamp(this.timestamp);
      event.setTimestampText(this.timestampText);
      event.setDuration(this.duration);
      event.setHeapBefore(this.heapBefore);
      event.setHeapAfter(this.heapAfter);
      event.setHeapTotal(this.heapTotal);
   }

   /**
    * Stores a generation's capacity and used bytes in current, in the before or after fields as
    * beforeSection says. Example: 'total 76288K, used 3932K' gives a capacity of 78118912 and used
    * 4026368.
    */
   private boolean parseGenerationLine(String line) {
      Matcher matcher = GENERATION.matcher(line);
      if (!matcher.matches()) {
         matcher = GENERATION_ALT.matcher(line);
         if (!matcher.matches()) {
            return false;
         }
      }

      long capacity;
      long used;
      boolean extended = false;
      String name = matcher.group(1);
      // For Metaspace, the capacity is taken from the reserved figure in group 5, not from the
      // capacity figure.
      if (STRINGS[41].equals(name)) {
         used = Long.parseLong(matcher.group(2)) * 1024L;
         capacity = Long.parseLong(matcher.group(5)) * 1024L;
         extended = true;
      } else {
         capacity = Long.parseLong(matcher.group(2)) * 1024L;
         used = Long.parseLong(matcher.group(3)) * 1024L;
      }

      // Outside a heap block the line is still consumed but nothing is stored, and the marker
      // check below is skipped.
      if (this.current == null) {
         return true;
      }

      this.current.addFlag(2);
      if (extended) {
         this.current.setThirdGenCapacity(capacity);
         if (this.beforeSection) {
            this.current.setThirdGenUsedBefore(used);
         } else {
            this.current.setThirdGenUsedAfter(used);
         }
      } else if (STRINGS[40].equals(name) || STRINGS[39].equals(name) || STRINGS[44].equals(name) || STRINGS[43].equals(name)) {
         this.current.setFirstGenCapacity(capacity);
         if (this.beforeSection) {
            this.current.setFirstGenUsedBefore(used);
         } else {
            this.current.setFirstGenUsedAfter(used);
         }
      } else if (STRINGS[45].equals(name) || STRINGS[42].equals(name) || STRINGS[46].equals(name)) {
         this.current.setSecondGenCapacity(capacity);
         if (this.beforeSection) {
            this.current.setSecondGenUsedBefore(used);
         } else {
            this.current.setSecondGenUsedAfter(used);
         }
      }

      if (!this.generationMarkerSeen && STRINGS[47].equals(name)) {
         this.generationMarkerSeen = true;
      }

      return true;
   }

   /**
    * Builds a long from the hex digits after an optional '0x': '0xf5580000' gives 4116185088.
    * Sixteen digits with the top bit set wrap to a negative value under long arithmetic.
    */
   private long parseHex(String text) {
      String digits = text.startsWith(STRINGS[48]) ? text.substring(2) : text;
      long value = 0L;

      for (int index = 0; index < digits.length(); ++index) {
         value = value * 16L + Character.digit(digits.charAt(index), 16);
      }

      return value;
   }

   /**
    * Derives a space's sizes from its addresses: capacity is end minus start, and used is top
    * minus start. Example: start 0x1000, top 0x1800 and end 0x2000 give used 2048 and capacity
    * 4096 bytes.
    */
   private boolean parseAddressRangeLine(String line) {
      Matcher matcher = ADDRESS_RANGE.matcher(line);
      if (!matcher.matches()) {
         return false;
      }

      String name = matcher.group(1);
      long start = this.parseHex(matcher.group(2));
      long top = this.parseHex(matcher.group(3));
      long capacity = this.parseHex(matcher.group(4)) - start;
      long used = top - start;
      if (this.current == null) {
         return true;
      }

      this.current.addFlag(2);
      // Eden fills the first space fields and 'from' the second; other spaces, such as 'to', are
      // consumed without storing sizes.
      if (STRINGS[19].equals(name)) {
         this.current.setFirstSpaceCapacity(capacity);
         if (this.beforeSection) {
            this.current.setFirstSpaceUsedBefore(used);
         } else {
            this.current.setFirstSpaceUsedAfter(used);
         }

         return true;
      }

      if (STRINGS[18].equals(name)) {
         this.current.setSecondSpaceCapacity(capacity);
         if (this.beforeSection) {
            this.current.setSecondSpaceUsedBefore(used);
         } else {
            this.current.setSecondSpaceUsedAfter(used);
         }
      }

      return true;
   }

   /**
    * '{Heap before' opens a block, 'Heap after' switches to the after fields, and a blank line or
    * a line starting with '}' closes the block. Any other line returns false.
    */
   private boolean parseHeapBlockLine(String line, int lineNumber) {
      String trimmed = line.trim();
      if (!trimmed.equals("") && !trimmed.startsWith(STRINGS[14])) {
         if (trimmed.startsWith(STRINGS[9]) || trimmed.startsWith(STRINGS[3])) {
            // With assertions off, a second opening line replaces the open event. That event then
            // reaches events only if currentEvent had already added it.
            assert this.current == null : STRINGS[17];
            this.current = new MemoryStats();
            this.beforeSection = true;
            return true;
         }

         if (trimmed.startsWith(STRINGS[2]) || trimmed.startsWith(STRINGS[7])) {
            this.beforeSection = false;
            return true;
         }

         return false;
      }

      // Finishes the current block; it is kept only if none of its sizes is negative.
      boolean valid = true;
      // A blank line outside a block ends up here too: it logs a warning and is still reported as
      // consumed.
      if (this.current == null) {
         valid = false;
         logger.warning(STRINGS[4] + lineNumber + STRINGS[16]);
      } else {
         if (this.current.getHeapTotal() < 0L) {
            valid = false;
            logger.warning(STRINGS[4] + lineNumber + STRINGS[11] + this.current.getHeapTotal() + STRINGS[15]);
         }

         if (this.current.getFirstSpaceCapacity() < 0L) {
            valid = false;
            logger.warning(STRINGS[4] + lineNumber + STRINGS[10] + this.current.getFirstSpaceCapacity() + STRINGS[13]);
         }

         if (this.current.getSecondSpaceCapacity() < 0L) {
            valid = false;
            logger.warning(STRINGS[4] + lineNumber + STRINGS[5] + this.current.getSecondSpaceCapacity() + STRINGS[13]);
         }

         if (this.current.getFirstGenCapacity() < 0L) {
            valid = false;
            logger.warning(STRINGS[4] + lineNumber + STRINGS[12] + this.current.getFirstGenCapacity() + STRINGS[13]);
         }

         // The second and third generations reject the block only when both capacities are
         // negative.
         if (this.current.getSecondGenCapacity() < 0L && this.current.getThirdGenCapacity() < 0L) {
            valid = false;
            logger.warning(STRINGS[4] + lineNumber + STRINGS[8] + this.current.getSecondGenCapacity() + STRINGS[6] + this.current.getThirdGenCapacity() + STRINGS[13]);
         }
      }

      if (valid) {
         this.events.add(this.current);
      }

      this.current = null;
      this.beforeSection = true;
      return true;
   }

   /**
    * Tracks the start and abort of a concurrent cycle from untimed phase lines; other untimed
    * phases are consumed without effect.
    */
   private boolean parseConcurrentLine(String line) {
      String trimmed = line.trim();
      Matcher matcher = CONCURRENT_PHASE.matcher(trimmed);
      if (!matcher.matches()) {
         return false;
      }

      String phase = matcher.group(2);
      if (STRINGS[50].equals(phase)) {
         this.concurrentStart = Double.parseDouble(matcher.group(1));
         this.inConcurrentCycle = true;
         this.concurrentPauses = 0.0D;
         return true;
      }

      if (STRINGS[49].equals(phase)) {
         // A mark start opens a cycle only when none is pending, so an earlier root-region scan
         // start stays the cycle start. A start logged at uptime 0.000 leaves the pending marker
         // at 0.0, so it counts as no start.
         if (this.concurrentStart != 0.0D) {
            return true;
         }

         this.concurrentStart = Double.parseDouble(matcher.group(1));
         this.inConcurrentCycle = true;
         this.concurrentPauses = 0.0D;
         return true;
      }

      // An abort closes the cycle with a type 7 event that runs from the start to the abort time,
      // minus pauses, floored at zero. Example: start 5.0, abort 5.4 and pauses 0.6 give -0.2,
      // which is stored as 0.
      if (STRINGS[52].equals(phase)) {
         this.eventType = 7;
         this.timestamp = this.concurrentStart;
         this.concurrentEnd = Double.parseDouble(matcher.group(1));
         this.duration = this.concurrentEnd - this.concurrentStart - this.concurrentPauses;
         this.duration = this.duration < 0.0D ? 0.0D : this.duration;
         // Heap before takes the last pause's heap after, so the event shows no change in the
         // heap; heap total keeps the last pause's value.
         this.heapBefore = this.heapAfter;
         this.storeEvent();
         this.inConcurrentCycle = false;
         this.concurrentPauses = 0.0D;
         this.concurrentStart = 0.0D;
      }

      return true;
   }

   /**
    * Only a concurrent mark end stores an event: type 29, with its own time and duration and the
    * last pause's sizes. Other timed phases are consumed.
    */
   private boolean parseTimedPhaseLine(String line) {
      String trimmed = line.trim();
      Matcher matcher = TIMED_PHASE.matcher(trimmed);
      if (!matcher.matches()) {
         return false;
      }

      String phase = matcher.group(2);
      if (STRINGS[1].equals(phase)) {
         this.eventType = 29;
         this.timestamp = Double.parseDouble(matcher.group(1));
         this.duration = Double.parseDouble(matcher.group(3));
         this.storeEvent();
      }

      if (!this.phaseMarkerSeen && STRINGS[0].equals(phase)) {
         this.phaseMarkerSeen = true;
      }

      return true;
   }

   /**
    * Records the start time and type of a pause broken by a concurrent entry, so that
    * parsePhaseHeapLine can finish it. A name outside the three lists leaves phaseType at its
    * earlier value.
    */
   private boolean parsePhaseStartLine(String line) {
      String trimmed = line.trim();
      Matcher matcher = PHASE_START.matcher(trimmed);
      if (!matcher.matches()) {
         return false;
      }

      this.phaseTimestamp = Double.parseDouble(matcher.group(1));
      this.phaseName = matcher.group(2);
      if (STRINGS[32].equals(this.phaseName)) {
         this.phaseType = 15;
      } else if (STRINGS[0].equals(this.phaseName) || STRINGS[31].equals(this.phaseName) || STRINGS[37].equals(this.phaseName)
            || STRINGS[30].equals(this.phaseName) || STRINGS[29].equals(this.phaseName)) {
         this.phaseType = 4;
      } else if (STRINGS[33].equals(this.phaseName) || STRINGS[20].equals(this.phaseName) || STRINGS[24].equals(this.phaseName)
            || STRINGS[51].equals(this.phaseName)) {
         this.phaseType = 5;
      }

      // The embedded phase opens a cycle under the same rules as parseConcurrentLine: a
      // root-region scan start always does, and a mark start only when no start is pending.
      if (STRINGS[50].equals(matcher.group(4))) {
         this.concurrentStart = Double.parseDouble(matcher.group(3));
         this.inConcurrentCycle = true;
         this.concurrentPauses = 0.0D;
         return true;
      }

      if (STRINGS[49].equals(matcher.group(4)) && this.concurrentStart == 0.0D) {
         this.concurrentStart = Double.parseDouble(matcher.group(3));
         this.inConcurrentCycle = true;
         this.concurrentPauses = 0.0D;
      }

      return true;
   }

   private boolean parsePhaseHeapLine(String line) {
      String trimmed = line.trim();
      Matcher matcher = PHASE_HEAP.matcher(trimmed);
      if (!matcher.matches()) {
         return false;
      }

      // The sizes and seconds come from the tail, while the type and start time come from the
      // matching parsePhaseStartLine call.
      this.phaseHeapBefore = this.parseSize(matcher.group(2));
      this.phaseHeapAfter = this.parseSize(matcher.group(3));
      this.phaseHeapTotal = this.parseSize(matcher.group(4));
      this.phaseDuration = Double.parseDouble(matcher.group(5));
      MemoryStats event = this.currentEvent();
      event.setType(this.phaseType);
      event.setTimestamp(this.phaseTimestamp);
      event.setDuration(this.phaseDuration);
      event.setHeapBefore(this.phaseHeapBefore);
      event.setHeapAfter(this.phaseHeapAfter);
      event.setHeapTotal(this.phaseHeapTotal);
      // The pause counts against a running cycle, just as one-line pauses do.
      if (this.inConcurrentCycle) {
         this.concurrentPauses += this.phaseDuration;
      }

      return true;
   }

   // Seconds since the first timestamp seen; the first one itself yields 0.
   private double toElapsedSeconds(String text) {
      // Turning the separators into spaces lets the tokenizer yield year, month, day and time. The
      // zone offset becomes a later token that is never read, so offsets play no part in the
      // difference.
      String normalized = text.replace('-', ' ').replace('+', ' ').replace('T', ' ').replace('F', ' ');
      StringTokenizer tokenizer = new StringTokenizer(normalized);
      int year = Integer.parseInt(tokenizer.nextToken());
      int month = Integer.parseInt(tokenizer.nextToken());
      int day = Integer.parseInt(tokenizer.nextToken());
      String time = tokenizer.nextToken();
      StringTokenizer timeTokenizer = new StringTokenizer(time, ":");
      int hour = Integer.parseInt(timeTokenizer.nextToken());
      int minute = Integer.parseInt(timeTokenizer.nextToken());
      double seconds = Double.parseDouble(timeTokenizer.nextToken());
      int second = (int)seconds;
      // Seconds written as '05.123' split into second 5 and 123 milliseconds, rounded to the
      // nearest millisecond.
      int millis = (int)Math.round((seconds - second) * 1000.0D);
      if (this.startTime == null) {
         this.startTime = Calendar.getInstance();
         // Clearing the calendar before setting it keeps fields of the current time out of the
         // instant.
         this.startTime.clear();
         this.startTime.set(year, month - 1, day, hour, minute, second);
         this.startTime.set(Calendar.MILLISECOND, millis);
         return 0.0D;
      }

      Calendar calendar = Calendar.getInstance();
      calendar.clear();
      calendar.set(year, month - 1, day, hour, minute, second);
      calendar.set(Calendar.MILLISECOND, millis);
      // Both instants use the default time zone from Calendar.getInstance. Example: a stamp one
      // minute and 0.5 s after the first returns 60.5.
      return (double)(calendar.getTimeInMillis() - this.startTime.getTimeInMillis()) / 1000.0D;
   }

   /**
    * Returns true when some parser used the line and false when none did. A TaskException from
    * parseEventLine passes through.
    */
   public boolean parseLine(String line, int lineNumber) throws TaskException {
      ++this.lineCount;
      if (this.lineCount == 1 && line.startsWith(STRINGS[54])) {
         // Version header: reads major and minor version numbers.
         int start = line.indexOf(STRINGS[57]) + 5;
         // The version runs from just after 'JRE (' to the next ')'. A major of 1 with a minor of
         // 8 or more, or any major above 1, sets modernFormat.
         String version = line.substring(start, start + line.substring(start).indexOf(")"));
         StringTokenizer tokenizer = new StringTokenizer(version, ".");
         int major = Integer.parseInt(tokenizer.nextToken());
         int minor = Integer.parseInt(tokenizer.nextToken());
         if (major > 1 || (major == 1 && minor >= 8)) {
            this.modernFormat = true;
         }

         this.headerSeen = true;
         return true;
      }

      if (this.headerSeen) {
         // These two lines are skipped only at positions 2 and 3 after a header; anywhere else
         // they pass through the parsers like any other line.
         if (this.lineCount == 2 && line.startsWith(STRINGS[58])) {
            return true;
         }

         if (this.lineCount == 3 && line.startsWith(STRINGS[56])) {
            return true;
         }
      }

      String fullLine = line;
      Matcher matcher = TIMESTAMP.matcher(line);
      if (matcher.matches()) {
         String stamp = matcher.group(1);
         this.timestampText = stamp;
         if (TIMESTAMP_WITH_UPTIME.matcher(line).matches()) {
            // With an uptime after the stamp, only the stamp and its ': ' are stripped, which
            // leaves the uptime at the front.
            line = line.substring(stamp.length() + 2);
         } else {
            double elapsed = this.toElapsedSeconds(stamp);
            // Locale.ROOT keeps the decimal separator a dot, which numberRegex needs. A stamp 60.5
            // s after the first makes the line '60.500' plus the text that followed the stamp, and
            // fullLine keeps the stamp in front.
            line = String.format(Locale.ROOT, STRINGS[55], Double.valueOf(elapsed)).concat(line.substring(stamp.length()));
            fullLine = stamp.concat(STRINGS[53]).concat(line);
         }
      }

      // Order matters: the first parser that accepts the line wins, and the pause summary is tried
      // before everything else.
      if (this.parseEventLine(line)
            || this.parseGenerationLine(line)
            || this.parseAddressRangeLine(line)
            || this.parseHeapBlockLine(line, lineNumber)
            || this.parseConcurrentLine(line)
            || this.parseTimedPhaseLine(line)
            || this.parsePhaseStartLine(line)
            || this.parsePhaseHeapLine(line)) {
         return true;
      }

      // The line goes to StatsParser with its date stamp still on. Outside a heap block,
      // currentEvent adds a new event just to carry the details.
      if (this.statsParser.accept(fullLine)) {
         if (this.statsParser.isSet()) {
            this.currentEvent().setDetails(this.statsParser.stats);
         }

         return true;
      }

      return false;
   }

   public List getEvents() {
      // A read-only view of the live list, so events parsed later also appear in it.
      return Collections.unmodifiableList(this.events);
   }

   /**
    * Builds a new list and folds a type 15 event into the type 1 or 2 event it continues: the heap
    * size must match across the join and the gap must be under 1 ms. Example: a previous event at
    * 10.000 lasting 0.020 and the next at 10.020 leave a gap of 0, so they merge into one type 12
    * event.
    */
   public List getMergedEvents() {
      List merged = new ArrayList<>(this.events.size());
      MemoryStats previous = null;
      MemoryStats.setModernFormat(this.modernFormat);

      for (MemoryStats event : (List<MemoryStats>) this.events) {
         // A type 15 event that directly continues a type 1 or 2 event is folded into it.
         if (previous != null
               && (previous.getType() == 2 || previous.getType() == 1)
               && event.getType() == 15
               && previous.getHeapAfter() == event.getHeapBefore()
               && event.getTimestamp() - previous.getTimestamp() - previous.getDuration() < 0.001D) {
            // Merging edits the stored event itself, so getEvents shows type 12 and the combined
            // values afterwards.
            previous.setType(12);
            previous.setHeapAfter(event.getHeapAfter());
            previous.setHeapTotal(event.getHeapTotal());
            previous.setDuration(previous.getDuration() + event.getDuration());
            // Flag 2 carries the after-GC space and generation readings; flag 4 also carries the
            // generations' before readings.
            if (event.hasFlag(2)) {
               previous.addFlag(2);
               previous.setFirstSpaceCapacity(event.getFirstSpaceCapacity());
               previous.setFirstSpaceUsedAfter(event.getFirstSpaceUsedAfter());
               previous.setSecondSpaceCapacity(event.getSecondSpaceCapacity());
               previous.setSecondSpaceUsedAfter(event.getSecondSpaceUsedAfter());
               previous.setFirstGenCapacity(event.getFirstGenCapacity());
               previous.setFirstGenUsedAfter(event.getFirstGenUsedAfter());
               previous.setSecondGenCapacity(event.getSecondGenCapacity());
               previous.setSecondGenUsedAfter(event.getSecondGenUsedAfter());
               previous.setThirdGenCapacity(event.getThirdGenCapacity());
               previous.setThirdGenUsedAfter(event.getThirdGenUsedAfter());
            }

            if (event.hasFlag(4)) {
               previous.addFlag(4);
               previous.setFirstGenCapacity(event.getFirstGenCapacity());
               previous.setFirstGenUsedAfter(event.getFirstGenUsedAfter());
               previous.setFirstGenUsedBefore(event.getFirstGenUsedBefore());
               previous.setSecondGenCapacity(event.getSecondGenCapacity());
               previous.setSecondGenUsedAfter(event.getSecondGenUsedAfter());
               previous.setSecondGenUsedBefore(event.getSecondGenUsedBefore());
               previous.setThirdGenCapacity(event.getThirdGenCapacity());
               previous.setThirdGenUsedAfter(event.getThirdGenUsedAfter());
               previous.setThirdGenUsedBefore(event.getThirdGenUsedBefore());
            }

            // Clearing previous stops a third event from folding into the merged one; the folded
            // event is never added to the result.
            previous = null;
            continue;
         }

         merged.add(event);
         previous = event;
      }

      return merged;
   }

   public boolean hasMarkers() {
      // True once a 'garbage-first heap' generation line inside a heap block, or a timed 'GC pause
      // (young)' line, has been seen.
      return this.phaseMarkerSeen || this.generationMarkerSeen;
   }

   // First step of string decoding: masks single-character strings.
   private static char[] prepare(String text) {
      // Empty input gives an empty array and input of two or more characters returns its own chars
      // unchanged. Only a single character is XORed here, and decode then applies its key on top.
      if (text.length() == 0) return new char[0];
      char[] chars = text.toCharArray();
      int length;
      do {
         length = chars.length;
         if (length >= 2) {
            return chars;
         }
      } while (length == 0);

      chars[0] ^= 0x6e;
      return chars;
   }

   // Second step of string decoding: XORs with a repeating five-value key.
   private static String decode(char[] chars) {
      // Each character is XORed with the key chosen by its index modulo 5. The result is interned,
      // so equal results share one String instance.
      for (int index = 0; index < chars.length; ++index) {
         int key;
         switch (index % 5) {
            case 0:
               key = 93;
               break;
            case 1:
               key = 51;
               break;
            case 2:
               key = 59;
               break;
            case 3:
               key = 114;
               break;
            default:
               key = 110;
               break;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      return new String(chars).intern();
   }
}
