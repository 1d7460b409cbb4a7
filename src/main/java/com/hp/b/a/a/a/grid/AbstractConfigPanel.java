/*
 * Provides the shared base for grid panels: each panel builds its Swing header once, opens itself
 * in a simple or managed view depending on the task, and turns the kinds of its nodes into icon
 * buttons. Subclasses supply the model, body, node list, preferred size, tick handling and
 * disposal. The view field is set by createView, createSplitView or setView, and showDocument and
 * updateView both act on it. Fonts and icons are static and shared by every instance; a static
 * initializer loads them from a string table that is decoded when the class loads. The parallel
 * keys and values arrays become the panel's SeriesEntry parameters.
 */
package com.hp.b.a.a.a.grid;

import com.hp.cli.Launcher;
import com.hp.b.a.d.rules.AbstractRule;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.Callback;
import com.hp.tool.core.data.stats.Item;
import com.hp.helpviewer.desktop.support.ActionBus;
import com.hp.helpviewer.desktop.support.PayloadHolder;
import com.hp.tool.core.gui.swing.ManagedView;
import com.hp.helpviewer.ui.ManagedWindow;
import com.hp.tool.core.gui.swing.SimpleView;
import com.hp.tool.core.gui.swing.View;
import com.hp.helpviewer.ui.WindowManager;
import com.hp.tools.core.client.gui.Colors;
import com.hp.widgets.markers.DebugFlags;
import com.hp.sampling.tree.Controller;
import com.hp.tool.core.tasks.ActionContext;
import com.hp.b.a.tasks.TaskBase;
import com.hp.tool.core.tasks.Workspace;
import com.hp.b.a.ui.ConsoleSession;
import com.hp.b.a.ui.Settings;
import com.hp.collections.Messages;
import com.hp.collections.ResourceLoader;
import com.hp.jmeter.graph.Sample;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.StyledDocument;

public abstract class AbstractConfigPanel implements Callback, Ruler {

   /**
    * Colors are packed 0xRRGGBB integers; createLabelPanel turns HEADER_BLUE into the label's
    * foreground color.
    */
   protected static final Integer WHITE = new Integer(0xffffff);
   protected static final Integer LIGHT_BLUE = new Integer(0xccffff);
   protected static final Integer LIGHT_YELLOW = new Integer(0xffffcc);
   protected static final Integer LIGHT_GRAY = new Integer(0xdddddd);
   protected static final Integer BLACK = new Integer(0x000000);
   protected static final Integer HEADER_BLUE = new Integer(0x3366bb);
   /**
    * Assigned only in the static initializer; a field stays null if its try block throws before
    * reaching it.
    */
   protected static ImageIcon activeIcon;
   protected static ImageIcon infoIcon;
   protected static ImageIcon helpIcon;
   protected static Font plainFont;
   protected static Font smallFont;
   protected static Font labelFont;
   protected static Font boldFont;
   /**
    * components holds DebugFlags entries that update() applies, and actions is what getActions
    * returns; both start empty.
    */
   protected List components;
   protected List actions;
   protected FontMetrics metrics;
   protected FontMetrics smallMetrics;
   protected FontMetrics boldMetrics;
   /**
    * Parallel arrays stored as given, with equal lengths of at least one when assertions run;
    * getParameters pairs them by index.
    */
   protected final String[] keys;
   protected final String[] values;
   protected String label;
   protected String suffix;
   private JPanel panel;
   protected View view;
   protected Controller context;
   protected boolean active;
   protected AbstractRule listener;
   protected boolean readOnly;
   protected boolean modified;
   protected boolean disabled;
   protected boolean hidden;
   protected boolean loaded;
   protected boolean expanded;
   /**
    * Set by buildButtons to the last node that got a button, and read through nodeOf.
    */
   private Item currentNode;

   public abstract BaseListModel getModel();

   /**
    * Provides a string prefix.
    *
    * @param out the print writer
    * @return the prefix
    */
   public String getPrefix(PrintWriter out) {
      // The writer is not used; the result is table entry 0, which getTitle, getSubtitle, getLabel
      // and formatValue also return.
      return encodedStrings[0];
   }

