package com.hp.selection;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.hp.cli.Launcher;
import com.hp.collections.ListenerDispatcher;
import com.hp.collections.Messages;
import com.hp.collections.Task;
import com.hp.helpviewer.ui.ManagedWindow;
import com.hp.helpviewer.ui.WindowManager;
import com.hp.app.core.client.gui.widgets.BaseDialog;
import com.hp.common.core.ui.window.widgets.HeaderRenderer;
import com.hp.widgets.markers.ProportionalTable;

public class TableSelectDialog extends BaseDialog implements ActionListener, 
                TableModelListener, ManagedWindow
{
    //--- Instance variables: 
    //
    private SelectionMode mode;
    static private Logger logger = Launcher.getLogger();
    private JRadioButton firstRadio, secondRadio;
    private boolean firstSelected;
    private boolean showRadios;
    private JTable primaryTable, secondaryTable, thirdTable;
    private RowTableModel primaryModel;
    private RowTableModel secondaryModel;
    private SelectionTableModel thirdModel;
    //
    // Column proportions: primary and secondary tables share the first set;
    //  the third table uses the individual column widths:
    private static final double [] 
        weights = { .5, .5 }, 
        widthRatios = { .175, .135, .14, .135, .14, .135, .14 };
    //
    //--- i18n strings:     
    private static final String labelText = Messages.lookupSecondary(
        1, xorDecode(toXorChars(""))),
    //
        firstRadioText = Messages.lookupSecondary(
            1, xorDecode(toXorChars(""))), 
        secondRadioText = Messages.lookupSecondary(
            1, xorDecode(toXorChars("")));
    //
    //--- Objects unique to each invocation:
    private Settings settings;
    private TableModel lastModel = null;
    private int selectedIndex;
    private ListenerDispatcher changeNotifier;
    //
    private static String [] strings = {  
        xorDecode(toXorChars("")), 
        xorDecode(toXorChars("")), 
        xorDecode(toXorChars("")), 
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")), 
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")), 
        xorDecode(toXorChars("")), 
        xorDecode(toXorChars("")),
        xorDecode(toXorChars(""))
    };
    
    //--- Constructor and initialization: ------------------------------------
    //
    TableSelectDialog(JFrame parent, String message, 
        SelectionMode mode, Settings s, 
        boolean andRadios, Task task, int selection) 
    {
        super(parent, message, false);

        this.mode = mode;
        this.settings = s;
        this.showRadios = andRadios;
        this.selectedIndex = selection;
        this.changeNotifier = new ListenerDispatcher();
        changeNotifier.add(task);

        JPanel panel = new JPanel(new BorderLayout());
        contentPane.add(panel);
        JPanel northPanel, southPanel;
        panel.add(northPanel = new JPanel(), BorderLayout.NORTH);

        if (this.showRadios) {
            //Label first, then radio-buttons:
            northPanel.add(new JLabel(labelText));
            
            //Default: first radio-button selected:
            firstRadio = new JRadioButton(firstRadioText, true);
            firstRadio.addActionListener(this);
        
            secondRadio = new JRadioButton(secondRadioText);
            secondRadio.addActionListener(this);
        
            northPanel.add(firstRadio);
            northPanel.add(secondRadio);
            ButtonGroup group = new ButtonGroup();
            group.add(firstRadio);
            group.add(secondRadio);
        }
        
        this.firstSelected = true;   //default in all cases. 

        //Build buttons first:
        panel.add(southPanel = new JPanel(), BorderLayout.SOUTH);
    
        JButton defaultButton = new JButton("Default");
        defaultButton.addActionListener(new DefaultClickAction(this));
        southPanel.add(defaultButton);
    
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new CloseAction(this));
        southPanel.add(closeButton);

        //Now initialize proportional table(s):
        this.primaryModel = new RowTableModel(this);
        this.secondaryModel = new RowTableModel(this);
        this.thirdModel = new SelectionTableModel();
        switch (ModeIndexMap.modeIndex[mode.ordinal()]) {
        case 1:
            primaryModel.configure(1, 34);
            primaryModel.setSelectionEnabled(this.firstSelected);
            this.primaryTable = new ProportionalTable(primaryModel, weights);
            if (settings.options.hasSecondaryTables()) {
                secondaryModel.configure(36, 62);
                secondaryModel.setSelectionEnabled(this.firstSelected);
                this.secondaryTable = new ProportionalTable(secondaryModel, weights);
                thirdModel.loadRows(settings.options.getRows());
                thirdModel.setSelectionEnabled(this.firstSelected);
                this.thirdTable = new ProportionalTable(thirdModel, widthRatios);
            }
            break;
        case 2:
            secondaryModel.configure(36, 62);
            secondaryModel.setSelectionEnabled(this.firstSelected);
            this.secondaryTable = new ProportionalTable(secondaryModel, weights); 
            break;
        case 3:
            thirdModel.loadRows(settings.options.getRows());
            thirdModel.setSelectionEnabled(this.firstSelected);
            this.thirdTable = new ProportionalTable(thirdModel, widthRatios); 
            break;
        default:
            logger.warning(strings[5]);
        }
        setListening(true);

        //Install the header renderer on the third table's columns:
        if (this.thirdTable != null) {
            HeaderRenderer renderer = new HeaderRenderer();
            Enumeration columns = thirdTable.getColumnModel().getColumns();
            while (columns.hasMoreElements()) {
                ((TableColumn)columns.nextElement()).setHeaderRenderer(renderer);
            }
        }

        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));

        int which = ModeIndexMap.modeIndex[mode.ordinal()];
        switch (which){
        case 1:
            JScrollPane primaryScroller =
                    new JScrollPane(this.primaryTable);
            primaryScroller.setBorder(BorderFactory.createTitledBorder(
                Messages.lookupSecondary(1, strings[2])));
            centerPanel.add(primaryScroller);
            if (settings.options.hasSecondaryTables()) {
                JScrollPane secondaryScroller =
                    new JScrollPane(this.secondaryTable);
                secondaryScroller.setBorder(BorderFactory.createTitledBorder(
                    Messages.lookupSecondary(1, strings[4])));
                centerPanel.add(secondaryScroller);
                JScrollPane thirdScroller =
                    new JScrollPane(this.thirdTable);
                thirdScroller.setBorder(BorderFactory.createTitledBorder(
                    Messages.lookupSecondary(1, strings[8])));
                centerPanel.add(thirdScroller);
            }
            break;
        case 2:
            JScrollPane justSecondaryScroller =
                    new JScrollPane(this.secondaryTable);
            centerPanel.add(justSecondaryScroller);
            break;
        case 3:
            JScrollPane justThirdScroller =
                    new JScrollPane(this.thirdTable);
            centerPanel.add(justThirdScroller);
            break;
        default: 
            logger.warning(strings[5]);
        }
        panel.add(centerPanel, BorderLayout.CENTER);
        
        // Scroll (force) down as necessary to make selection visible. 
        scrollToSelection();
            
        WindowManager.register(this, settings.windowId);
    }
    //
    /**
     * Selects the incoming selection in the table it belongs to and, for the
     * primary and secondary tables, scrolls it into view. 
     */
    private void scrollToSelection() 
    {
        // Receives an integer, which might be:
        //  >= 63 : implies in third table.
        //  >= 35 : implies in secondary table.
        //  >= 1  : implies in primary table.
        //  else , the function is a no-op.
        
        if (this.selectedIndex >= 63) {
            if (this.thirdTable == null) return;
            //Force selection to the select-column, and re-render:
            thirdModel.setValueAt(Boolean.TRUE, 0, 1);
            return;
        }
        if (this.selectedIndex >= 35) {
            if (this.secondaryTable == null) return;
            //Force selection, and re-render:
            secondaryModel.setValueAt(Boolean.TRUE, secondaryModel.rowFor(this.selectedIndex), 1);

            //FORCE THE SCROLL:
            this.secondaryTable.scrollRectToVisible(secondaryTable.
                getCellRect(secondaryModel.rowFor(this.selectedIndex), 1, false));
            return;
        }
        
        if (this.selectedIndex < 1 || this.primaryTable == null) {
            return;   //early return
        }
        
        // Need to click-select it, and scroll it into view.
        primaryModel.setValueAt(Boolean.TRUE, 
            primaryModel.rowFor(this.selectedIndex), 
            1);

        //FORCE THE SCROLL:
        this.primaryTable.scrollRectToVisible(primaryTable.
            getCellRect(primaryModel.rowFor(this.selectedIndex), 
                1, false));
    }
    
    //--- ActionListener support: ---------------------------------------
    //
    @Override
    public void actionPerformed(ActionEvent e) 
    {
        // This method is called when the user selects
        // either of the 'source' radio-buttons.
            
        if (e.getSource() == firstRadio) {
            this.firstSelected = true;
        }
        else if (e.getSource() == secondRadio) {
            this.firstSelected = false;
        }

        if (this.firstSelected) {
            //Turn the tablemodel/listener off, clear other table's selection
            //  and turn tablemodel/listener back on (in so that's not a 
            //  cascade):
            setListening(false);
            if (this.lastModel == primaryModel) {
               secondaryModel.clearSelection();
               thirdModel.clearSelection();
            }
            else if (this.lastModel == secondaryModel) {
                primaryModel.clearSelection();
                thirdModel.clearSelection();
            }
            else if (this.lastModel == thirdModel) {
                primaryModel.clearSelection();
                secondaryModel.clearSelection();
            }
            else 
                logger.warning(strings[0]);
            setListening(true);
        }
        this.primaryModel.setSelectionEnabled(this.firstSelected);   
        this.secondaryModel.setSelectionEnabled(this.firstSelected);   
        this.thirdModel.setSelectionEnabled(this.firstSelected);   
    }
    //
    //
    private void setListening(boolean doListen)
    {
        if (doListen) {
            this.primaryModel.addTableModelListener(this);
            this.secondaryModel.addTableModelListener(this);
            this.thirdModel.addTableModelListener(this);
        }
        else {
            this.primaryModel.removeTableModelListener(this);
            this.secondaryModel.removeTableModelListener(this);
            this.thirdModel.removeTableModelListener(this);
        }
    }

    //--- Support for tableModel event-listening: ----------------------
    //
    @Override
    public void tableChanged(TableModelEvent e) 
    {
        // If the first radio is selected, clear the models other than
        // the one that changed.
        
        this.lastModel = (TableModel) e.getSource();
        
        if (this.firstSelected) {
            setListening(false); 
            if (this.lastModel == primaryModel) {
               secondaryModel.clearSelection();
               thirdModel.clearSelection();
            }
            else if (this.lastModel == secondaryModel) {
                primaryModel.clearSelection();
                thirdModel.clearSelection();
            }
            else if (this.lastModel == thirdModel) {
                primaryModel.clearSelection();
                secondaryModel.clearSelection();
            }
            else 
                logger.warning(strings[0]);
            setListening(true);
        }
        this.changeNotifier.fire(); //Notify listeners of the change.
    }
    //
    //
    List collectRows()
    {
        List result =primaryModel.getSelectedItems();
        result.addAll(this.secondaryModel.getSelectedItems());
        result.addAll(this.thirdModel.getSelectedItems());
        return result;
    }
    
    //--- Required ManagedWindow methods: ----------------------

    /**
     * Updates this window's component tree for the current look and feel
     * and reinstalls the header renderer on the third table's columns.
     */
    @Override
    public void updateLookAndFeel() 
    {
        SwingUtilities.updateComponentTreeUI(this);
        
        // Install the header renderer on the third table's columns:
        if (this.thirdTable != null) {
            HeaderRenderer renderer = new HeaderRenderer();
            Enumeration columns = thirdTable.getColumnModel().getColumns();
            
            while (columns.hasMoreElements()) {
                ((TableColumn)columns.nextElement()).setHeaderRenderer(renderer);
            }
        }

    }
    

    /** Does nothing for this window. */
    @Override
    public void refresh()
    {
    }

    /** Does nothing for this window. */
    @Override
    public void showMessage(String s)
    {
    }

    /** Does nothing for this window. */
    @Override
    public void markModified()
    {
    }

    /**
     * Hides this window and unregisters it.
     */
    @Override
    public void closeWindow()
    {
            setVisible(false);
            WindowManager.unregister(this);
    }

    /** Does nothing for this window. */
    @Override
    public void minimize()
    {
    }

    /** Does nothing for this window. */
    @Override
    public void restore() 
    {
    }

    /** This method makes this window come to the front. */
    @Override
    public void bringToFront() 
    {
            toFront();
    }

    /** This method makes this window go to back of entire stack. */
    @Override
    public void sendToBack() 
    {
            toBack();
    }

    static JRadioButton getFirstRadio(TableSelectDialog dialog) {
        return dialog.firstRadio;
    }

    static void scrollSelectionOf(TableSelectDialog dialog) {
        dialog.scrollToSelection();
    }

    static Settings getSettings(TableSelectDialog dialog) {
        return dialog.settings;
    }

    static Logger getLogger() {
        return logger;
    }

	/**
	 * Returns the characters of the given string; a one-character string has
	 * its character XOR-ed with 0x12. 
	 *  	 
	 * @param encoded
	 * 			the encoded source string. 
	 * @return
	 * 			the characters, ready for {@link #xorDecode(char[])}. 
	 */
	private static char [] toXorChars(String encoded) {
		char [] source = encoded.toCharArray();
		if (source.length == 1) {
			source[0] = (char) (source[0] ^ 0x12);
		}
		return source;
	} 
	
	/**
	 * XOR-decode a source char [] to result String. 
	 * 
	 * @param source
	 * 			the encoded source char []. 
	 * @return
	 * 			a String having the interned string form of the decoded, ready-to-use String. 
	 */
	private static String xorDecode(char [] source) {
		char [] result = source;
		for (int i = 0; i < result.length; i++) {
			char theKey;

			switch (i % 5) {
			case 0:
				theKey = 'K';
				break;
			case 1:
				theKey = '\007';
				break;
			case 2:
				theKey = 'd';
				break;
			case 3:
				theKey = '\034';
				break;
			default:
				theKey = '\022';
			}

			result[i] = ((char) (result[i] ^ theKey));
		}
		return new String(result).intern();
	}
}
