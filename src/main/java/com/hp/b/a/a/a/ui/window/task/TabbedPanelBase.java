/*
 * Base for a window's tabbed panels. It holds a ResultSelector of tabs and a map from each tab's
 * component to its TabContent. Menu, toolbar, context-menu, activation and close requests go to
 * the content of the selected tab. A selected tab with no registered content falls back to its own
 * ActionProvider actions, or to a per-component list of placeholder actions built on first
 * request. Subclasses add tabs with addTab, call setContent and implement initContent. dispose
 * releases every content and drops the context, model and controller references.
 */
package com.hp.b.a.a.a.ui.window.task;

import com.hp.app.core.client.gui.ActionProvider;
import com.hp.app.core.client.gui.MenuAction;
import com.hp.app.core.client.gui.NavigationHistory;
import com.hp.app.core.client.gui.TabContent;
import com.hp.helpviewer.ui.MainFrame;
import com.hp.app.core.client.gui.markers.CursorAware;
import com.hp.b.a.a.a.ui.window.ProjectOpener;
import com.hp.b.a.d.rules.AbstractRule;
import com.hp.b.a.a.a.grid.SeriesEntry;
import com.hp.helpviewer.desktop.support.PayloadHolder;
import com.hp.app.core.tasks.BottomTabListener;
import com.hp.b.a.tasks.TaskBase;
import com.hp.collections.Messages;
import com.hp.app.core.client.gui.markers.CheckStateListener;
import com.hp.app.core.client.gui.markers.CursorState;
import com.hp.widgets.markers.DebugFlags;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

abstract public class TabbedPanelBase implements CursorAware {

    protected PayloadHolder context;
    protected TaskBase dataModel;
    protected ResultSelector tabs;
    /**
     * Keys are the components handed to tabs by addTab. Entries leave only through forgetComponent
     * and dispose.
     */
    protected HashMap componentContent;
    protected ArrayList menuActions;
    protected Action defaultAction;
    protected Action extraAction;
    protected Context listener;
    public static Font font;
    
    private JPanel rootPanel;
    
    protected ProjectOpener controller;

    protected NavigationHistory commandFactory = MainFrame.getNavigationHistory();
    
    /**
     * Maps a tab component without content to its placeholder actions, as created by
     * getPlaceholderActions.
     */
    private Map loadingActions = new HashMap();

    private final static Dimension preferredSize;

    public static boolean guard;

