/*
 * Abstract base for a record read from text. The static create factory picks a subclass by kind,
 * and load hands the reader to a subclass-supplied LineReader, turning runtime failures into error
 * reports on the Listener. Subclasses fill protected state (tree, columns, inputs, fields, extras,
 * outputs, rows), which the getters expose and which the label, status, validation and statistics
 * steps read. A calibration model (fitCurve*, accumulate, updateRatio, estimate) turns open and
 * closed counts into a time estimate. Static helpers parse numbers, hex and quoted or bracketed
 * strings, and static initialisation builds the texts table, the version string and an
 * eight-colour palette.
 */
package com.hp.jmeter.core;

import com.hp.cli.Launcher;
import com.hp.collections.Messages;
import com.hp.common.base.collections.Tokenizer;
import com.hp.common.base.session.Session;
import com.hp.b.a.tasks.Endpoint;
import com.hp.b.a.tasks.LookupTable;
import com.hp.b.a.tasks.MethodKey;
import com.hp.b.a.tasks.NamedNode;
import com.hp.b.a.tasks.Owner;
import com.hp.common.base.tasks.ParseException;
import com.hp.helpviewer.desktop.support.PayloadHolder;
import com.hp.jmeter.view.Listener;
import com.hp.jmeter.timeline.ColorTable;
import com.hp.jmeter.timeline.ValueBuffer;
import java.io.BufferedReader;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;



/**
 * Extends Endpoint and reports kind 11 and category 2. It implements PayloadHolder by keeping one
 * tag object behind both the tag and the value accessors.
 */
public abstract class RecordParser extends Endpoint implements PayloadHolder {

  private static Logger log = Launcher.getLogger();

  public static final float[] coefficients =
      {0.0F, 1.6F, 0.03F, -0.01F, 0.0F,
       0.09F, 0.0F, 0.27F, 4.0F, 2.5F,
       0.0F, 2.0F, 3.2F, 1.0F, 1.6F};

  /**
   * Set to 11 by the constructor and returned by getKind.
   */
  private int kind;
  private boolean active;
  private static String version;
  /**
   * Filled once in the static block below; subclasses pass it to createStyle.
   */
  protected static final ColorTable palette;

  static {
    version = Messages.lookup(decodeString(decodeChars("")));
    // Each addColor call pairs a slot index with an integer colour value and a looked-up label;
    // slots 8 and 1 through 7 are registered.
    palette = new ColorTable(8, 15);
    palette.addColor(8, 16724787,
        Messages.lookup(decodeString(decodeChars(""))));
    palette.addColor(1, 16755251,
        Messages.lookup(decodeString(decodeChars(""))));
    palette.addColor(2, 16777011,
        Messages.lookup(decodeString(decodeChars(""))));
    palette.addColor(3, 8947967,
        Messages.lookup(decodeString(decodeChars(""))));
    palette.addColor(4, 8978312,
        Messages.lookup(decodeString(decodeChars(""))));
    palette.addColor(5, 3407871,
        Messages.lookup(decodeString(decodeChars(""))));
    palette.addColor(6, 13421772,
        Messages.lookup(decodeString(decodeChars(""))));
    palette.addColor(7, 16777215,
        Messages.lookup(decodeString(decodeChars(""))));
  }



  /**
   * Passes 11 to Endpoint and also stores 11 in kind; scale starts at 1.0.
   */
  protected RecordParser(String title, String path, Session session) {

    super(session, 11);
    this.path = path;
    this.title = title;
    scale = 1.0F;
    kind = 11;
  }



  /**
   * Precondition: rows is non-null, or keySet throws. Each binding without a target gets a
   * ListNode holder built from its Long key and a LookupTable carrying texts[32], with 4 as the
   * last argument.
   */
  private void resetRows() {
    for(Iterator i = rows.keySet().iterator(); i.hasNext();) {
      Long key = (Long) i.next();
      Integer count = ((Binding) rows.get(key)).getRefCount();
      Binding2 target = ((Binding) rows.get(key)).getTarget();

      if(target == null) {
        ListNode holder = new ListNode(key, new LookupTable(null,
            texts[32]), 4);
        ((Binding) rows.get(key)).addHolder(holder);
      }

      if(count == null) {
        count = new Integer(0);
      }

    }
    // An empty map is replaced by null, so getRows returns null afterwards rather than an empty
    // map.
    if(rows.size() == 0) {
      rows = null;
    }
  }


