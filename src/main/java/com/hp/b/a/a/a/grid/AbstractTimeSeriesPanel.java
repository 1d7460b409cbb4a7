/*
 * Draws a scrolling time axis for a panel whose data comes from a BaseSeries supplied by a
 * subclass. Periodic onTick calls move the newest time forward, and while the state is IDLE the
 * view's right edge follows it. updateVisibleRange then slides a half-open index range over the
 * series points inside the window, and timeToPixel maps times onto the plot width for paintGrid
 * and paintTimeLabels. Choosing a window length in the combo box goes through applyWindow, which
 * resets the indices and picks tick intervals with chooseTickConfig. Helpers build legend entries,
 * and two static routines decode the message keys and resource names.
 */
package com.hp.b.a.a.a.grid;

import com.hp.app.core.collections.FormatProvider;
import com.hp.collections.Messages;
import com.hp.collections.ResourceLoader;
import com.hp.b.a.stats.BaseSeries;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.plot.XYPlot;

public abstract class AbstractTimeSeriesPanel extends AbstractConfigPanel {
   /**
    * View modes kept in state: IDLE tracks the newest time, DRAGGING_PLOT holds the view where it
    * is.
    */
   protected static final int IDLE = 1;

   protected static final int DRAGGING_PLOT = 2;

   /**
    * Milliseconds per minute; the 24 h preset gives 1440 * 60000 = 86,400,000, which still fits in
    * an int.
    */
   protected static final int MINUTE = 60 * 1000;

   private static String actionTooltip = Messages.lookup(decodeChars(toXorChars("")));

   private static String secondTooltip = Messages.lookup(decodeChars(toXorChars("")));

   private static String thirdTooltip = Messages.lookup(decodeChars(toXorChars("")));

   protected static Dimension swatchSize = new Dimension(20, 14);

   /**
    * Window lengths in minutes, index-aligned with windowLabels, so combo index 2 ("20 min")
    * matches the default set in the constructor.
    */
   protected static final int[] windowPresets = {1, 5, 20, 60, 360, 1440};

   protected static final String[] windowLabels = {"1 min", "5 min", "20 min", "1 h", "6 h", "24 h"};

   protected int state;

   /**
    * startIndex..endIndex is a half-open range of series points to draw, and pointCount is the
    * series size seen on the last scan.
    */
   protected int startIndex;

   protected int endIndex;

   protected int pointCount;

   /**
    * Both stay -1 until something assigns the real plot size.
    */
   protected int pixelWidth = -1;

   protected int plotHeight = -1;

   /**
    * Window length in milliseconds; startTime is the time at the right edge of the view, and
    * endTime is the latest tick time seen.
    */
   protected long windowSpan;

   protected long startTime;

   protected long endTime;

   /**
    * Added to data times to get the clock times used for tick positions and labels.
    */
   protected long timeOffset;

   private Statistics tickConfig;

   protected boolean stale;

   protected long lastUpdate;

   /**
    * Current window in minutes, also reused as the number of ticks skipped between refreshes.
    */
   protected int defaultWindow;

   protected int refreshCounter;

   protected boolean gridVisible;

   private FormatProvider formatProvider;

   private DateFormat shortFormat;

   private DateFormat longFormat;

   private final ImageIcon alternateIcon = new ImageIcon(ResourceLoader.getResource(literals[4]));

   private final ImageIcon actionIcon = new ImageIcon(ResourceLoader.getResource(literals[3]));

   private JButton actionButton;

   private ButtonListener buttonHandler;

   protected AbstractTimeSeriesPanel(String header, String[] labels, String[] tooltips) {
      super(header, "", labels, tooltips);
      // Starts on the 20-minute preset.
      windowSpan = windowPresets[2] * MINUTE;
      defaultWindow = windowPresets[2];
      refreshCounter = 0;
      tickConfig = chooseTickConfig(windowSpan);
      actionButton = new JButton(actionIcon);
      actionButton.setToolTipText(actionTooltip);
      state = IDLE;
      initListeners();
   }

   private void applyWindow(int minutes) {
      // state is forced to IDLE so that updateVisibleRange rescans from index 0, then a drag in
      // progress is restored at the end.
      int previous = state;
      windowSpan = minutes * MINUTE;
      defaultWindow = minutes;
      // The next refresh happens only after defaultWindow further ticks have been skipped.
      refreshCounter = defaultWindow;
      startIndex = endIndex = 0;
      state = IDLE;
      updateVisibleRange();
      tickConfig = chooseTickConfig(windowSpan);
      onLayout();
      onReset();
      stale = false;
      createBody().repaint();
      if (previous == DRAGGING_PLOT) state = DRAGGING_PLOT;
   }

