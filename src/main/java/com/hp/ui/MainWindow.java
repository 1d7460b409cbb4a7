/*
 * Builds the views for one root Document around its Settings: a report panel with three summary
 * bars, chart panels, and a table of related documents that can be opened together. refresh
 * recomputes the settings and pushes data, date and bar values into the report panel; execute
 * rebuilds the table from WindowRegistry. Call order matters. createChartPanel must run before
 * refresh, and setRefreshButton before createTablePanel and execute. dispose sets settings and
 * root to null, and most methods read them.
 */
package com.hp.ui;

import com.hp.cli.Launcher;
import com.hp.helpviewer.desktop.support.ActionBus;
import com.hp.ui.table.DataTableModel;
import com.hp.b.a.a.a.ui.window.ProjectOpener;
import com.hp.b.a.a.a.ui.window.task.TabbedPanelBase;
import com.hp.collections.Messages;
import com.hp.collections.Task;
import com.hp.ui.event.Callback;
import com.hp.ui.event.CallbackAdapter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Builds the chart, report and table views of a document and
 * the summary bars shown with them.
 */

public class MainWindow implements Task{	
	private JFrame frame;
	private Document root;
	private JButton refreshButton;
	private Settings settings;
	private ReportPanel reportPanel;
	public static final String titleMessage = Messages.lookupSecondary(1, decodeString(decodeChars("")));
	public static final String openActionName = Messages.lookupSecondary(1, decodeString(decodeChars("")));
	public static final String refreshMessage = Messages.lookupSecondary(1, decodeString(decodeChars("")));
	public static final String sizeMessage = Messages.lookupSecondary(1, decodeString(decodeChars("")));
	public static final String pathMessage = Messages.lookupSecondary(1, decodeString(decodeChars("")));
	public static final String typeMessage = Messages.lookupSecondary(1, decodeString(decodeChars("")));
	public static final String valueMessage = Messages.lookupSecondary(1, decodeString(decodeChars("")));
	public static final String countMessage = Messages.lookupSecondary(1, decodeString(decodeChars("")));
	public static String totalMessage =  Messages.lookupSecondary(1, decodeString(decodeChars("")));
	public static String unitText =  Messages.lookupSecondary(1, decodeString(decodeChars("")));
	public static String primaryTip =  Messages.lookupSecondary(1, decodeString(decodeChars("")));
	public static String secondaryTip =  Messages.lookupSecondary(1, decodeString(decodeChars("")));
	/**
	 * Wraps a ResetHandler for this window; the constructor may register it with the settings, and
	 * dispose removes it.
	 */
	private Callback callback = new CallbackAdapter(new ResetHandler(this));
	private Action openAction = new OpenAction(this, openActionName);
	private JTable table;
	private DataTableModel model;
	
	/**
	 * Pixel width and height given to each of the three summary panels.
	 */
	private int barWidth = 160;
	private int barHeight = 36;
	private JPanel firstPanel = new JPanel();
	private JPanel secondPanel = new JPanel();
	private JPanel thirdPanel = new JPanel();
	private JLabel firstLabel = new JLabel();
	private JLabel secondLabel = new JLabel();
	private JLabel thirdLabel = new JLabel();
	private JLabel blankLabelOne = new JLabel("");
	private JLabel blankLabelTwo = new JLabel("");
	private FlowLayout flowLayout = new FlowLayout();
	/**
	 * Text pieces read by index: 1 to 3 label the bars, 4 prefixes the column header, 5 and 6 are
	 * layout constraints, 7 to 10 build captions, and 11 fills the placeholder row.
	 */
	private static String[] strings = {
        	decodeString(decodeChars("")),
        	decodeString(decodeChars("")),
        	decodeString(decodeChars("")),
        	decodeString(decodeChars("")),
        	decodeString(decodeChars("")),
        	decodeString(decodeChars("")),
        	decodeString(decodeChars("")),
        	decodeString(decodeChars("")),
        	decodeString(decodeChars("")),
        	decodeString(decodeChars("")),
        	decodeString(decodeChars("")),
        	decodeString(decodeChars(""))
        }
	;
	