  /**
   * A null line is reported and yields null before kind is looked at. Kind 0 builds a
   * PercentileBreakdown, kind 1 an ExtendedRecord (the only one given the line), and any other
   * kind returns null.
   */
  public static RecordParser create(BufferedReader reader, String line,
      int index, String title, String path, Listener info, Session session,
      int kind) {


    RecordParser resource;

    if(line == null) {
      info.reportError(Messages.lookup(texts[9]));
      return null;
    }
    resource = null;
    switch(kind) {

      default:
        return resource;

      case 0:
        return new PercentileBreakdown(title, path, session);

      case 1:
        return new ExtendedRecord(line, title, path, session);
    }

  }

  /**
   * Returns whatever the subclass reader's read returns. Out-of-memory, null-pointer and index
   * errors are caught and reported, and the method then returns false. With assertions enabled,
   * the assert in the last three handlers throws AssertionError before the report is made. Other
   * exceptions propagate.
   */
  public boolean load(BufferedReader reader, String line, int index,
      long size, Listener info) {
    boolean result = false;


    LineReader build = createReader(reader, info);
    try {
      return build.read(line, index, size);
    } catch(OutOfMemoryError e) {
      e = null;
      // Requests a collection before reporting, since the failed read may have left large partial
      // data unreachable.
      System.gc();
      info.reportError(Messages.lookup(texts[30]));
    } catch(NullPointerException e) {
      e.printStackTrace();
      assert false : texts[29];
      info.reportError(Messages.lookup(texts[26]));
    } catch(ArrayIndexOutOfBoundsException e) {
      e.printStackTrace();
      assert false : texts[28];
      info.reportError(Messages.lookup(texts[26]));
    } catch(StringIndexOutOfBoundsException e) {
      e.printStackTrace();
      assert false : texts[27];
      info.reportError(Messages.lookup(texts[26]));
    }
    return result;
  }

  /**
   * Called once per load; the returned reader does all line parsing for that load.
   */
  protected abstract LineReader createReader(BufferedReader reader,
      Listener info);

  public abstract ValueBuffer layoutFor(Source source);



  /**
   * Builds a ValueBuffer over the given palette with slot 6 preset to 1.0.
   */
  protected final ValueBuffer createStyle(ColorTable palette) {

    ValueBuffer style = new ValueBuffer(palette);
    style.put(6, 1.0F);
    return style;
  }

  /**
   * Drops everything up to the first space. It then maps a three-letter month code to 0 (Jan)
   * through 11 (Dec) and reads a two-character field, three two-digit fields and a trailing
   * number. For example, 'Mar  5 14:07:09 7' gives end 2, condition 5, entries 14, 7 and 9, and
   * depth 7. Any unknown code, short line or bad number yields null.
   */
  protected ParsedRecord parseEntry(String line) {
    int end = 11;

    if(line == null) {
      return null;
    } else {
      int start = line.indexOf(' ');
      if(start < 0) {
        return null;
      }
      line = line.substring(start + 1);
      try {
        // the three-letter code selects the record type
        String code = line.substring(0, 3);
        if(code.equals(texts[21])) {
          end = 0;
        } else if(code.equals(texts[14])) {
          end = 1;
        } else if(code.equals(texts[18])) {
          end = 2;
        } else if(code.equals(texts[16])) {
          end = 3;
        } else if(code.equals(texts[17])) {
          end = 4;
        } else if(code.equals(texts[19])) {
          end = 5;
        } else if(code.equals(texts[20])) {
          end = 6;
        } else if(code.equals(texts[23])) {
          end = 7;
        } else if(code.equals(texts[22])) {
          end = 8;
        } else if(code.equals(texts[25])) {
          end = 9;
        } else if(code.equals(texts[15])) {
          end = 10;
        } else if(code.equals(texts[24])) {
          end = 11;
        } else {
          return null;
        }

        // Skips the code and its separator; the next two characters are the space-padded condition
        // field.
        line = line.substring(4);
        start = line.indexOf(' ', 2);
        if(start < 0) {
          return null;
        }

        int condition = Integer.parseInt(line.substring(0, 2).trim());
        // Skips the condition field and one separator, leaving text like '14:07:09 7', whose
        // fields sit at fixed offsets 0, 3, 6 and 9.
        line = line.substring(3);

        int entry1 = Integer.parseInt(line.substring(0, 2));
        int entry2 = Integer.parseInt(line.substring(3, 5));
        int entry3 = Integer.parseInt(line.substring(6, 8));
        int depth = Integer.parseInt(line.substring(9));
        return new ParsedRecord(this, depth, end, condition, entry1, entry2,
            entry3);

      } catch(NumberFormatException e) {
      } catch(IndexOutOfBoundsException e) {
      }

      return null;
    }

  }