   protected void onReset() {
   }

   @Override
   protected List getNodes() {
      return getDataSource().getNodes();
   }

   @Override
   public Object[] getExtra() {
      Object[] result = new Object[2];
      result[0] = actionButton;
      actionButton.addActionListener(buttonHandler);
      components.add(buttonHandler);
      final JComboBox combo = new JComboBox(windowLabels);
      // Index 2 matches the 20-minute window set in the constructor.
      combo.setSelectedIndex(2);
      combo.setMaximumSize(new Dimension(85, combo.getPreferredSize().height));
      result[1] = combo;
      final AbstractTimeSeriesPanel self = this;
      combo.addActionListener(new ChooseOptionActionListener(this, self));
      return result;
   }
   
   protected JComponent createLegendItem(JPanel panel, Color color, String item) {
      return createLegendItemWithTip(panel, color, item, (String) null);
   }

   protected JComponent createLegendItemWithTip(JPanel panel, Color color, String item, String tip) {
      // Builds swatch, 2 px gap, label and 6 px gap inside one FlowLayout row, so the entry stays
      // together when the panel wraps.
      JPanel container = new JPanel(new FlowLayout(FlowLayout.CENTER, 1, 0));
      JPanel colorBox = new JPanel();
      colorBox.setBackground(color);
      colorBox.setPreferredSize(swatchSize);
      colorBox.setBorder(BorderFactory.createEtchedBorder());
      container.add(colorBox);
      container.add(Box.createHorizontalStrut(2));
      final JLabel label = new JLabel(item);
      container.add(label);
      container.add(Box.createHorizontalStrut(6));
      if (tip != null) {
         colorBox.setToolTipText(tip);
         label.setToolTipText(tip);
      }
      panel.add(container);
      return container;
   }

   protected JComponent createLegendItemWithControl(JPanel panel, Color color, String label, String tip,
            JComponent control) {
      JPanel container = new JPanel(new FlowLayout(FlowLayout.CENTER, 1, 0));
      JPanel colorBox = new JPanel();
      colorBox.setBackground(color);
      colorBox.setPreferredSize(swatchSize);
      colorBox.setBorder(BorderFactory.createEtchedBorder());
      // An optional control is placed before the swatch.
      if (control != null) {
         JComponent barrier = control;
         container.add(barrier);
      }
      container.add(colorBox);
      container.add(Box.createHorizontalStrut(2));
      JLabel labelRef = new JLabel(label);
      container.add(labelRef);
      container.add(Box.createHorizontalStrut(6));
      if (tip != null) {
         colorBox.setToolTipText(tip);
         labelRef.setToolTipText(tip);
      }
      panel.add(container);
      return container;
   }

   /**
    * Adds the parts straight to panel with no wrapper, and only the swatch receives mouse events.
    * Returns the label so the caller can change its text.
    */
   protected JComponent createClickableLegendItem(JPanel panel, Color color, String item, MouseAdapter mouser) {
      JPanel colorBox = new JPanel();
      colorBox.setBackground(color);
      colorBox.setPreferredSize(swatchSize);
      colorBox.setBorder(BorderFactory.createEtchedBorder());
      if (mouser != null) colorBox.addMouseListener(mouser);
      panel.add(colorBox);
      JLabel label = new JLabel(item);
      panel.add(label);
      panel.add(Box.createHorizontalStrut(7));
      return label;
   }

   @Override
   public boolean isReadOnly() {
      return false;
   }

   protected abstract BaseSeries getDataSource();

   public final void setTimeOffset(long offset) {
      timeOffset = offset;
   }

   public final void setEndTime(long newEndTime) {
      // Only valid before startTime has been set; it puts both edges at the given time so the view
      // opens with that time at the right edge.
      assert startTime == 0L : literals[2];
      startTime = endTime = newEndTime;
      repaintIfVisible();
   }

   /**
    * Must run before time labels are painted, because getTimeFormat returns the formats stored
    * here.
    */
   public final void setFormatProvider(FormatProvider provider) {
      formatProvider = provider;
      shortFormat = formatProvider.getFormat(2);
      longFormat = formatProvider.getFormat(3);
   }

   protected DateFormat getTimeFormat() {
      // The short format is used only for the exact one-minute window.
      return windowSpan == MINUTE ? shortFormat : longFormat;
   }

   protected void onUpdate() {
   }

