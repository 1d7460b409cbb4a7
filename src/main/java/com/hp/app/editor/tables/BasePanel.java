/*
 * BasePanel is a BorderLayout panel that other panels build on. The one-argument constructor shows
 * the model's toString() in a wrapped, scrollable text area and creates a StatusUpdateListener as
 * the controller. attach and detach register and unregister that controller with a TaskSource.
 * setContent swaps the whole panel body for one component. The static initializer fixes the shared
 * layout constraint and logger before any instance exists.
 */
package com.hp.app.editor.tables;

import java.awt.BorderLayout;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class BasePanel extends JPanel {
    protected com.hp.collections.Task controller;
    protected com.hp.ui.tree.CellValue model;
    JTextArea textArea;
    /**
     * Shared static counter that every class here tests; while it is zero, each null check and
     * type check guards its branch, and any other value sends those branches the other way.
     */
    public static int flag;
    private final static String constraint;
    protected static Logger logger;

    static {
        // XOR-decodes the layout constraint used for the added components
        char[] chars = "".toCharArray();
        int i = 0;
        if (chars.length > 0) do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 25;
                    break;
                default:
                    key = 121;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        // The constraint is always BorderLayout.CENTER, whatever the loop above produced.
        constraint = BorderLayout.CENTER;
        logger = com.hp.cli.Launcher.getLogger();
    }

    public BasePanel(com.hp.ui.tree.CellValue model) {
        // Delegating to this() installs the BorderLayout before the scroll pane is added, so the
        // constraint takes effect.
        this();
        this.model = model;
        textArea = new JTextArea(this.model.toString());
        textArea.setLineWrap(true);
        // The controller is created only here, so attach and detach do something only for panels
        // built through this constructor.
        controller = new StatusUpdateListener(this);
        add(new JScrollPane(this.textArea,
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), constraint);
    }

    /**
     * Leaves model, textArea and controller null; subclasses using it get no text area, and attach
     * and detach do nothing for them.
     */
    protected BasePanel() {
        setLayout(new BorderLayout());
    }

    public void attach(com.hp.tool.core.model.tree.TaskSource parent) {
        if (controller != null) {
            if (BasePanel.flag != 0 || parent != null) {
                parent.addTask(controller);
            }
        }
    }

    public void detach(com.hp.tool.core.model.tree.TaskSource parent) {
        if (controller != null) {
            if (BasePanel.flag != 0 || parent != null) {
                parent.removeTask(controller);
            }
        }
    }

    public void setContent(JComponent content) {
        // removeAll also drops the text area; revalidate makes the layout pick up the new child.
        removeAll();
        add(content, constraint);
        revalidate();
    }

}