  /**
   * Finds the first occurrence of token, skips spaces, then takes the run of digits and '-'
   * characters. For example, 'count = 42 ms' with token '=' gives 42. A missing token throws
   * ParseException(2); a run that is not a valid number throws NumberFormatException.
   */
  protected static final int parseIntAfter(String line, String token)
        throws NumberFormatException, ParseException {
    int start = line.indexOf(token);
    if(start < 0) {
      throw new ParseException(2);
    } else {
      int inside = start + token.length();
      int len = line.length();
      for(; inside < len; inside++) {
        char ch = line.charAt(inside);
        if(ch == ' ') {
          continue;
        }
        break;
      }

      int entry;
      for(entry = inside; entry < len; entry++) {
        char ch_24_ = line.charAt(entry);
        if(ch_24_ <= 57 && ch_24_ >= 48 || ch_24_ == 45) {
          continue;
        }
        break;
      }

      return Integer.parseInt(line.substring(inside, entry));
    }
  }

  /**
   * Same scan as parseIntAfter but parsed as a long, for values beyond the int range.
   */
  protected static final long parseLongAfter(String line, String token)
        throws NumberFormatException, ParseException {
    int start = line.indexOf(token);
    if(start < 0) {
      throw new ParseException(2);
    } else {
      int inside = start + token.length();
      int len = line.length();
      for(; inside < len; inside++) {
        char ch = line.charAt(inside);
        if(ch == ' ') {
          continue;
        }
        break;
      }

      int entry;
      for(entry = inside; entry < len; entry++) {
        char ch_25_ = line.charAt(entry);
        if(ch_25_ <= 57 && ch_25_ >= 48 || ch_25_ == 45) {
          continue;
        }
        break;
      }

      return Long.parseLong(line.substring(inside, entry));
    }
  }

  // Digits are accumulated as a negative value so that the minimum value parses too.
  protected static final long parseLong(char line[], int start, int inside)
        throws NumberFormatException {
    boolean negative = false;
    int pos = start;
    char ch = line[pos];
    if(ch == '-') {
      negative = true;
      pos++;
    } else if(ch == '+') {
      pos++;
    }

    // len counts digits after the sign. Runs of ten or more digits use long arithmetic, and
    // shorter ones use int, since nine digits always fit. For example, '+1234567890' has len 10
    // and takes the long path.
    int len = inside - pos;
    if(len >= 10) {
      long result = 0L;
      for(; pos < inside; pos++) {
        int digit = line[pos] - '0';
        if(digit < 0 || digit > 9) {
          throw new NumberFormatException(new String(line, start, inside
              - start));
        }
        result = 10L * result - digit;
      }

      return negative ? result : -result;
    } else {
      int result = 0;
      for(; pos < inside; pos++) {
        int digit = line[pos] - '0';
        if(digit < 0 || digit > 9) {
          throw new NumberFormatException(new String(line, start, inside
              - start));
        }
        // Example: '-123' steps through 0, -1, -12, -123, and negative keeps -123; '123' returns
        // the negation, 123.
        result = 10 * result - digit;
      }

      return negative ? result : -result;
    }
  }