   @Override
   public final void onTick(long time) {
      // Post-decrement means that with defaultWindow = 20, one call in 21 gets past here. The
      // constructor's counter of 0 lets the first tick through.
      if (refreshCounter-- > 0) return;
      refreshCounter = defaultWindow;
      getDataSource();
      // Compared before endTime moves, so this tells whether the new time falls in a different
      // pixel column than the old newest time.
      boolean columnChanged = timeToPixel(endTime) != timeToPixel(time);
      // endTime never moves backwards, even if an older time arrives.
      if (time > endTime) endTime = time;
      if (state == IDLE) startTime = endTime;
      boolean rangeUpdated = updateVisibleRange();
      onUpdate();
      // Repaints only when the visible points or the right-edge column changed.
      if (!rangeUpdated && !columnChanged) return;
      onReset();
      stale = false;
      createBody().repaint();
   }

   protected final boolean updateVisibleRange() {
      int oldStart = startIndex;
      int oldEnd = endIndex;
      int startPos = oldStart;
      int endPos = oldEnd;
      BaseSeries ts = getDataSource();
      // The indices only move forward over a series that is assumed never to shrink.
      assert startPos <= endPos && endPos <= pointCount : literals[1];
      assert pointCount <= ts.getCount();
      pointCount = ts.getCount();
      switch (state) {
      case IDLE:
         while (startPos + 1 < pointCount && ts.getTime(startPos + 1) < (startTime - windowSpan)) startPos++;
         // endIndex ends up one past the last point at or before startTime.
         while (endPos < pointCount
            && ts.getTime(endPos) <= startTime) endPos++;
         break;
      case DRAGGING_PLOT:
         break;
      default:
         assert false : literals[0];
         return false;
      }
      startIndex = startPos;
      endIndex = endPos;
      // Returns true when either bound moved, which onTick uses to decide on a repaint.
      return startPos != oldStart || endPos != oldEnd;
   }

   protected final int timeToPixel(long dataTime) {
      // Works out to (windowSpan + dataTime - startTime) / windowSpan * (pixelWidth - 1), with
      // each term rounded separately. With windowSpan 60000, startTime 30000 and pixelWidth 101,
      // dataTime 15000 gives 50 + 25 = 75, and dataTime 30000 gives 100, the right edge.
      return (int) (((double) (windowSpan - startTime) / windowSpan) * (pixelWidth - 1) + 0.5)
            + (int) (((double) dataTime / windowSpan) * (pixelWidth - 1) + 0.5);
   }

   protected void paintGrid(Graphics g) {
      if (!gridVisible) return;
      Color saveColor = g.getColor();
      Graphics2D g2 = (Graphics2D) g;
      Stroke saveStroke = g2.getStroke();
      g2.setStroke(XYPlot.DEFAULT_GRIDLINE_STROKE);
      final long step = getTickStep(windowSpan);
      // Rounds the window start down to a whole step in clock time and goes one step past the end.
      // With step 60000, clock end 1,250,000 and span 1,200,000, lines go from 0 to 1,260,000.
      long startTick = (startTime + timeOffset - windowSpan) / step * step;
      long endTick = (startTime + timeOffset) / step * step + step;
      g.setColor(Color.GRAY);
      for (long dataTime = startTick; dataTime <= endTick; dataTime += step)
         g.drawLine(timeToPixel(dataTime - timeOffset), 0, timeToPixel(dataTime - timeOffset), plotHeight);
      // Restores the caller's stroke and color so later painting is unaffected.
      g2.setStroke(saveStroke);
      g.setColor(saveColor);
   }

   protected void onLayout() {
   }

   // Picks the labelled, medium and minor tick intervals for the given window span.
   private static Statistics chooseTickConfig(long windowSpan) {
      // count is the labelled interval, min the medium interval (0 means none), and max the minor
      // step that the grid and tick loops walk by.
      Statistics result = new Statistics(null);
      if (windowSpan <= MINUTE) {
         result.count = (long) 15 * 1000;
         result.max = (long) 5 * 1000;
      } else if (windowSpan <= 5 * MINUTE) {
         result.count = (long) 60 * 1000;
         result.min = (long) 30 * 1000;
         result.max = (long) 10 * 1000;
      } else if (windowSpan <= 20 * MINUTE) {
         result.count = (long) 5 * 60 * 1000;
         result.max = (long) 60 * 1000;
      } else if (windowSpan <= 60 * MINUTE) {
         result.count = (long) 15 * 60 * 1000;
         result.max = (long) 5 * 60 * 1000;
      } else if (windowSpan <= 6 * 60 * MINUTE) {
         result.count = (long) 60 * 60 * 1000;
         result.min = (long) 30 * 60 * 1000;
         result.max = (long) 15 * 60 * 1000;
      } else if (windowSpan <= 48 * 60 * MINUTE) {
         result.count = (long) 6 * 60 * 60 * 1000;
         result.max = (long) 60 * 60 * 1000;
      } else {
         result.count = (long) 24 * 60 * 60 * 1000;
         result.max = (long) 6 * 60 * 60 * 1000;
      }
      return result;
   }

