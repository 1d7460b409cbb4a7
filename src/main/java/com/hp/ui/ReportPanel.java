package com.hp.ui;

import com.hp.cli.Launcher;
import com.hp.collections.Messages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.DateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ReportPanel extends BasePanel {
	private static Logger logger = Launcher.getLogger();
	private Object[][] firstRows;
	private Object[][] secondRows;
	private Object[][] thirdRows;
	private TableScrollPane firstTable = new TableScrollPane();
	private TableScrollPane secondTable = new TableScrollPane();
	private TableScrollPane thirdTable = new TableScrollPane();
	private JLabel dateLabel = new JLabel();
	private static DateFormat dateFormat;
	private static String title1;
	private static String title2;
	private static String title3;
	private static String datePrefix;
	private static final char[] xorKeys = { 48, 103, 67, 42, 73 };
	private static String[] strings;
	public JPanel contentPanel;

	/**
	 * Constructor for the panel
	 * 
	 * @param title the panel title
	 */
	public ReportPanel(String title) {
		super(title, null);
		JPanel mainPanel = new JPanel();
		contentPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.add(new HeadingLabel(title1));
		mainPanel.add(firstTable);
		mainPanel.add(new HeadingLabel(title2));
		mainPanel.add(secondTable);
		mainPanel.add(new HeadingLabel(title3));
		mainPanel.add(thirdTable);
		Box dateBox = Box.createHorizontalBox();
		dateBox.add(Box.createRigidArea(new Dimension(7, 15)));
		dateBox.add(dateLabel);
		dateBox.add(Box.createHorizontalGlue());
		mainPanel.add(dateBox);
		setLayout(new BorderLayout());
		add(contentPanel, BorderLayout.NORTH);
		add(mainPanel, BorderLayout.CENTER);
	}

	/**
	 * Sets data in the report
	 * 
	 * @param firstData first table data array
	 * @param secondData second table data array
	 * @param thirdData third table data array
	 * @param serverDate date shown below the tables
	 */
	public void setData(Object[][] firstData, Object[][] secondData,
			Object[][] thirdData, Date serverDate) {
		firstRows = firstData;
		secondRows = secondData;
		thirdRows = thirdData;
		dateLabel.setText(serverDate == null ? "" : (datePrefix + dateFormat
				.format(serverDate)));
		Object[][] rows;
		if (firstRows != null) {
			try {
				Object[] columnNames = firstRows[0];
				rows = new Object[firstRows.length - 1][firstRows[0].length];
				for (int i = 1; i < firstRows.length; i++) {
					rows[i - 1] = firstRows[i];
				}
				firstTable.setColumnNames(columnNames);
				firstTable.setRows(rows);
				firstTable.setColumnWidths(new double[] { .25, .15, .15, .15,
						.15, .15 });
				firstTable.build();
				firstTable.setTableName(strings[6]);
			} catch (Exception ex) {
				logger.warning(strings[3] + ex.toString() + strings[2]);
			}
		}
		if (secondRows != null) {
			try {
				Object[] columnNames = secondRows[0];
				rows = new Object[secondRows.length - 1][secondRows[0].length];
				for (int i = 1; i < secondRows.length; i++) {
					rows[i - 1] = secondRows[i];
				}
				secondTable.setColumnNames(columnNames);
				secondTable.setRows(rows);
				secondTable.setColumnWidths(new double[] { .18, .18, .10, .18,
						.18, .18 });
				secondTable.build();
			} catch (Exception ex) {
				logger.warning(strings[4] + ex.toString() + strings[2]);
			}
		}
		if (thirdRows == null)
			return;
		try {
			rows = new Object[thirdRows.length - 1][thirdRows[0].length];
			for (int i = 1; i < thirdRows.length; i++) {
				rows[i - 1] = thirdRows[i];
			}
			thirdTable
					.setColumnNames(new String[] {
							 Messages.lookupSecondary(1,strings[0]),
							 Messages.lookupSecondary(1,strings[5]),
							 Messages.lookupSecondary(1,strings[0]),
							 Messages.lookupSecondary(1,strings[5]) });
			thirdTable.setRows(rows);
			thirdTable.setColumnWidths(new double[] { .30, .20, .30, .20 });
			thirdTable.build();
		}
		catch (Exception ex) {
			logger.warning(strings[1] + ex.toString() + strings[2]);
		}
	}

	/**
	 * Resizes the tables to fit their contents
	 */
	public void refresh() {
		firstTable.resizeToFit();
		secondTable.resizeToFit();
		thirdTable.resizeToFit();
	}

	static {
		strings=new String[]{decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars(""))};
		dateFormat=DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Launcher.getLocale());
		title1=Messages.lookupSecondary(1,decodeString(toXorChars("")));
		title2=Messages.lookupSecondary(1,decodeString(toXorChars("")));
		title3=Messages.lookupSecondary(1,decodeString(toXorChars("")));
		datePrefix=Messages.lookupSecondary(1,decodeString(toXorChars("")));
	}

	private static char[] toXorChars(String text) {
		char[] result = text.toCharArray();
		if (result.length < 2)
			if(result.length != 0)
				result[0] ^= 0x49;
		return result;
	}

	private static String decodeString(char[] elements) {
		for (int counter = 0, max = elements.length; counter < max; counter++)
			elements[counter] ^= xorKeys[counter % xorKeys.length];
		return new String(elements).intern();
	}
}