   /**
    * Shows the node's document in a scrollable tab of the view, limiting its size.
    *
    * @param node the node to show
    */
   public void showDocument(Item node) {
      // The preferred size is capped at 750 by 550, and 16 is added to the width to leave room for
      // a vertical scrollbar.
      final int SCROLLBAR_WIDTH = 16;
      final int MAX_WIDTH = 750;
      final int MAX_HEIGHT = 550;
      JTextPane pane = new JTextPane();
      pane.setEditable(false);
      StyledDocument document = pane.getStyledDocument();
      node.populate(document);
      JScrollPane scroller = new JScrollPane(pane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      // The starting viewport position is captured now and handed to ScrollToPointTask, which runs
      // later on the event dispatch thread through invokeLater.
      Point current = scroller.getViewport().getViewPosition();
      Dimension size = pane.getPreferredSize();
      // For example, a 900x300 pane gives min(916, 750) = 750 by 300, and a 400x800 pane takes the
      // else branch and gives 416 by 550; a pane within both limits keeps the scroller's default
      // size.
      if (size.width > MAX_WIDTH) {
         size.width = Math.min(size.width + SCROLLBAR_WIDTH, MAX_WIDTH);
         size.height = Math.min(size.height, MAX_HEIGHT);
         scroller.setPreferredSize(size);
      } else if (size.height > MAX_HEIGHT) {
         size.width = Math.min(size.width + SCROLLBAR_WIDTH, MAX_WIDTH);
         size.height = Math.min(size.height, MAX_HEIGHT);
         scroller.setPreferredSize(size);
      }
      SwingUtilities.invokeLater(new ScrollToPointTask(this, scroller, current));
      // A view must already be set, or this call fails; the tab title comes from a Messages
      // lookup.
      view.addTab(scroller, Messages.lookup(encodedStrings[5]), -1, helpIcon);
   }

   /**
    * The header is built on the first call only, so createBody runs once per instance and later
    * calls return the same panel.
    */
   public final JComponent getHeader() {
      if (panel == null) {
         panel = new JPanel();
         panel.setLayout(new BorderLayout());
         panel.add(createBody(), BorderLayout.CENTER);
      }
      return panel;
   }

   protected abstract JComponent createBody();

   protected AbstractConfigPanel() {
      // Single-element empty arrays are passed so that the length assertions in the main
      // constructor hold.
      this("", "", new String[]{""}, new String[]{""});
   }

   protected AbstractConfigPanel(String label, String suffix, String[] keys, String[] values) {
      super();
      components = new ArrayList();
      actions = new ArrayList();
      // The checks run only when assertions are enabled; getParameters indexes keys by the length
      // of values, so keys must be at least that long.
      assert keys != null && keys.length >= 1 : encodedStrings[3];
      assert values != null && values.length >= 1 && values.length == keys.length : encodedStrings[3];
      this.keys = keys;
      this.values = values;
      this.label = label;
      this.suffix = suffix;
   }

   public void init(boolean initial, Controller controller) {
      active = initial;
      context = controller;
   }

   public SeriesEntry[] getParameters() {
      // Each entry takes its name from keys[i] and its description from values[i]; for example,
      // keys {a, b} with values {x, y} give (a, x) and (b, y).
      SeriesEntry[] parameters = new SeriesEntry[values.length];
      for (int i = 0; i < parameters.length; i++) {
         parameters[i] = new SeriesEntry();
         parameters[i].setName(keys[i]);
         parameters[i].setDescription(values[i]);
      }
      return parameters;
   }

   public JComponent createPanel() {
      return null;
   }

   public Action[] getActions() {
      return (Action[]) actions.toArray(new Action[0]);
   }

   public Action[] getMenuActions() {
      // Unlike getDefaultActions, which returns an empty array, this default returns null, so
      // callers must handle null.
      return null;
   }

   public Action[] getPopupActions() {
      return null;
   }

   public SeriesEntry[] getDefaultParameters() {
      return new SeriesEntry[]{};
   }

   public Action[] getDefaultActions() {
      return new Action[]{};
   }

   public Object[] getExtra() {
      return new Object[]{};
   }

   private void setCurrentNode(Item node) {
      currentNode = node;
   }

   private Item getCurrentNode() {
      return currentNode;
   }

   /**
    * Returns whether any of the nodes is of the active kind.
    *
    * @return true if so
    */
   public boolean isActive() {
      // A null node list counts as having no active node; the loop returns at the first match.
      List nodes = getNodes();
      if (nodes == null) {
         return false;
      }
      boolean flag;
      for (Iterator i = nodes.iterator(); i.hasNext();) {
         Item node = (Item) i.next();
         String icon = node.getKind();
         // Putting the table entry on the left of equals lets a null kind give false instead of
         // throwing.
         flag = encodedStrings[2].equals(icon);
         if (flag) {
            return true;
         }
      }
      return false;
   }

   /**
    * Returns a button for each node whose kind has an icon.
    *
    * @return array of JButtons
    */
   public Object[] buildButtons() {
      boolean flag;
      List nodes = getNodes();
      List buttons = new ArrayList();
      if (nodes == null) {
         // A null node list yields an empty array, never null.
         return buttons.toArray();
      }
      for (Iterator i = nodes.iterator(); i.hasNext();) {
         Item node = (Item) i.next();
         String icon = node.getKind();
         ImageIcon image = null;
         // The active kind is checked first, then the info kind; a node of any other kind gets no
         // button.
         flag = encodedStrings[2].equals(icon);
         if (flag) {
            image = activeIcon;
         } else {
            flag = encodedStrings[1].equals(icon);
            if (flag) {
               image = infoIcon;
            }
         }
         if (image != null) {
            JButton button = new JButton(image);
            button.setBorder(new EmptyBorder(1, 3, 0, 3));
            button.setFocusPainted(false);
            button.setOpaque(false);
            button.setToolTipText(node.toString());
            // Each button selects its own node; setCurrentNode leaves currentNode on the last node
            // that got a button.
            button.addActionListener(new SelectAction(this, node));
            setCurrentNode(node);
            buttons.add(button);
         }
      }
      return buttons.toArray();
   }

   public View createView(String header, TaskBase task) {
      // A special task gets a SimpleView with no window opened and the label left unchanged; any
      // other task gets a ManagedView, the label is set to the header, and the view is opened
      // through WindowManager.
      boolean special = task.isSpecial();
      if (special) {
         view = new SimpleView(this, header, task);
         return view;
      }
      view = new ManagedView(this, header, task);
      label = header;
      WindowManager.open((ManagedWindow) view, task);
      return view;
   }

   public View createSplitView(String title, PayloadHolder source, TaskBase top, TaskBase bottom) {
      // Only the top task goes to the view, and the window is opened against the payload source
      // rather than a task.
      view = new ManagedView(this, title, top);
      label = title;
      WindowManager.open((ManagedWindow) view, source);
      return view;
   }

   public abstract Dimension getPreferredSize();

   public abstract void onTick(long time);

   public void repaintIfVisible() {
   }

   protected abstract List getNodes();

   public abstract void dispose();

   /**
    * Refreshes the view if it is a managed one.
    */
   protected void updateView() {
      // instanceof is false for a null view, so nothing is refreshed before a view exists.
      if (view instanceof ManagedView) {
         WindowManager.refresh((ManagedView) view);
      }
   }

   protected static String formatPercent(double percent) {
      // The percent instance multiplies by 100 and uses the launcher's locale; with one fraction
      // digit, 0.1234 gives 12.3% in an English locale.
      NumberFormat format = NumberFormat.getPercentInstance(Launcher.getLocale());
      format.setMinimumFractionDigits(1);
      format.setMaximumFractionDigits(1);
      return format.format(percent);
   }

   /**
    * Gives the same text as formatPercent.
    */
   protected static String formatPercentLabel(double percent) {
      NumberFormat format = NumberFormat.getPercentInstance(Launcher.getLocale());
      format.setMinimumFractionDigits(1);
      format.setMaximumFractionDigits(1);
      return "" + format.format(percent) + "";
   }

   public boolean isReadOnly() {
      return true;
   }

   public String getTitle() {
      return encodedStrings[0];
   }

   public String getSubtitle() {
      return encodedStrings[0];
   }

   public String getLabel() {
      return encodedStrings[0];
   }

   public String formatValue(Sample sample, boolean captions) {
      return encodedStrings[0];
   }

   public boolean isVisible() {
      return false;
   }

   public void setView(View widget) {
      this.view = widget;
   }

   public void setRule(AbstractRule listener) {
      this.listener = listener;
   }

   public AbstractRule getRule() {
      return listener;
   }

   public int getCount() {
      return 0;
   }

   public boolean isEmpty() {
      return false;
   }

   public JComponent createLabelPanel(Font font) {
      Box box = new Box(BoxLayout.X_AXIS);
      // The local JLabel shadows the field, so this.label is needed to read the panel's text.
      JLabel label = new JLabel(this.label);
      label.setFont(font);
      label.setForeground(Colors.toColor(HEADER_BLUE));
      box.add(label);
      // Only null skips the suffix; an empty suffix, as the default constructor sets, still adds
      // the 8-pixel strut and a red label.
      if (suffix != null) {
         box.add(Box.createHorizontalStrut(8));
         JLabel sublabel = new JLabel(suffix);
         sublabel.setFont(font);
         sublabel.setForeground(Color.RED);
         box.add(sublabel);
      }
      return box;
   }

   public void update() {
      // Every element must be a DebugFlags or the cast throws; apply runs in list order.
      for (int i = 0; i < components.size(); i++) {
         DebugFlags flags = (DebugFlags) components.get(i);
         flags.apply();
      }
   }

   /**
    * Does nothing by default.
    */
   public void reset() {
   }

   /**
    * Returns the console of the current workspace, if any.
    *
    * @return the console
    */
   protected ConsoleSession getConsole() {
      ActionContext context = ActionBus.getContext();
      // Returns null when there is no action context or its owner has no workspace, so callers
      // such as findByName must check for null.
      if (context == null) {
         return null;
      }
      Workspace workspace = ActionBus.getContext().getOwner().getWorkspace();
      if (workspace == null) {
         return null;
      }
      return ActionBus.getContext().getOwner().getWorkspace().getConsole();
   }

   /**
    * Returns the first <code>Settings</code> entry whose key contains the supplied name.
    *
    * @param name the name
    * @return the parameter
    */
   protected Settings findByName(String name) {
      ConsoleSession console = getConsole();
      if (console == null) {
         return null;
      }
      List settings = console.getEntries();
      for (Iterator i = settings.iterator(); i.hasNext();) {
         Settings entry = (Settings) i.next();
         // The match is on a substring, and the first entry in console order wins; for example, a
         // name of timeout matches a key of read.timeout.
         if (entry.getKey().indexOf(name) != -1) {
            return entry;
         }
      }
      return null;
   }

   /**
    * A static accessor that lets code in the same package read the private current node.
    */
   static Item nodeOf(AbstractConfigPanel view) {
      return view.getCurrentNode();
   }

   /**
    * Static initializers run in textual order, so this table is filled before the static block
    * below reads entries 6 to 10; each entry passes through toXorChars and then decodeChars.
    */
   private static String[] encodedStrings = {decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars(""))};