  /**
   * Same negative accumulation as parseLong, in int only. A lone sign leaves the loop unrun and
   * returns 0.
   */
  protected static final int parseInt(char line[], int start, int inside)
        throws NumberFormatException {
    boolean negative = false;
    int pos = start;
    char ch = line[pos];
    if(ch == '-') {
      negative = true;
      pos++;
    } else if(ch == '+') {
      pos++;
    }

    int result = 0;
    for(; pos < inside; pos++) {
      int digit = line[pos] - '0';
      if(digit < 0 || digit > 9) {
        throw new NumberFormatException(new String(line, start, inside
            - start));
      }
      result = 10 * result - digit;
    }

    return negative ? result : -result;
  }

  /**
   * Each hex digit shifts in four bits, so at most 16 digits fit in 64 bits. For example, 'ff'
   * gives 255 and sixteen 'f' digits give -1. The loop ends through the break once i reaches len.
   */
  public static final long parseHex(String input)
        throws NumberFormatException {
    int len = input.length();
    if(len > 16) {
      throw new NumberFormatException();
    }

    long n = 0L;
    int i = 0;
    do {
      if(i >= len) {
        break;
      }
      n <<= 4;
      int digit = Character.digit(input.charAt(i), 16);
      if(digit < 0) {
        throw new NumberFormatException();
      }
      n |= digit;
    } while(++i != 0);

    return n;
  }


  /**
   * Returns the single token when Tokenizer splits str into exactly one. Otherwise, text starting
   * with texts[3] ('[L') loses its first two characters and its last one, is unwrapped
   * recursively, and gets texts[2] ('[]') appended. For example, '[Ljava.lang.String;' becomes
   * 'java.lang.String[]' if the inner text splits into one token. Anything else throws
   * ParseException(2).
   */
  protected static final String unwrap(String str) throws ParseException {
    boolean flag = false;
    Vector v = new Vector();

    try {
      Tokenizer.split(str, v);
      if(v.size() != 1) {
        flag = true;
      }
    } catch(ParseException e) {
      flag = true;
    }

    if(!flag) {
      return (String) v.elementAt(0);
    }
    if(str.startsWith(texts[3]) && str.endsWith("")) {
      return unwrap(str.substring(2, str.length() - 1))
          + texts[2];
    }
    throw new ParseException(2);
  }

  /**
   * Trims, then strips one pair of surrounding double quotes only when the trimmed length exceeds
   * 2. So '"a"' becomes a, while '""' is returned unchanged.
   */
  protected static final String unquote(String s) {
    String temp = s.trim();
    if(temp != null && temp.length() > 2) {
      if(temp.charAt(0) == '"'
          && temp.charAt(temp.length() - 1) == '"') {
        return temp.substring(1, temp.length() - 1);
      }
    }
    return temp;
  }


  public final Section getTree() {
    return tree;
  }

  public final Header2 getHeader() {
    return header;
  }

  public final String getTitle() {
    return title;
  }

  public final String getPath() {
    return path;
  }

  public final String getLabel() {
    return label;
  }

  public final String getSubtitle() {
    return subtitle;
  }

  public final String getStatus() {
    return status;
  }

  public final String getNote() {
    return note;
  }

  /**
   * Returns fields, the array scanInputFlags matches with getName(true), not inputs.
   */
  public final NamedNode[] getInputs() {
    return fields;
  }

  public final Connector[] getExtras() {
    return extras;
  }

  public final Port[] getOutputs() {
    return outputs;
  }

  public final Anchor getPrimary() {
    return primary;
  }

  public final Anchor getSecondary() {
    return secondary;
  }

  public final Anchor getTertiary() {
    return tertiary;
  }

  /**
   * Counts the columns array, which findLabel also scans; it throws if columns is still null.
   */
  public final int getRowCount() {
    return columns.length;
  }

  public final int getWidth() {
    return width;
  }

  public final int getHeight() {
    return height;
  }

  public final int getDepth() {
    return depth;
  }

