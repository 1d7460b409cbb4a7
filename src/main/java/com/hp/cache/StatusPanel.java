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

import com.hp.app.editor.ResultsPanel;
import com.hp.ui.table.DeviceInfoTable;
import com.hp.widgets.markers.WrappingCellRenderer;
import com.hp.collections.Messages;
import com.hp.ui.tree.PropertyItem;

/**
 * The Class StatusPanel.
 */
public class StatusPanel {

	/** The title font. */
	private static Font titleFont;
	private static String[] strings = {
			BorderLayout.NORTH,
			BorderLayout.CENTER,
			decodeString(decodeChars("")),
			decodeString(decodeChars("")) };
	static
	{
		try { titleFont = new Font(strings[3], Font.BOLD, 13); }
		catch (Exception ex) { System.err.println(Messages.lookup(decodeString(decodeChars("")))); }
	}
	/** The model. */
	private ResultsPanel model;
	
	/** The state source. */
	private PropertyItem stateSource;
	
	/** The progress source. */
	private PropertyItem progressSource;
	
	/** The err source. */
	private PropertyItem errorSource;
	
	/** The state sink. */
	private MenuListener stateHandler;
	
	/** The progress sink. */
	private BottomTabListener progressHandler;
	
	/** The error sink. */
	private JobCountListener countHandler;
	
	/** The panel. */
	private JPanel panel;
	
	/** The table. */
	private JTable table;
	
	/** The table model. */
	private DeviceInfoTable tableModel;
	
	/** The options. */
	private WrappingCellRenderer options;

	/**
	 * Instantiates a new status panel.
	 */
	public StatusPanel(ResultsPanel aModel)
	{
		model = aModel;
		stateHandler = new MenuListener(this);
		progressHandler = new BottomTabListener(this);
		countHandler = new JobCountListener(this);
		options = new WrappingCellRenderer();
		table = new StatusTable(this);
		tableModel = new DeviceInfoTable(table);
		panel = new JPanel(new BorderLayout());
		new Box(BoxLayout.Y_AXIS);
		JScrollPane scrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		panel.add(createLabelRow(Messages.lookup(strings[2])), strings[0]);
		panel.add(scrollPane, strings[1]);
	}

	/**
	 * Creates the label row.
	 */
	private JComponent createLabelRow(String aLabel)
	{
		Box row = Box.createHorizontalBox();
		JLabel label = new JLabel(aLabel);
		label.setFont(titleFont);
		row.add(Box.createRigidArea(new Dimension(5, 32)));
		row.add(label);
		row.add(Box.createHorizontalGlue());

		return row;
	}

	/**
	 * Gets the panel.
	 *
	 * @return the panel
	 */
	public JComponent getPanel()
	{
		return panel;
	}

	/**
	 * Bind state source.
	 */
	public void bindStateSource(PropertyItem aSource)
	{
		PropertyItem source = stateSource;
		if (!SampleManager.flag)
		{
			if (source != null)
				return;
			stateSource = aSource;
			source = stateSource;
		}
		source.addListener(stateHandler);
	}

	/**
	 * Bind progress source.
	 */
	public void bindProgressSource(PropertyItem aSource)
	{
		PropertyItem source = progressSource;
		if (!SampleManager.flag)
		{
			if (source != null)
				return;
			progressSource = aSource;
			source = progressSource;
		}
		source.addListener(progressHandler);
	}

	/**
	 * Bind error source.
	 */
	public void bindErrorSource(PropertyItem aSource)
	{
		PropertyItem source = errorSource;
		if (!SampleManager.flag)
		{
			if (source != null)
				return;
			errorSource = aSource;
			source = errorSource;
		}
		source.addListener(countHandler);
	}

	/**
	 * Gets the options.
	 *
	 * @return the options
	 */
	static WrappingCellRenderer getOptions(StatusPanel me) {
		return me.options;
	}

	/**
	 * Gets the state source.
	 *
	 * @return the state source
	 */
	static PropertyItem getStateSource(StatusPanel me) {
		return me.stateSource;
	}

	/**
	 * Gets the progress source.
	 *
	 * @return the progress source
	 */
	static PropertyItem getProgressSource(StatusPanel me) {
		return me.progressSource;
	}

	/**
	 * Gets the error source.
	 *
	 * @return the error source
	 */
	static PropertyItem getErrorSource(StatusPanel me) {
		return me.errorSource;
	}

	/**
	 * Gets the table model.
	 *
	 * @return the table model
	 */
	static DeviceInfoTable getTableModel(StatusPanel me) {
		return me.tableModel;
	}
	private static char[] decodeChars(String encodedChars)
	{
		if (encodedChars.length() == 0) return new char[0];
		char[] oChars = encodedChars.toCharArray();
		// single-character strings get an extra mask on their only char
		if (oChars.length < 2)
			oChars[0] ^= 2;

		return oChars;
	}
	private static String decodeString(char[] chars)
	{
		if (chars.length == 0) return "";
		int i = 0;
		do
		{
			int c;
			switch (i % 5)
			{
			case 0:
				c = 42;
				break;
			case 1:
				c = 102;
				break;
			case 2:
				c = 1;
				break;
			case 3:
				c = 55;
				break;
			default:
				c = 2;
				break;
			}
			chars[i] = (char)(chars[i] ^ c);
			i++;
		}
		while (i < chars.length);

		return new String(chars).intern();
	}
}
