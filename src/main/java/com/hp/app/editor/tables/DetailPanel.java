/*
 * DetailPanel builds a one-row toolbar with a type label, an action button wired to
 * ExecuteActionListener, and a label and editor for each condition of the QueryNode. The toolbar
 * sits at NORTH in a horizontally scrolling pane, with a content panel at CENTER below it.
 * setValue swaps the CellValue shown in that content panel and releases the one it replaces.
 * describe joins the formatted conditions into one string. The package-level static accessors let
 * other classes read the description, the resource and the shared font.
 */
package com.hp.app.editor.tables;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

// Shows a type label, an action button and a row of condition editors above a content area
public class DetailPanel extends BasePanel implements com.hp.net.session.Message {
    private com.hp.tool.core.model.tree.QueryNode resource;
    private static Font font;
    /**
     * When true, setValue skips the instanceof test and casts the value directly.
     */
    static final boolean assertionsDisabled;

    /**
     * One ItemRefresher per condition, in iteration order; describe reads them back in the same
     * order.
     */
    private ArrayList items;
    private Box toolbar;
    private JPanel contentPanel;
    private javax.swing.JButton button;
    /**
     * CellValue now shown in contentPanel; setValue releases it before replacing it.
     */
    private com.hp.ui.tree.CellValue current;

    /**
     * Index 0 holds CENTER and index 2 holds NORTH for layout; index 1 prefixes the assertion
     * message and index 3 names the font family.
     */
    private static String[] texts;
    static {
        String[] _data = new String[4];
        _data[0] = BorderLayout.CENTER;
        _data[1] = decode(prepare(""));
        _data[2] = BorderLayout.NORTH;
        _data[3] = decode(prepare(""));
        texts = _data;
        assertionsDisabled = !DetailPanel.class.desiredAssertionStatus();
        try {
            // If building the font throws, font stays null, a message is printed, and every label
            // here gets a null font.
            font = new java.awt.Font(texts[3], java.awt.Font.BOLD, 12);
        } catch (Exception ex) {
            System.err.println(com.hp.collections.Messages.lookup(decode(prepare(""))));
        }
    }