  public void setDepth(int value) {
    depth = value;
  }

  public final int getCount() {
    return count;
  }

  /**
   * May be null once resetRows has found the map empty.
   */
  public Map getRows() {
    return rows;
  }

  /**
   * Until ready is set, shows texts[10], the same text resolveLabel uses as its fallback.
   */
  public final String getDuration() {
    if(!ready) {
      return texts[10];
    } else {
      return formatDuration(timeMillis);
    }
  }

  public final float getScale() {
    return scale;
  }

  public final boolean isReady() {
    return ready;
  }

  public final boolean isLocked() {
    return locked;
  }

  public final boolean isFinalized() {
    return finalized;
  }

  public final int getIndex() {
    return index;
  }

  public final long getTimeMillis() {
    return timeMillis;
  }

  public BinaryReader getListener() {
    return listener;
  }

  public void setListener(BinaryReader value) {
    listener = value;
  }

  public int getPriority() {
    return priority;
  }

  public void setPriority(int value) {
    priority = value;
  }

  public Map getMetadata() {
    return metadata;
  }

  public void setMetadata(Map value) {
    metadata = value;
  }


  public final boolean isCalibrated() {
    return calibrated;
  }

  /**
   * Derives the secondary coefficients as 0.35 times A and 0.47 times C.
   */
  protected final void fitCurve(long precision, double A, double C) {
    fitCurveParams(precision, A, 0.35D * A, C, 0.47D * C);
  }

  /**
   * time is 0.001/precision; for example, precision 1000 gives 1e-6. With al 100 and bl 200, coefA
   * is 1e-4, coefB is 2e-4 and sigma is about 5.22e-5. ratio is reset to 1.0, so any earlier
   * accumulated correction is discarded. diffA and diffB equal (al - ao) and (bl - bo) times time.
   */
  protected final void fitCurveParams(long precision, double al, double ao,
      double bl, double bo) {

    double time = 0.001D / (double) precision;
    coefA = al * time;
    coefB = bl * time;
    sigma = time * Math.sqrt(0.779D * al * (0.175D * bl));
    offset = -0.0645D * sigma;
    ratio = 1.0D;

    scaledD2 = ao * time;
    scaledD4 = bo * time;
    diffA = coefA - scaledD2;
    diffB = coefB - scaledD4;
    calibrated = true;
  }

  /**
   * Same shape as fitCurve with a 0.45 factor for C.
   */
  protected final void fitCurveAlt(long precision, double A, double C) {
    fitCurveAltParams(precision, A, 0.35D * A, C, 0.45D * C);
  }

  /**
   * Differs from fitCurveParams only in the sigma factors 0.649 and 0.148.
   */
  protected final void fitCurveAltParams(long precision, double al,
      double ao, double bl, double bo) {

    double time = 0.001D / (double) precision;
    coefA = al * time;
    coefB = bl * time;
    sigma = time * Math.sqrt(0.649D * al * (0.148D * bl));
    offset = -0.0645D * sigma;
    ratio = 1.0D;

    scaledD2 = ao * time;
    scaledD4 = bo * time;
    diffA = coefA - scaledD2;
    diffB = coefB - scaledD4;
    calibrated = true;
  }

  /**
   * Clears the sums that accumulate fills and updateRatio reads.
   */
  private final void resetAccumulators() {
    totalTime = 0L;
    weightedSum = 0.0D;
  }

  // Only samples whose estimate exceeds 85% of the measured value adjust the ratio.
  private final void accumulate(long open, long closed, MethodKey target,
      long samples) {

    // Fewer than 100 samples is too small a base, so such edges are skipped.
    if(samples < 100L) {
      return;
    }
    long total = open + closed;
    // The current ratio is applied inside estimate, so each pass corrects relative to the previous
    // calibration.
    long correctedMs = estimate(open, closed, total);
    double expectedMs = (double) samples * 0.85D;
    if(((double) correctedMs) <= expectedMs) {
      return;
    }
    // Always below 1 here. For example, 1000 samples give 850 expected; a corrected 1000 gives
    // 0.85, weighted by total.
    double newRatio = expectedMs / ((double) correctedMs);
    totalTime += total;
    weightedSum += newRatio * (double) total;
  }