	/**
	 * settings is used to detach the callback before being nulled, so these two lines must keep
	 * their order.
	 */
	public void dispose(){
		WindowRegistry.remove(this);
		root = null;
		settings.removeCallback(callback);
		settings = null;
	}
	
	/**
	 * In the normal flow, settings comes from the root document and the callback is attached only
	 * for a recent file. When Settings.altFlow is set, settings is not taken from root here, and
	 * the attach always runs.
	 */
	public MainWindow(JFrame frame, Document root, boolean recentFile) {
		this.frame = frame;
		this.root = root;
		if (!Settings.altFlow){
			settings = (root.getSettings());
			if(!recentFile)
				return;
		}
		settings.addCallback(callback);
	}
	
	public void setRefreshButton(JButton b){
		refreshButton = b;
	}
	
	public Settings getModel(){
		return settings;
	}
	
	public JComponent createChart(String chartName, TabbedPanelBase chart) {
		// Each call builds a new panel from the current chart data; no field keeps it, so refresh
		// does not update it.
		ActionTablePanel panel = new ActionTablePanel(chartName, chart);
		panel.setData(settings.getChartData(), settings.getChartLabels());
		panel.refresh();
		return panel;
	}
	
	public JComponent createChartPanel(String chartName) {
        // reportPanel is stored before refresh, which writes into it.
        reportPanel = new ReportPanel(chartName);
		refresh();
		return reportPanel;
	}

    public void refresh() {
    	// Recompute runs first, so the data, details and totals read afterwards reflect the
    	// current settings.
    	settings.recompute();
        Object[][] data = settings.getData(); 
        Object[][] values = settings.getValues();
        Object[][] details = settings.getDetails();
        
        // In the normal flow the date stays null unless the settings report one; with altFlow it
        // is always read.
        Date date = null; 
        if (!Settings.altFlow){
	        if (settings.hasDate())
	        	date = settings.getDate();
        } else 
        	date = settings.getDate();
        reportPanel.setData(data, values, details, date);
        fillSummary(reportPanel.contentPanel);
        openAction.setEnabled(settings.canOpen());
        reportPanel.refresh();
    }
    
    
    /**
     * This creates the array table
     */
    public JComponent createTablePanel(){
    	JPanel result = new JPanel();
    	result.setLayout(new BorderLayout());
    	model =  new DataTableModel(buildColumnNames(), buildRows());
    	table = new JTable(model);
    	result.add(new JScrollPane(table), BorderLayout.CENTER);
    	return result;
    }
    
    /**
     * Builds one column per row, either the related documents from WindowRegistry or, when there
     * are none, a single placeholder row with the refresh button disabled. For example, three
     * related documents give a 3 by 1 array and enable the button. Needs setRefreshButton first.
     */
    private Object[][] buildRows(){
    	Object[][] result = null;
    	Vector v = WindowRegistry.getRelated(root);
    	int rows = v.size();
    	if (rows == 0 || Settings.altFlow){
    		if (!Settings.altFlow)
    			rows = 1;
    		result = new Object[rows][1];
    		result[0][0] = strings[11];
    		refreshButton.setEnabled(false);
    	}
    	else{
    		result = new Object[rows][1];
    		Object[] os = v.toArray();
    		for (int i=0; i<rows; i++){
    			result[i][0] = os[i];
    		}
    		refreshButton.setEnabled(true);
    	}
    	return result;
    }
    
    public String[] buildColumnNames(){
    	String firstCol = strings[4]+root.toString();
        String[] result = {firstCol};
        return result;
    }
    