    public DetailPanel(com.hp.tool.core.model.tree.QueryNode detailResource) {
        super();
        resource = detailResource;
        items = new ArrayList();
        button = new javax.swing.JButton(resource.getActionName());
        button.setFont(font);
        button.addActionListener(new ExecuteActionListener(this));
        // The leading label follows the button, the trailing one ends the row, and the separator
        // label is added between condition rows.
        JLabel leadingLabel = new JLabel("");
        leadingLabel.setFont(font);
        JLabel trailingLabel = new JLabel("");
        trailingLabel.setFont(font);
        JLabel separatorLabel = new JLabel("");
        separatorLabel.setFont(font);
        toolbar = Box.createHorizontalBox();
        toolbar.add(Box.createHorizontalStrut(5));
        // The resource type is turned into a type name and then cut to its simple name for the
        // label.
        final String typeName =
            com.hp.util.text.NameNormalizer.simpleName(com.hp.util.text.NameNormalizer
                .toTypeName(resource.getType()));
        JLabel label = new JLabel(typeName);
        label.setFont(font);
        toolbar.add(label);
        toolbar.add(Box.createHorizontalStrut(5));
        toolbar.add(button);
        toolbar.add(Box.createHorizontalStrut(5));
        toolbar.add(leadingLabel);
        // break rows leaves the whole if block, so the trailing label, struts and glue are
        // skipped.
        rows:
        if (BasePanel.flag == 0) {
            if (detailResource.conditionCount() > 0) {
                for (Iterator it = resource.conditions(); it.hasNext();) {
                    com.hp.jmeter.engine.conditions.Condition resourceRow =
                        (com.hp.jmeter.engine.conditions.Condition) it.next();
                    ItemRefresher item = new ItemRefresher(this, resourceRow.getName(),
                        resourceRow.getValue());
                    items.add(item);
                    addItemRow(item);
                    // With a non-zero flag, only the first condition gets a row.
                    if (BasePanel.flag != 0) {
                        break rows;
                    }

                    // separator only between two rows
                    if (it.hasNext()) {
                        toolbar.add(Box.createHorizontalStrut(5));
                        toolbar.add(separatorLabel);
                        toolbar.add(Box.createHorizontalStrut(5));
                    }
                }
            }

            toolbar.add(Box.createHorizontalStrut(5));
            toolbar.add(trailingLabel);
            // The 10-pixel vertical strut gives the row a minimum height, and the glue pushes the
            // items to the left.
            toolbar.add(Box.createVerticalStrut(10));
            toolbar.add(Box.createHorizontalGlue());
        }
        // The vertical scrollbar is never shown, so the toolbar stays one row and scrolls only
        // sideways.
        JScrollPane scrollPane = new JScrollPane(toolbar,
            JScrollPane.VERTICAL_SCROLLBAR_NEVER,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        contentPanel = new JPanel(new BorderLayout());
        JPanel content = new JPanel(new BorderLayout());
        content.add(scrollPane, texts[2]);
        content.add(contentPanel, texts[0]);
        // With no constraint, BorderLayout puts content at CENTER.
        add(content);
        // Each DetailPanel built while tracing is on adds one to the shared flag, which changes
        // the branches taken by all later flag checks.
        if (com.hp.collections.Messages.tracing) {
            BasePanel.flag++;
        }
        
    }

    /**
     * Each row adds a strut, the item's label, another strut and its editor.
     */
    private void addItemRow(ItemRefresher resource) {
        toolbar.add(Box.createHorizontalStrut(5));
        toolbar.add(resource.getLabelComponent());
        toolbar.add(Box.createHorizontalStrut(5));
        toolbar.add(resource.getEditorComponent());
    }

    /**
     * Formatted conditions are joined with no separator; with no items the result is the empty
     * string.
     */
    private String describe() {
        String description = "";
        for (Iterator it = items.iterator(); it.hasNext();) {
            ItemRefresher current = (ItemRefresher) it.next();
            description =
                description
                    + com.hp.jmeter.engine.conditions.ConditionFormat.format(current.getName(), current.getOperator(),
                        current.getValue());
            if (BasePanel.flag != 0) {
                break;
            }
        }
        return description;
    }

    @Override
    public void setValue(Object value) {
        // A value is accepted when it is a CellValue, or without checking when assertions are off
        // or the flag is set.
        if (BasePanel.flag != 0 || assertionsDisabled || value instanceof com.hp.ui.tree.CellValue) {
            if (current != null) {
                current.release();
            }
            current = (com.hp.ui.tree.CellValue) value;
            contentPanel.removeAll();
            contentPanel.add(current.getComponent(), texts[0]);
        } else {
            // Reached only for a non-CellValue while assertions are enabled; the message is
            // texts[1] followed by the value.
            if (BasePanel.flag != 0 || !assertionsDisabled) {
                throw new AssertionError(texts[1] + value);
            }
        }
        // Runs on both paths, so the layout refreshes even when nothing was swapped.
        contentPanel.revalidate();
    }

    /**
     * Releases the shown value but leaves current set, so the next setValue calls release on it
     * again.
     */
    public void clearCurrent() {
        if (BasePanel.flag != 0 || current != null) {
            current.release();
        }
    }

    /**
     * Static accessors give other classes in this package read access to this panel's private
     * state.
     */
    static String descriptionOf(DetailPanel panel) {
        return panel.describe();
    }

    static com.hp.tool.core.model.tree.QueryNode resourceOf(DetailPanel panel) {
        return panel.resource;
    }

    static Font labelFont() {
        return font;
    }

    // strings shorter than two characters get their first character masked once more
    private static char[] prepare(String s) {
        // An empty string gives an empty array. The do-while then runs once, since length can no
        // longer be zero, and any string of two or more characters comes back unchanged.
        if (s.length() == 0) return new char[0];
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        // For a one-character string, index 0 is XORed with 0x22 here, and decode then XORs it
        // with 104.
        chars[0] ^= 0x22;
        return chars;
    }

    // XOR-decodes the prepared characters
    private static String decode(char[] chars) {
        if (chars.length == 0) return "";
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 108;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

}