  /**
   * intOpen is the share of opened in the combined count; for example, 30 opened and 70 closed
   * give 0.3 and 0.7. The half of the ratio-scaled sum is rounded by adding 0.5 before the long
   * cast. Before any fit, every coefficient and ratio is 0, so the result is 0. With both counts
   * 0, NaN results and the cast yields 0.
   */
  public final long estimate(long opened, long closed, long sampled) {

    double intOpen = (double) opened / (opened + closed);
    double intClosed = 1.0D - intOpen;
    double openVal = (double) opened * (coefA + sigma);
    double closedVal = (double) closed * (coefB + sigma);
    double avgVal = ((double) sampled)
        * ((intOpen * (scaledD2 - diffA))
          + (intClosed * (scaledD4 - diffB)) + offset);

    return (long) ((ratio * (openVal + closedVal + avgVal)) / 2.0D + 0.5D);
  }

  /**
   * With no qualifying edges, the ratio keeps its previous value.
   */
  private final void updateRatio() {
    if(totalTime > 0L) {
      ratio = weightedSum / (double) totalTime;
    }
  }

  /**
   * Flags are only ever set, never cleared, and each loop stops at its first match; inputs and
   * fields must be non-null.
   */
  protected final void scanInputFlags() {
    for(int i = 0; !hasFlagA && i < inputs.length; i++) {
      if(inputs[i].getName().equals(texts[13])) {
        hasFlagA = true;
      }
    }

    for(int i = 0; !hasFlagB && i < inputs.length; i++) {
      if(inputs[i].getName().equals(texts[12])) {
        hasFlagB = true;
      }
    }

    for(int i = 0; !done && i < fields.length; i++) {
      if(fields[i].getName(true).equals(texts[11])) {
        done = true;
      }
    }

  }

  /**
   * Precedence is flag A, then done, then flag B; if none matched, status keeps its previous
   * value.
   */
  protected final void resolveStatus() {
    scanInputFlags();
    if(hasFlagA) {
      status = texts[8];
    } else if(done) {
      status = texts[6];
    } else if(hasFlagB) {
      status = texts[7];
    }
  }

  protected void resolveLabel() {


    resolvedLabel = findLabel();
    if(resolvedLabel == null) {
      resolvedLabel = texts[10];
    }
  }

  public final String getResolvedLabel() {
    return resolvedLabel;
  }

  /**
   * First looks in trackers whose clock short name is texts[4] for a sample edge whose target
   * clock is named 'main', and returns that clock's owner label. Without a tree or such an edge,
   * it falls back to the columns.
   */
  protected final String findLabel() {
    if(tree != null) {
      StatsTracker children[] = tree.getTrackers();
      int i = 0;
      do {
        if(i >= children.length) {
          break;
        }
        if(children[i].getClock().getShortName().equals(texts[4])) {
          Enumeration E = children[i].getSamples().elements();

          Edge child;
          do {
            if(!E.hasMoreElements()) {
              break;
            }
            child = (Edge) E.nextElement();
            StatsTracker target = child.getTarget();
            String label = target.getClock().getShortName();
            if(label.equals(texts[5])) {
              MethodKey owner = target.getClock();
              return owner.getOwnerLabel(true);
            }
          } while(true);
        }
      } while(++i != 0);
    }

    // fall back to the single matching column, if there is exactly one
    String owner = null;
    int matches = 0;
    for(int i = 0; i < columns.length; i++) {
      String label = columns[i].getShortName();
      if(label.equals(texts[5])) {
        owner = columns[i].getOwnerLabel(true);
        matches++;
      }
    }

    // Zero matching columns, or several ambiguous ones, give null.
    return matches != 1 ? null : owner;
  }