    /**
     * Fills the three summary bars with the given percentages,
     * captions and colours.
     */
    private void updateBars(double primaryPercent, String primaryCaption,
    						Color c1, double secondPercent, String secondCaption, Color c2){
        String[] captions = {"",strings[8]};
        String[] countText = {"",strings[8]};
    	// Uses the launcher's locale with at most two fraction digits, so 33.333 prints as 33.33
    	// in an English locale.
    	NumberFormat fmt = NumberFormat.getNumberInstance(Launcher.getLocale());
        fmt.setMaximumFractionDigits(2);
    	captions[0] = strings[9] + primaryCaption + strings[10] + fmt.format(primaryPercent) + "";
    	countText[0] = strings[9] + secondCaption + strings[10] + fmt.format(secondPercent) + "";
        // The third caption gives the second value as a share of the first: 40 and 10 give 25.
        String captionTwo = secondCaption + strings[7] + primaryCaption + strings[10] + fmt.format(100.0 * secondPercent / primaryPercent) + "";
        // Bar widths are fractions of one. For 40 and 10, the first two bars get 0.4 and 0.1, and
        // the third gets 10/40 = 0.25 with c2 as its first colour and c1 as its second. A
        // primaryPercent of zero gives infinity or NaN, not an exception.
        configureBar(firstPanel, primaryPercent/100,
        				c1, primaryTip, HexColor.parseHexColor(SymbolShapes.formatKey),
        				unitText, captions[0], firstLabel);
        configureBar(secondPanel, secondPercent/100,
        				c2, secondaryTip,
        				HexColor.parseHexColor(SymbolShapes.formatKey),
        				unitText, countText[0], secondLabel);
        configureBar(thirdPanel, secondPercent/primaryPercent, c2,
        				secondaryTip, c1, primaryTip, captionTwo,
        				thirdLabel);
    }

    /**
     * Rebuilds the panel from scratch, so repeated refreshes replace its children instead of
     * stacking them. The result is a two-row grid, with the bar above the caption label. BarLayout
     * receives the fraction, and the two coloured children are added under the constraints
     * strings[5] and strings[6].
     */
    private void configureBar(JPanel newPanel, double width, Color color1, String tip1,
				Color color2, String tip2, String text, JLabel label){
		   newPanel.removeAll();
		   newPanel.setLayout(new GridLayout(2,1));
		   JPanel barPanel = new JPanel();
		   barPanel.setLayout(new BarLayout(width));
		   JPanel panel1 = new JPanel();
		   panel1.setBackground(color1);
		   panel1.setToolTipText(tip1);
		   JPanel panel2 = new JPanel();
		   panel2.setBackground(color2);
		   panel2.setToolTipText(tip2);
		   
		   barPanel.add(strings[5], panel1);
		   barPanel.add(strings[6], panel2);
		   newPanel.add(barPanel);
		   newPanel.add(label);
		   label.setText(text);
		   label.setToolTipText(text);
	}
    
    private void layoutPanels(JPanel panel){
    	panel.removeAll();
    	panel.setLayout(flowLayout);
        panel.add(firstPanel);
        panel.add(secondPanel);
        panel.add(thirdPanel);
    }
    
    private void fillSummary(JPanel panel){
    	secondLabel.setSize(barWidth, barHeight);
    	double total = settings.getTotal();
    	double palette = settings.getPalette();
    	double gap = settings.getGap();
    	double whitespace = settings.getWhitespace();
        double primaryValue;
        String primaryLabel;
        Color primaryColor;
        double secondaryValue;
        String secondaryLabel;
        Color secondaryColor;
        // Percentages are taken of settings.getTotal(). In the normal flow the second value is the
        // gap when it exceeds half the whitespace; otherwise it is the whitespace. Each choice has
        // its own label and colour. Example: total 200, palette 80, gap 30 and whitespace 40 give
        // 30 > 20, so the bars get 40 and 15.
        if (!Settings.altFlow && gap > (whitespace * 0.5)) {
        	primaryValue = ((palette)/total) * 100;
            primaryLabel = strings[1];
            primaryColor = HexColor.parseHexColor(SymbolShapes.rangeKey);
        	secondaryValue = ((gap)/total)*100;
            secondaryLabel = strings[3];
            secondaryColor = HexColor.parseHexColor(SymbolShapes.tooltipNames[14]);   
	        updateBars(primaryValue, primaryLabel, primaryColor, secondaryValue, secondaryLabel, secondaryColor);
        } else {
        	primaryValue = ((palette)/total) * 100;
            primaryLabel = strings[1];
            primaryColor = HexColor.parseHexColor(SymbolShapes.rangeKey);
        	secondaryValue = ((whitespace)/total)*100;
            secondaryLabel = strings[2];
            secondaryColor = HexColor.parseHexColor(SymbolShapes.tooltipNames[15]);
            updateBars(primaryValue, primaryLabel, primaryColor, secondaryValue, secondaryLabel, secondaryColor);
        }
        // Each summary panel is fixed at barWidth by barHeight before the three are laid out in a
        // row.
        firstPanel.setPreferredSize(new Dimension(barWidth, barHeight));
        firstPanel.setMinimumSize(new Dimension(barWidth, barHeight));
        secondPanel.setPreferredSize(new Dimension(barWidth, barHeight));
        secondPanel.setMinimumSize(new Dimension(barWidth, barHeight));
        thirdPanel.setPreferredSize(new Dimension(barWidth, barHeight));
        thirdPanel.setMinimumSize(new Dimension(barWidth, barHeight));
        layoutPanels(panel);
    }
    