   static {
      try {
         // Entry 10 names the family used for the plain (12 pt), small (9 pt) and bold (12 pt)
         // fonts, and entry 7 the family used for the label font; icon loading is in a separate
         // try, so a font failure does not stop it.
         plainFont = new Font(encodedStrings[10], Font.PLAIN, 12);
         smallFont = new Font(encodedStrings[10], Font.PLAIN, 9);
         boldFont = new Font(encodedStrings[10], Font.BOLD, 12);
         labelFont = new Font(encodedStrings[7], Font.PLAIN, 12);
      } catch (Exception e) {
         System.err.println(Messages.lookup(decodeChars(toXorChars(""))));
      }
      try {
         activeIcon = new ImageIcon(ResourceLoader.getResource(encodedStrings[6]));
         infoIcon = new ImageIcon(ResourceLoader.getResource(encodedStrings[8]));
         helpIcon = new ImageIcon(ResourceLoader.getResource(encodedStrings[9]));
      } catch (Exception e) {
         System.err.println(Messages.lookup(decodeChars(toXorChars(""))));
      }
   }

   /**
    * XOR-decodes the characters with a five-value key, position by position.
    */
   private static String decodeChars(char[] source) {
      // The do-while touches index 0 before testing the length, so an empty array must return
      // early.
      if (source.length == 0) return "";
      int count = 0;
      do {
         char b;
         // The key depends on the position mod 5; for example, index 7 gives 7 % 5 = 2 and uses
         // 111.
         switch (count % 5) {
            case 0:
               b = (char) 17;
               break;
            case 1:
               b = (char) 60;
               break;
            case 2:
               b = (char) 111;
               break;
            case 3:
               b = (char) 46;
               break;
            default:
               b = (char) 69;
               break;
         }
         // The array passed in is changed in place.
         source[count] = (char) (source[count] ^ b);
         count++;
      } while (count < source.length);
      // Interned, so equal results share one instance.
      return new String(source).intern();
   }

   private static char[] toXorChars(String s) {
      char[] ac = s.toCharArray();
      // An empty array is returned unchanged, a one-character array has its first character XORed
      // with 'E', and a longer array is returned as it is; it is always the same array that
      // toCharArray produced.
      if (ac.length < 2) {
         if (ac.length == 0) {
            return ac;
         }
         char[] source = ac;
         source[0] = (char) (source[0] ^ 'E');
      }
      return ac;
   }

   public static boolean traceEnabled;
}