    /**
     * Index 3 names the font and index 1 is the message key used when a menu item fails.
     */
    static private String[] strings = new String[] {decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

    static {
        try {
            // Bold, 12 point. If creation throws, a message is printed and font stays null.
            font = new Font(strings[3], Font.BOLD, 0xC);
        } catch (Exception e) {
            System.err.println(Messages.lookup(decodeString(decodeChars(""))));
        } 
        
        // 0x36F by 0x23E is 879 by 574 pixels, shared by every panel through setContent and
        // getPreferredSize.
        preferredSize = new Dimension(0x36F, 0x23E);
    }


    public static Dimension getPreferredSize() {
        return preferredSize;
    }

    /**
     * The controller is registered for the selector's changes here, and addTab later casts it to
     * ChangeListener.
     */
    public TabbedPanelBase(PayloadHolder context, TaskBase data, ProjectOpener controller) {
        this.context = context;
        this.dataModel = data;
        this.controller = controller;
        defaultAction = null;
        tabs = new ResultSelector(this);
        tabs.addChangeListener(this.controller);
        componentContent = new HashMap();
        menuActions = new ArrayList();
    }
    
    public BottomTabListener getTabModel() {
    	return null;
    }

    public PayloadHolder getContext() {
        return context;
    }

    /**
     * Wraps the given component in a new panel of the shared preferred size. getPanel returns null
     * until this has been called.
     */
    public void setContent(JComponent rootPanel) {
        this.rootPanel = new JPanel(new BorderLayout());
        this.rootPanel.setPreferredSize(preferredSize);
        this.rootPanel.add(rootPanel, BorderLayout.CENTER);
    }

    public void onActivate() {
    }

    /**
     * The map entry goes in before the tab, so listeners reacting to the addition can already find
     * the content. When selected is true, the new tab becomes the selected one.
     */
    public void addTab(String s, TabContent content, boolean selected, boolean enableClose) {
        JComponent component = content.getComponent();
        componentContent.put(component, content);
        tabs.addTab(s, component, enableClose);
        content.addChangeListener((ChangeListener) controller);
        int z = (selected ? 1 : 0); 
        if (z != 0) {
            tabs.setSelectedIndex(tabs.indexOfComponent(component));
        }
    }

    public void removeTab(String s) {
        tabs.removeTab(s);
    }

    public boolean containsTab(String s) {
        return tabs.containsTab(s);
    }

    public ProjectOpener getController() {
        return controller;
    }

    public JComponent getPanel() {
        return rootPanel;
    }

    public void setListener(Context listener) {
        this.listener = listener;
    }

    protected TabContent getContentFor(Component selectedComponent) {
        return (TabContent) componentContent.get(selectedComponent);
    }

    /**
     * Actions come in this order: the content's actions (or the component's own when it has no
     * content), then defaultAction, then extraAction. extraAction is left out when the context's
     * kind is 14.
     */
    public Action[] getContextMenuActions() {
    	
        boolean b = guard;
        Component selectedComponent = tabs.getSelectedComponent();
        TabContent content = (TabContent) componentContent.get(selectedComponent);
        Vector actions = new Vector();
        if (content == null) {
            
            // A tab without content may supply its own actions
            if (selectedComponent instanceof ActionProvider) {
                Action[] provided = ((ActionProvider) selectedComponent).getActions();
                if (provided != null) {
                	int i = 0;
                	while (i < provided.length) {
                        actions.add(provided[i++]);
                        if (b) {
                    		break;
                    	}
                    }
                }
            }
        } else {
	        Action[] cas = content.getActions();
	        
	        int n = 0;
	        while (n < cas.length) {
	            actions.add(cas[n]);
	            n++; 
	            if (b) {
	                break;
	                }
	             }
        }

        if (defaultAction != null) {
            actions.add(defaultAction);
        }
        if (extraAction == null) {
            return (Action[]) actions.toArray(new Action[actions.size()]);
        }
        if (context.getKind() != 14) {
            actions.add(extraAction);
        }
        return (Action[]) actions.toArray(new Action[actions.size()]);
    }
    
    public Action[] getToolBarActions() {
    	Component selectedComponent = tabs.getSelectedComponent();
        TabContent content = (TabContent) componentContent.get(selectedComponent);
        if (content == null) {
            return new Action[0];
        } else {
            return content.getToolBarActions();
        }
     }
    
    /**
     * With content, both the content and its delegate are refreshed. Without it, each placeholder
     * action stored for the component is cast to DebugFlags and activated. That list exists only
     * after getPlaceholderActions has run for this component.
     */
    public void activateTab() {
        boolean b = guard;
        Component selectedComponent = tabs.getSelectedComponent();
        TabContent content = (TabContent) componentContent.get(selectedComponent);
        if (content == null) {
            List l = (List) loadingActions.get(selectedComponent);
            int j = 0;
            while (l != null && j < l.size()) {
                ((DebugFlags) l.get(j)).activate();
                j++;
            	if (b) {
            		break;
            		}
            	}
        } else {
            content.refresh();
            content.getDelegate().refresh();
        }
    }

    /**
     * The list is created once per component, holding one PlaceholderAction, and the same list is
     * returned on later calls.
     */
    Action[] getPlaceholderActions() {
        Component selectedComponent = tabs.getSelectedComponent();
        TabContent content = (TabContent) componentContent.get(selectedComponent);
        if (content == null) {
            List l = (List) loadingActions.get(selectedComponent);
            if (l == null) {
                l = new ArrayList();
                loadingActions.put(selectedComponent, l);
                l.add(new PlaceholderAction(this));
            }
            return (Action[]) l.toArray(new Action[0]);
        } else {
            return content.getContextActions();
        }
    }

    /**
     * Each action becomes a check-box item that follows the action's selected state through a
     * CheckStateListener.
     */
    public boolean addMenuItems(JMenu menu) {
    	boolean b = guard;
        boolean added = false;
        Action[] placeholders = getPlaceholderActions();
        int i = 0;
        while (i < placeholders.length) {
            try {
                // A missing SELECTED_KEY unboxes null and throws. The catch logs the error, skips
                // that item and continues with the next action.
                boolean state = (Boolean) placeholders[i].getValue(Action.SELECTED_KEY);
                JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(placeholders[i]);
                menuItem.setState(state);
                placeholders[i].addPropertyChangeListener(new CheckStateListener(menuItem));
                menu.add(menuItem);
                added = true;
                if (b) {
                	break;
                	}
                } catch (Exception e) {
                	System.err.println(Messages.formatKeyed(strings[1], new Object[]{e}));
                	e.printStackTrace();
                } i++;
                	if (b) {
                		break;
                		}
                }
        
        return added;
    }
    
    public boolean addViewMenuItems(JMenu arg0) {
    	return false;
    }

    public boolean addFileMenuItems(JMenu arg0) {
    	return false;
    }

    public boolean addHelpMenuItems(JMenu arg0) {
    	return false;
    }

    public boolean addWindowMenuItems(JMenu arg0) {
    	return false;
    }

    public boolean addToolsMenuItems(JMenu arg0) {
    	return false;
    }
    
    public abstract void initContent();

    public SeriesEntry[] getWidgets() {
        return new SeriesEntry[0];
    }
    
    public void populateToolBar(JToolBar bar) {
    	Component selectedComponent = tabs.getSelectedComponent();
        TabContent content = (TabContent) componentContent.get(selectedComponent);
        if (content == null) {
            return;
        } else {
            content.populate(bar);
        }
    	
    }

    protected void addMenuAction(JMenu menu, AbstractRule rule) {
        MenuAction menuAction = new ResultRemover(rule.getLabel(), rule, commandFactory, this);
        menu.add(menuAction.getMenuItem());
        menuActions.add(menuAction);
    }

    /**
     * Content closes itself. A tab without content only clears the controller's status.
     */
    public void closeActiveTab() {
        Component selectedComponent = tabs.getSelectedComponent();
        TabContent content = (TabContent) componentContent.get(selectedComponent);
        if (content != null) {
            content.close();
            return;
        }
        controller.setStatus(" ");
        controller.resetStatus(null);
     }

 
    /**
     * Listeners and references are dropped first. Each tab's content is then released from the
     * last tab to the first before the tabs and the map are cleared. After this, context and
     * controller are null.
     */
    public void dispose() {
        boolean b = guard;
        tabs.removeChangeListener(controller);
        this.listener = null;
        this.controller = null;
        this.dataModel = null;
        this.context = null;

        int i = tabs.getTabCount() - 1; 
        while (i >= 0) {
            Component tabNo = tabs.getComponentAt(i);
            Object tabContent = componentContent.get(tabNo);
            if (tabContent != null) {
                if (tabContent instanceof TabContent) {
                    ((TabContent) tabContent).release();
                }
            }
            i--;
            if (b) {
            		break;
            	}
        }
        tabs.removeAll();
        tabs.reset();
        componentContent.clear();
    }

    /**
     * A value of 1 selects the wait cursor and any other value selects Cursor 0, the default
     * cursor. Off the event thread, the change is posted as a SetCursorTask.
     */
    @Override
    public void setCursorState(CursorState s) {
        int cursorState = s.getValue();
        Cursor curs;
        if (cursorState == 1) {
        	cursorState = Cursor.WAIT_CURSOR;
            curs = Cursor.getPredefinedCursor(cursorState);
        } else {
            cursorState = 0;
            curs = Cursor.getPredefinedCursor(cursorState);
        }

        if (SwingUtilities.isEventDispatchThread()) {
			// controller is null after dispose, so a late cursor change is ignored here.
			if (controller != null) {
        		controller.getMainPanel().setCursor(curs);
        	}
        } else {
            SwingUtilities.invokeLater(new SetCursorTask(this, curs));
        }
    }

    public boolean hasTabs() {
        return tabs.getTabCount() > 0;
    }

    /** Shows the wait cursor while the tabs change. */
    public void beginUpdate() {
        setCursorState(CursorState.WAIT);
    }

    public void endUpdate() {
        setCursorState(CursorState.DEFAULT);
    }

    /**
     * Removes the map entry and the tab without calling release on the content.
     */
    public void forgetComponent(Component c) {
        componentContent.remove(c);
        tabs.remove(c);
    }
	
	/* Decoding */
    private static String decodeString(char[] gray) {
        for (int i = 0; i < gray.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 'f'; break;
                case 1: key = 'U'; break;
                case 2: key = 63; break;
                case 3: key = 63; break;
                default: key = 41;
            }
            gray[i] = (char) (gray[i] ^ key);
        }
        return new String(gray).intern();
    }
    
    private static char[] decodeChars(String string) {
        char[] gray = string.toCharArray();
        // A one-char input is first XORed with 0x29; other lengths pass through unchanged.
        if (gray.length == 1) {
            gray[0] ^= 0x29;
        }
        return gray;
    }
}
