package com.hp.app.editor;

import com.hp.cli.Launcher;
import com.hp.b.a.tasks.TaskBase;
import com.hp.helpviewer.ui.ManagedWindow;
import com.hp.helpviewer.ui.WindowManager;
import com.hp.widgets.markers.StatusPanel;
import com.hp.collections.Environment;
import com.hp.collections.Messages;
import com.hp.collections.ResourceLoader;
import com.hp.net.session.Configuration;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class MainWindow implements ManagedWindow, Notifiable
{
   private static Logger logger = Launcher.getLogger();
   private int mode;
   private static int  cascadeIndex = 0;
   private JFrame frame;
   private JMenuBar menuBar;
   private JToolBar toolBar;
   // Need message panel to show errors
   private StatusPanel messagePanel;
   // Add File and Tools menus
   private JMenu fileMenu, toolsMenu;

   private javax.swing.Action newAction, openAction;

   // Editor panel and model
   private ResultsPanel controller;
   private TaskBase model;

   // Used to switch between the controller's panels
   private CardLayout cardLayout;
   private JPanel cardPanel;

   // Child windows associated with this window
   private ArrayList childWindows;

   // Icons loaded from resources
   private static final ImageIcon mainIcon, secondIcon, thirdIcon;

   private boolean hasTabs = true;
   private static final String titleText, subtitleText;
   private static String[] textTable =
      {
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         BorderLayout.SOUTH,
         BorderLayout.CENTER,
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         BorderLayout.NORTH,
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         "com/hp/app/editor/new.gif",
         "com/hp/app/editor/results.gif",
         "com/hp/app/editor/filter.gif"
      };;
   static
   {
      // Load icon from resources
      mainIcon = new ImageIcon(ResourceLoader.getResource(textTable[14]));
      secondIcon = new ImageIcon(ResourceLoader.getResource(textTable[16]));
      thirdIcon = new ImageIcon(ResourceLoader.getResource(textTable[15]));
      titleText = Messages.lookup(decodeString(decodeChars("")));
      subtitleText = Messages.lookup(decodeString(decodeChars("")));
   }

   /**
    * Creates new instance of the main window.
    *
    * @param poController Controller for the window.
    * @param poModel The current open model.
    * @param piMode Mode of operation.
    */
   public MainWindow(ResultsPanel poController, TaskBase poModel, int piMode)
   {
      boolean skip = ResultsPanel.skipChecks;
      // Save a reference to the controller and model.
      controller = poController;
      mode = piMode;
      model = poModel;
      // Create a list for child windows
      childWindows = new java.util.ArrayList();
      // Create and set up the window.
      frame = new JFrame(buildTitle());

      // Put icon on frame
      frame.setIconImage(thirdIcon.getImage());

      // Hide the window when the user closes it.
      frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
      frame.addWindowListener(new WindowStateAdapter(this));

      // Create message panel
      messagePanel = new StatusPanel(true);

      // Panel for main window
      JPanel mainPanel = new JPanel(new BorderLayout());
      frame.getContentPane().add(mainPanel);
      // Create menu actions
      newAction = new NewFileAction(this);
      openAction = new OpenFileAction(this);

      // Add tool and menu bar
      toolBar = createToolBar();
      menuBar = createMenuBar();
      frame.setJMenuBar(menuBar);
      mainPanel.add(toolBar, textTable[6]);

      // Create main window
      cardLayout = new CardLayout();
      cardPanel = new JPanel(cardLayout);
      // Add editor panels
      Dimension size = poController.getMainPanel().getPreferredSize();
      cardPanel.add(poController.getMainPanel(), poController.getDisplayName());
      cardPanel.setPreferredSize(new Dimension(size.width + 25,
         size.height + 25));
      cardPanel.add(poController.getDetailPanel(), poController.getDescription());
      cardPanel.setPreferredSize(new Dimension(size.width + 25,
         size.height + 25));
      if (!skip && mode == 0)
      {
         cardLayout.show(cardPanel, poController.getDescription());
      }
      else
      {
         if (mode == 1)
         {
            hasTabs = false;
            cardLayout.show(cardPanel, poController.getDisplayName());
         }
         if (skip || mode != 1) logger.config(textTable[5] + piMode);
      }
      mainPanel.add(cardPanel, textTable[3]);

      // Add message panel to main window
      mainPanel.add(messagePanel, textTable[2]);

      // Attach main panel to controller
      poController.attachHost(this);
      // Tell the controller whether to show its button
      poController.setButtonVisible(skip ? hasTabs : !hasTabs);

      // Size the window.
      frame.pack();

      // Cascade new windows, starting over when one would leave the screen.

      if (!skip)
      {
         if (Environment.getFlag(textTable[4]))
         {
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            Rectangle bounds = frame.getBounds();
            if ((bounds.width + cascadeIndex * 30) < screen.width)
            {
               if ((bounds.height + cascadeIndex * 30) >= screen.height)
                  cascadeIndex = 0;
            }
            else
               cascadeIndex = 0;
            frame.setLocation(cascadeIndex * 30, cascadeIndex * 30);
         }
         cascadeIndex++;
      }
      else cascadeIndex = Environment.getFlag(textTable[4]) ? 1 : 0;

      refreshMenu();
      WindowManager.register(this, model);

      if (Messages.tracing) ResultsPanel.skipChecks = !skip;
   }

   /**
    * @return Return a string to use for frame title.
    */

   private String buildTitle()
   {
      if (mode == 0)
         return model.getDescription() + textTable[12] + Messages.lookup(textTable[11]);
      return model.getDescription() + textTable[12] + Messages.lookup(textTable[10]);
   }

   /**
    * Refresh the title on the window with its current state.
    */
   public void refreshTitle() { frame.setTitle(buildTitle()); }

   /**
    * Get frame associated with this window.
    *
    * @return Frame.
    */
   public final JFrame getFrame() { return frame; }

   /**
    * Get message panel associated with this window.
    *
    * @return Message panel.
    */
   public final StatusPanel getMessagePanel() { return messagePanel; }

   /**
    * This method must be called by controller to request frame be disposed.
    */
   public void close() { frame.dispose(); }

   /**
    * Create menu bar for this window.
    *
    * @return Menu bar.
    */
   private JMenuBar createMenuBar()
   {
      boolean skip = ResultsPanel.skipChecks;

      // Add menu items, item label is in the message bundle.
      JMenuBar mb = new JMenuBar();
      fileMenu = new JMenu("File");
      fileMenu.setMnemonic(KeyEvent.VK_F);
      fileMenu.add(createFileItem());

      toolsMenu = new JMenu("Tools");
      toolsMenu.setMnemonic(KeyEvent.VK_H);
      if (!skip)
      {
         if (mode == 0)
         {
            toolsMenu.add(createSecondaryItem());
            if (skip) toolsMenu.add(createToolsItem());
         }
         else toolsMenu.add(createToolsItem());
      }
      else toolsMenu.add(createToolsItem());

      // Add in the menu bar.
      mb.add(fileMenu);
      mb.add(toolsMenu);

      return mb;
   }

   /**
    * Create the file menu item for this window.
    *
    * @return The file menu item.
    */
   private JMenuItem createFileItem()
   {
      JMenuItem fileItem = new JMenuItem("Close",
         KeyEvent.VK_E);
      fileItem.getAccessibleContext().setAccessibleDescription(Messages.lookup(textTable[8]));
      fileItem.setToolTipText(Messages.lookup(textTable[8]));
      fileItem.addActionListener(new RefreshListener(this));
      return fileItem;
   }

   /**
    * Create the secondary menu item for this window.
    *
    * @return The Tools menu item.
    */
   private JMenuItem createSecondaryItem()
   {
      JMenuItem fileItem = new JMenuItem("Switch view",
         KeyEvent.VK_U);
      fileItem.addActionListener(new SecondaryMenuListener(this));
      return fileItem;
   }

   /**
    * Create the tools menu item for this window.
    *
    * @return The Tools menu item.
    */
   private JMenuItem createToolsItem()
   {
      JMenuItem fileItem = new JMenuItem("Switch view",
         KeyEvent.VK_C);
      fileItem.addActionListener(new ToolsMenuListener(this));
      return fileItem;
   }

   /**
    * Create the tool bar for this window
    *
    * @return The tool bar.
    */
   private JToolBar createToolBar()
   {
      boolean skip = ResultsPanel.skipChecks;
      JToolBar toolController = new JToolBar();

      toolController.setFloatable(false);
      // New button
      JButton button = new JButton(newAction);
      if (!skip)
      {
         if (button.getIcon() != null) button.setText("");
         toolController.add(button);
         button = new JButton(openAction);
         toolController.add(button);
      }

      if (!skip)
      {
         if (button.getIcon() == null) return toolController;
      }

      button.setText("");
      return toolController;
   }

   /**
    * Add a tool bar button.
    * @param poButton Button to ad.
    */
   public void addToolBarButton(JButton poButton) { toolBar.add(poButton); }

   /**
    * @return true if the window has tabs otherwise false.
    */
   public boolean getHasTabs() { return hasTabs; }

   /**
    * Refresh the menus on the window
    */
   public void refreshMenu()
   {
      boolean skip = ResultsPanel.skipChecks;
      JMenuItem[] itemList = controller.getMenuItems();
      toolsMenu.removeAll();
      if (!skip)
      {
         if (mode == 0)
         {
            toolsMenu.add(createSecondaryItem());
            if (skip) toolsMenu.add(createToolsItem());
         }
         else toolsMenu.add(createToolsItem());
      }
      else toolsMenu.add(createToolsItem());
      for(int i = 0; i < itemList.length; i ++)
      {
         toolsMenu.add(itemList[i]);
         if (skip) break;
      }
   }

   @Override
   public void updateLookAndFeel()
   {
      boolean skip = ResultsPanel.skipChecks;
      SwingUtilities.updateComponentTreeUI(frame);
      // Notifiy child windows
      JFrame window;
      Iterator iter = childWindows.iterator();
      while (iter.hasNext())
      {
         window = (JFrame)iter.next();
         SwingUtilities.updateComponentTreeUI(window);
         if (skip) break;
      }
   }

   @Override
   public void refresh() { }

   @Override
   public void showMessage(String message) { messagePanel.showMessage(message); }

   @Override
   public void markModified() { controller.markModified(); }

   @Override
   public void closeWindow()
   {
      boolean skip = ResultsPanel.skipChecks;
      // Notifiy child windows
      ManagedWindow window;
      Iterator iter = childWindows.iterator();
      while (iter.hasNext())
      {
         window = (ManagedWindow)iter.next();
         window.closeWindow();
         if (skip) return;
         if (skip) break;
      }
      getFrame().dispose();
      WindowManager.unregister(this);
   }

   @Override
   public void minimize()
   {
      boolean skip = ResultsPanel.skipChecks;
      getFrame().setExtendedState(JFrame.ICONIFIED);
      // Notifiy child windows
      ManagedWindow window;
      Iterator iter = childWindows.iterator();
      while (iter.hasNext())
      {
         window = (ManagedWindow)iter.next();
         window.minimize();
         if (skip) break;
      }
   }

   @Override
   public void restore()
   {
      boolean skip = ResultsPanel.skipChecks;
      getFrame().setExtendedState(JFrame.NORMAL);
      // Notifiy child windows
      ManagedWindow window;
      Iterator iter = childWindows.iterator();
      while (iter.hasNext())
      {
         window = (ManagedWindow)iter.next();
         window.restore();
         if (skip) break;
     }
   }

   @Override
   public void bringToFront()
   {
      boolean skip = ResultsPanel.skipChecks;
      getFrame().toFront();
      // Notifiy child windows
      ManagedWindow window;
      Iterator iter = childWindows.iterator();
      while (iter.hasNext())
      {
         window = (ManagedWindow)iter.next();
         window.bringToFront();
         if (skip) break;
      }
   }

   @Override
   public void sendToBack()
   {
      boolean skip = ResultsPanel.skipChecks;
      getFrame().toBack();
      // Notifiy child windows
      ManagedWindow window;
      Iterator iter = childWindows.iterator();
      while (iter.hasNext())
      {
         window = (ManagedWindow)iter.next();
         window.sendToBack();
         if (skip) break;
      }
   }

   /**
    * Opens a results window on the counters (MBeans) of the server the configuration names.
    *
    * @param config The server.
    * @return The window.
    */
   public static MainWindow open(Configuration config)
   {
      ResultsPanel panel = new ResultsPanel();
      panel.setConfig(config);
      MainWindow window = new MainWindow(panel, new TaskBase(config.toString(), false), 1);
      window.getFrame().setVisible(true);
      ResultsPanel.getEngine(panel).start(panel);
      return window;
   }

   @Override
   public String toString() { return frame.getTitle(); }

   static boolean readHasTabs(MainWindow w) { return w.hasTabs; }
   static boolean writeHasTabs(MainWindow w, boolean b) { return w.hasTabs = b; }

   static JPanel getCardPanel(MainWindow w) { return w.cardPanel; }

   static ResultsPanel getController(MainWindow w) { return w.controller; }

   static CardLayout getCardLayout(MainWindow w) { return w.cardLayout; }

   static ImageIcon getMainIcon() { return mainIcon; }

   static String getSubtitle() { return subtitleText; }

   static ImageIcon getSecondIcon() { return secondIcon; }

   static String getTitleText() { return titleText; }

   private static char[] decodeChars(String paChars)
   {
      // A single-character string gets its only character XORed first.

      char[] cryptString = paChars.toCharArray();
      if (cryptString.length == 1) cryptString[0] ^= '6';
      return cryptString;
   }

   private static String decodeString(char[] paChars)
   {
      // Decode a string using a simple XOR cypher.

      char[] procString = paChars;
      for (int i=0; i < procString.length; i++)
      {
         char cChar = procString[i];
         switch (i % 5)
         {
            case 0: cChar ^= '&'; break;
            case 1: cChar ^= '^'; break;
            case 2: cChar ^= '\u0004'; break;
            case 3: cChar ^= 'y'; break;
            default: cChar ^= '6';
         }
         procString[i] = cChar;
      }
      return new String(procString).intern();
   }
}