  /**
   * Rounds to the nearest second. 59,499 ms gives '59s', 59,500 gives '1m0s', and 3,725,000 gives
   * 62 minutes, shown as '1h2m' with seconds dropped.
   */
  public static String formatDuration(long X) {
    int secs = (int) ((X + 500L) / 1000L);
    if(secs < 60) {
      return Integer.toString(secs) + 's';
    }
    int mins = secs / 60;
    if(mins < 60) {
      return Integer.toString(mins) + texts[0] + (secs
          - (60 * mins)) + 's';
    }
    int hrs = mins / 60;
    mins -= 60 * hrs;
    return Integer.toString(hrs) + texts[1] + mins + 'm';
  }


  /**
   * valid is set true first, so it reflects only this pass. Every tracker's clock gets a holder
   * computed from the tracker and timeMillis, and one signature equal to texts[31] is enough to
   * clear valid. tree must be non-null.
   */
  private final void validateInputs() {
    StatsTracker children[] = tree.getTrackers();
    valid = true;

    for(int i = 0; i < children.length; i++) {
      MethodKey target = children[i].getClock();
      target.setHolder(Calibrator.computeValue(children[i], getTimeMillis()));
      if(target.getSignature().equals(texts[31])) {
        valid = false;
      }
    }

  }

  /**
   * Only edges whose target has no samples of its own feed the ratio. Sections are attached after
   * updateRatio, so estimate already uses the new ratio by then; extras, then outputs, then the
   * tree itself.
   */
  private final void computeStats() {
    Edge children[] = tree.getEdges();
    resetAccumulators();

    for(int i = 0; i < children.length; i++) {
      StatsTracker target = children[i].getTarget();
      if(target.getSamples().size() == 0) {
        Edge child = children[i];
        long open = child.getStartTime();
        long closed = child.getEndTime();
        long samples = child.getSampleCount();
        accumulate(open, closed, target.getClock(), samples);
      }
    }

    updateRatio();
    for(int j = 0; j < extras.length; j++) {
      Section section = extras[j].getSection();
      if(section != null) {
        section.attach(this);
      }
    }

    for(int j = 0; j < outputs.length; j++) {
      Section section = outputs[j].getSection();
      if(section != null) {
        section.attach(this);
      }
    }

    tree.attach(this);
  }


  public void setActive(boolean active) {
    this.active = active;
  }

  public boolean isActive() {
    return active;
  }

  @Override
  public void setTag(Object tag) {
    this.tag = tag;
  }

  @Override
  public Object getTag() {
    return tag;
  }

  @Override
  public void setValue(Object value) {
    // Value and tag are the same field.
    setTag(value);
  }

  @Override
  public Object getValue() {
    return getTag();
  }

  /** What the record is: its title, label, status and duration. */
  @Override
  public String describe() {
    // Uses the stored resolvedLabel, so resolveLabel should run first or 'null' appears in the
    // text.
    return title + ": " + getResolvedLabel() + ", " + getStatus() + ", " + getDuration();
  }



  /**
   * Shared by the tag and value accessors.
   */
  private Object tag = null;
  private String title;
  private String path;

  /**
   * Formatted by getDuration and passed to Calibrator in validateInputs.
   */
  protected long timeMillis;

  protected float scale;

  protected boolean ready;

  protected boolean locked;

  protected boolean finalized;

  protected int index;

  protected String label;
  protected String subtitle;
  protected String resolvedLabel;
  protected String status;
  protected String note;

  protected Section tree;
  protected Header2 header;

  protected Anchor primary;
  protected Anchor secondary;
  protected Anchor tertiary;

  protected int width;
  protected int count;
  protected int height;
  protected int depth;

  /**
   * Keys are Long and values Binding, as resetRows casts them; it becomes null when found empty.
   */
  protected Map rows;

  /**
   * Searched by name in scanInputFlags.
   */
  protected Owner inputs[];
  /**
   * Scanned by findLabel's fallback and counted by getRowCount.
   */
  protected MethodKey columns[];
  protected NamedNode fields[];
  protected Connector extras[];
  protected Port outputs[];

  /**
   * Latched true by scanInputFlags and read by resolveStatus.
   */
  private boolean hasFlagA;
  private boolean hasFlagB;
  private boolean done;