    /**
     * Opens the root document together with the selected related documents.
     */
    public void openSelectedItems() {
    	int rows = table.getRowCount();
    	List l = new ArrayList();
        
    	if (!Settings.altFlow && rows <= 0)
    		return;
    	// A single row is opened with the root without needing a selection. With several rows in
    	// the normal flow, only the selected rows follow the root, and nothing opens if none is
    	// selected. With altFlow, only the single-row case adds documents.
    	if (rows == 1){
    		Document fut = (Document)table.getValueAt(0, 0);
        	l.add(root);
        	l.add(fut);
    	}
    	if (rows != 1 || Settings.altFlow){
	    	int[] select = table.getSelectedRows();
	    	if (!Settings.altFlow){
	    		if (select.length == 0)
	    			return;
	    		l.add(root);
	    		for (int i = 0; i < select.length; i++){
	    			Document fut = (Document)table.getValueAt(select[i], 0);
	    			l.add(fut);
	    		}
	    	}
    	}
    	// The set is dispatched on the default ActionBus first and then opened by ProjectOpener.
    	DocumentSet sp = new DocumentSet(l);
    	ActionBus.dispatch(ActionBus.getDefault(), sp);
    	ProjectOpener.open(sp);
    }
    
    /**
     * Runs as a Task and swaps a freshly built model into the existing table, so createTablePanel
     * must have run first.
     */
    @Override
    public void execute(){
    	model = new DataTableModel(buildColumnNames(), buildRows());
		table.setModel(model);
    }
    
    private void updateTitle() {
		String title = settings.toString() + settings.getTitleSuffix();
		frame.setTitle(title);
    }

    /**
     * Static accessors give package code the window's settings, its report panel and a title
     * refresh.
     */
    static Settings modelOf(MainWindow window) {
        return window.settings;
    }

    static ReportPanel getChartPanel(MainWindow window) {
        return window.reportPanel;
    }

    static void refreshTitle(MainWindow window) {
        window.updateTitle();
    }

	// First step of decoding an obfuscated string constant.
	private static char[] decodeChars(String value) {
        if (value.length() == 0) return new char[0];
        char[] chars = value.toCharArray();
        int key1 =  0x13;
        int length;
        do {
            length = chars.length;
            if (length >= 2)
                return chars;
        } while (length == 0);
        chars[0] ^= key1;
        return chars;
    }
    
    // Second step of decoding an obfuscated string constant.
    private static String decodeString(char value[]) {
        if (value.length == 0) return "";
        int i = 0;
        do {
            switch (i % 5) {
                case 0:
                    value[i] ^= 0x37;
                    break;
                case 1:
                    value[i] ^= 0x43;
                    break;
                case 2:
                    value[i] ^= 0x35;
                    break;
                case 3:
                    value[i] ^= 0x13;
                    break;
                default:
                    value[i] ^= 0x13;
                    break;
            }
            i++;
        } while (i < value.length);
        return new String(value).intern();
    }

    
    
}