   protected long getTickStep(long span) {
      return tickConfig.max;
   }

   protected void paintTimeLabels(Graphics g) {
      final long bigTickSize = tickConfig.count;
      // Starts from timeOffset rounded down to a labelled interval, so stepping by the minor size
      // lands exactly on labelled multiples, since every count is a multiple of max.
      long startTick = timeOffset / bigTickSize * bigTickSize;
      long endTick = (startTime + timeOffset) / bigTickSize * bigTickSize + bigTickSize;
      g.setFont(plainFont);
      for (long dataTime = startTick; dataTime <= endTick; dataTime += tickConfig.max) {
         // Labelled ticks are 10 px long with a centred label at y = 25, medium ticks 8 px, and
         // the rest 5 px.
         if (dataTime % bigTickSize == 0) {
            g.drawLine(timeToPixel(dataTime - timeOffset), 0, timeToPixel(dataTime - timeOffset), 10);
            String timePercent = getTimeFormat().format(new Date(dataTime));
            int labelWidth = g.getFontMetrics(plainFont).stringWidth(timePercent);
            g.drawString(timePercent, timeToPixel(dataTime - timeOffset) - labelWidth / 2, 25);
         } else if (tickConfig.min == 0) g.drawLine(timeToPixel(dataTime - timeOffset), 0, timeToPixel(dataTime
                  - timeOffset), 5);
         else if (dataTime % tickConfig.min == 0) {
            g.drawLine(timeToPixel(dataTime - timeOffset), 0, timeToPixel(dataTime - timeOffset), 8);
         } else g.drawLine(timeToPixel(dataTime - timeOffset), 0, timeToPixel(dataTime - timeOffset), 5);
      }
   }

   @Override
   public int getCount() {
      return 1;
   }

   @Override
   public boolean isEmpty() {
      return true;
   }

   protected void initListeners() {
      // Listeners are created only when the actions list is still empty; buttonHandler is assigned
      // nowhere else.
      if (actions.isEmpty()) {
         RepaintAction repainter = new RepaintAction(this);
         buttonHandler = new ButtonListener(this, actionButton);
         actions.add(repainter);
         actions.add(buttonHandler);
         components.add(repainter);
         components.add(buttonHandler);
      }
   }

   protected void setEnabledRecursive(Component comp, boolean enabled) {
      // Depth-first: children are disabled or enabled before their container.
      if (comp instanceof Container) {
         Component[] contents = ((Container) comp).getComponents();
         for (Component compRef : contents) {
            setEnabledRecursive(compRef, enabled);
            compRef.setEnabled(enabled);
         }
         comp.setEnabled(enabled);
         return;
      }
      // Reached only for null, which is ignored.
      if (!(comp instanceof Component)) return;
      Component component = comp;
      component.setEnabled(enabled);
   }

   /**
    * Package-level access points that let helper classes in this package switch the window and
    * read the tooltips.
    */
   static void applyWindowTo(AbstractTimeSeriesPanel panel, int minutes) {
      panel.applyWindow(minutes);
   }

   static String getActionTooltip() {
      return actionTooltip;
   }

   static String getSecondTooltip() {
      return secondTooltip;
   }

   static String getThirdTooltip() {
      return thirdTooltip;
   }
   
   // First decoding stage of the encoded string constants.
   private static char[] toXorChars(final String strValue) {
      // Empty input returns at once, so the loop body runs exactly once. Arrays of two or more
      // chars come back unchanged, and a single char is XORed with 0x55.
      if (strValue.length() == 0) return new char[0];
      final char[] charArr = strValue.toCharArray();
      int length;
      do {
         length = charArr.length;
         if (length >= 2) {
            return charArr;
         }
      } while (length == 0);
      charArr[0] ^= 0x55;
      return charArr;
   }

   // Second decoding stage of the encoded string constants.
   private static String decodeChars(final char[] charArr) {
      if (charArr.length == 0) return "";
      int i = 0;
      do {
         int key;
         // The key depends only on the position modulo five, so decoding is repeatable and works
         // in place on the given array.
         switch (i % 5) {
            case 0:
               key = 38;
               break;
            case 1:
               key = 95;
               break;
            case 2:
               key = 25;
               break;
            case 3:
               key = 58;
               break;
            default:
               key = 85;
               break;
         }
         final int data = (int) charArr[i];
         charArr[i] = (char) (data ^ key);
         ++i;
      } while (i < charArr.length);
      // Interned so that equal decoded strings share one instance.
      return new String(charArr).intern();
   }

   private static String[] literals = {
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars(""))
   };

}