  protected int unusedCounter;
  /**
   * Recomputed on each validateInputs pass.
   */
  protected boolean valid;


  private BinaryReader listener;
  private int priority;
  private Map metadata;


  /**
   * Becomes true once a fitCurve variant has set the coefficients below.
   */
  private boolean calibrated;
  private double coefA;
  private double coefB;
  private double sigma;
  /**
   * Starts at 0 and is reset to 1.0 by each fit; updateRatio later replaces it with the weighted
   * mean of accepted corrections.
   */
  private double ratio;
  private double offset;

  private double scaledD2;
  private double scaledD4;
  private double diffA;
  private double diffB;
  /**
   * Sum of open plus closed counts over accepted edges; this is the divisor in updateRatio.
   */
  private long totalTime;
  private double weightedSum;



  @Override
  public int getKind() {
    return kind;
  }

  @Override
  public int getCategory() {
    // Constant for every record.
    return 2;
  }

  @Override
  public String getName() {
    return title;
  }

  @Override
  public String toString() {
    return title;
  }

  @Override
  public String getVersion() {
    // Looked up once during static initialisation and shared by every instance.
    return version;
  }



  /**
   * Package-level entry points that let other code in this package run the private steps on a
   * given record.
   */
  static void process(RecordParser f) {
    f.computeStats();
  }

  static void validate(RecordParser f) {
    f.validateInputs();
  }

  static void reset(RecordParser f) {
    f.resetRows();
  }

  // First decoding step of the string table: single-character entries get an extra mask.
  private static char[] decodeChars(String s) {
    if (s.length() == 0) return new char[0];
    char[] chars = s.toCharArray();
    if (chars.length<2) {
      chars[0] ^= 6;
    }
    return chars;
  }

  // Second decoding step: every character is masked with a five-value key cycle.
  private static String decodeString(char[] chars) {
    if (chars.length == 0) return "";
    int len = chars.length;
    int i = 0;
    do {
      switch (i%5) {
        case 0: chars[i] ^= 'g'; break;
        case 1: chars[i] ^= 'M'; break;
        case 2: chars[i] ^= 7; break;
        case 3: chars[i] ^= 't'; break;
        default: chars[i] ^= '\6'; break;
      }
      i++;
    } while (i < len);
    // Interned, so equal decoded texts share one instance.
    return new String(chars).intern();
  }

  /**
   * In static-initialisation order, this runs after the palette block, which therefore uses its
   * own lookups rather than texts. Indexes 14 to 25 hold the month codes for parseEntry, 5 holds
   * the name findLabel seeks, and 0 and 1 hold the unit suffixes for formatDuration.
   */
  private static String[] texts = new String[33];
  private static void initialization() {
    texts[0] = "m";
    texts[1] = "h";
    texts[2] = "[]";
    texts[3] = "[L";
    texts[4] =
        decodeString(decodeChars(""));
    texts[5] = "main";
    texts[6] = "Tomcat";
    texts[7] = "JBoss";
    texts[8] = "WebLogic";
    texts[9] =
        decodeString(decodeChars(""));
    texts[10] =
        decodeString(decodeChars(""));
    texts[11] = "org.apache.catalina.startup.Bootstrap";
    texts[12] = "org.jboss";
    texts[13] = "weblogic";
    texts[14] = "Feb";
    texts[15] = "Nov";
    texts[16] = "Apr";
    texts[17] = "May";
    texts[18] = "Mar";
    texts[19] = "Jun";
    texts[20] = "Jul";
    texts[21] = "Jan";
    texts[22] = "Sep";
    texts[23] = "Aug";
    texts[24] = "Dec";
    texts[25] = "Oct";
    texts[26] =
        decodeString(decodeChars(""));
    texts[27] =
        decodeString(decodeChars(""));
    texts[28] =
        decodeString(decodeChars(""));
    texts[29] =
        decodeString(decodeChars(""));
    texts[30] =
        decodeString(decodeChars(""));
    texts[31] =
        decodeString(decodeChars(""));
    texts[32] =
        decodeString(decodeChars(""));
  }

  static { initialization(); }
}
