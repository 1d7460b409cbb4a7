/*
 * Builds a Swing panel with a bold label row above a scrolling table and connects five property
 * sources to five listener objects. The constructor creates every listener and the renderer before
 * init() lays out the components, so the panel exists once the constructor returns. Each
 * setXSource method keeps the first source it is given and adds that slot's listener to it.
 * Package-level static accessors give helper classes the table model, the renderer and the stored
 * sources.
 */
package com.hp.cache;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import com.hp.widgets.markers.WrappingCellRenderer;
import com.hp.app.editor.ResultsPanel;
import com.hp.ui.table.DeviceStatusTable;
import com.hp.ui.tree.PropertyItem;
import com.hp.collections.Messages;

public class TablePanel {

    private ResultsPanel owner;

    private JPanel panel; // outer panel
    
    private JTable table;
    
    private DeviceStatusTable tableModel;
    
    private WrappingCellRenderer processor;
    
    /**
     * Entries 0 and 2 are BorderLayout constraints used by init(), entry 1 is the key looked up
     * for the label text, and entry 3 is the font name; this field is declared above the static
     * block so it is set before labelFont is built.
     */
    private static String[] labels = { BorderLayout.CENTER, decode(toChars("")),
        BorderLayout.NORTH, decode(toChars("")) };

    /**
     * Listeners receive this panel while init() has not yet run, so they should not touch the
     * table or panel during construction.
     */
    public TablePanel(ResultsPanel owner) {
        this.owner = owner;
        firstListener = new FirstTableMouseListener(this);
        secondListener = new FourthTableMouseListener(this);
        thirdListener =new PropertyWriter(this);
        fourthListener =new ThirdTableMouseListener(this);
        fifthListener =new FifthTableMouseListener(this);
        processor = new WrappingCellRenderer();
        init();
    }

    /**
     * The table receives this panel and the model is built around that table; the label row goes
     * to labels[2] and the scroll pane to labels[0].
     */
    private void init() {
        table = new PropertyTable(this);
        tableModel = new DeviceStatusTable(table);
        panel = new JPanel(new BorderLayout());
        new Box(BoxLayout.Y_AXIS);

        JComponent sp = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        panel.add(createLabelRow(Messages.lookup(labels[1])), labels[2]);
        panel.add(sp, labels[0]);
    }

    /**
     * The rigid area adds a five-pixel left margin and fixes the row height at 32, and the
     * trailing glue keeps the label on the left.
     */
    private JComponent createLabelRow(String text) {
        Box labels = Box.createHorizontalBox();
        JLabel tableLabel = new JLabel(text);
        tableLabel.setFont(labelFont);
        labels.add(Box.createRigidArea(new Dimension(5, 32)));
        labels.add(tableLabel);
        labels.add(Box.createHorizontalGlue());
        return labels;
    }

    public JComponent getPanel() {
        return panel;
    }
    
    private PropertyItem firstSource;
    
    private FirstTableMouseListener firstListener;
    
    /**
     * When PanelFlags.bypass is false, only the first call stores a source and adds the listener,
     * and later calls return early so the listener is added once. When it is true, the argument is
     * not stored and the listener is added to whatever source is already held.
     */
    public void setFirstSource(PropertyItem source) {
    	if (!PanelFlags.bypass) {
	        if (firstSource != null) {
	            return;
	        }
           
            firstSource = source;
    	}    
        firstSource.addListener(firstListener);
    }
    
    private PropertyItem secondSource;
    
    private PropertyWriter thirdListener;
    
    private FourthTableMouseListener secondListener;
    
    /**
     * Follows the same once-only rule as setFirstSource, using secondListener.
     */
    public void setSecondSource(PropertyItem source) {
    	if (!PanelFlags.bypass) {
	        if (secondSource != null) {
	            return;	            
	        }
	        secondSource = source;
    	}
        secondSource.addListener(secondListener);
    }
    
    private PropertyItem fourthSource;
    
    private ThirdTableMouseListener fourthListener;
    
    /**
     * Follows the same once-only rule, using fourthListener.
     */
    public void setFourthSource(PropertyItem source) {
    	if (!PanelFlags.bypass) {
	        if (fourthSource != null) {
	            return;
	        }
        
            fourthSource = source;
    	}
        fourthSource.addListener(fourthListener);
    }
    
    private PropertyItem fifthSource;

    private FifthTableMouseListener fifthListener;

    /**
     * Follows the same once-only rule, using fifthListener.
     */
    public void setFifthSource(PropertyItem source) {
    	if (!PanelFlags.bypass) {
	        if (fifthSource != null) {
	            return;
	        }
            fifthSource = source;
    	}
        fifthSource.addListener(fifthListener);
    }

    private static Font labelFont;

    static {
        // If Font construction throws, a looked-up message goes to standard error and labelFont
        // keeps its default null.
        try {
            labelFont = new Font(labels[3], Font.BOLD, 13);
        } catch (Exception e) {
            System.err.println(Messages.lookup(decode(toChars(""))));
        }
    }
    
    private PropertyItem thirdSource;

    /**
     * Follows the same once-only rule, using thirdListener.
     */
    public void setThirdSource(PropertyItem source) {
    	if (!PanelFlags.bypass) {
	        if (thirdSource != null) {
	            return;
	        }
	        
            thirdSource = source;
    	}
        thirdSource.addListener(thirdListener);
    }

    /**
     * These static accessors take the panel as an argument and return its private fields directly.
     */
    static WrappingCellRenderer getProcessor(TablePanel tablePanel) {
        return tablePanel.processor;
    }
    
    static PropertyItem getFirstSource(TablePanel tablePanel) {
        return tablePanel.firstSource;
    }
    
    static DeviceStatusTable getTableModel(TablePanel tablePanel) {
        return tablePanel.tableModel;
    }
    
    static PropertyItem getSecondSource(TablePanel tablePanel) {
        return tablePanel.secondSource;
    }
    
    static PropertyItem getThirdSource(TablePanel tablePanel) {
        return tablePanel.thirdSource;
    }
    
    static PropertyItem getFourthSource(TablePanel tablePanel) {
        return tablePanel.fourthSource;
    }
    
    static PropertyItem getFifthSource(TablePanel tablePanel) {
        return tablePanel.fifthSource;
    }

    // First decoding step: a single-character string has its character XORed with 0x19.
    private static char[] toChars(String s) {
        // An empty string gives an empty array, and strings of two or more characters are returned
        // unchanged, so only one character is ever XORed here.
        if (s.length() == 0) return new char[0];
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x19;
        return chars;
    }
    
    // Second decoding step: XOR with a five-character key.
    private static String decode(char[] chars) {
        // The array is changed in place: index i uses key entry i % 5, so index 7 uses entry 2,
        // 0x7c. The interned result lets equal strings share one instance.
        if (chars.length == 0) return "";
        int i = 0;
        do {
            chars[i] = (char) (chars[i] ^ ((i % 5 == 0) ? 0x6c : ((i % 5 == 1) ? 0x2f : ((i % 5 == 2) ? 0x7c : ((i % 5 == 3) ? 0x04 : 0x19)))));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

}
