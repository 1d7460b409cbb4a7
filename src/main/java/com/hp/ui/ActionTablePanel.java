package com.hp.ui;

import com.hp.b.a.a.a.ui.window.task.TabbedPanelBase;
import com.hp.cli.Launcher;
import com.hp.collections.Messages;

import java.io.PrintWriter;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class ActionTablePanel extends BasePanel {
	private static Logger logger = Launcher.getLogger();
	private Object[][] firstRows;
	private Object[][] secondRows;
	private TableScrollPane firstTable = new LookupRow(this);
	private TableScrollPane secondTable = new SeriesLabelSource(this);
	private int firstColumnWidth = 0;
	private int secondColumnWidth = 0;
	private static String firstTitle;
	private static String secondTitle;
	private static final char[] xorKeys = { 25, 63, 44, 88, 63 };
	private static String[] strings;

	/**
	 * Constructor for the panel
	 * 
	 * @param title the panel title
	 * @param parent the parent component
	 */
	public ActionTablePanel(final String title, final TabbedPanelBase parent) {
		super(title, parent);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(new HeadingLabel(firstTitle));
		add(firstTable);
		add(new HeadingLabel(secondTitle));
		add(secondTable);		
	}

	/**
	 * Sets data in the report
	 * 
	 * @param firstData first table data array
	 * @param secondData second table data array
	 */
	public void setData(Object[][] firstData, Object[][] secondData) {
		firstRows = firstData;
		secondRows = secondData;
		Object[][] rows;
		if (firstRows != null) {
			try {
				rows = new Object[firstRows.length - 1][firstRows[0].length];
				for (int i = 1; i < firstRows.length; i++) {
					rows[i - 1] = firstRows[i];
				}
				firstTable.setColumnNames(new String[] { strings[3],strings[4],
						strings[3],strings[4] });
				firstTable.setRows(rows);
				firstTable.setColumnWidths(new double[] { .25, .25, .25, .25 });
				firstTable.build();
			} catch (Exception ex) {
				logger.warning(strings[2] + ex.toString() + strings[1]);
			}
		}
		if (secondRows == null)
			return;
		try {
			rows = new Object[secondRows.length - 1][secondRows[0].length];
			for (int i = 1; i < secondRows.length; i++) {
				rows[i - 1] = secondRows[i];
			}
			secondTable.setColumnNames(new String[] { strings[3],strings[4],
					strings[3],strings[4] });
			secondTable.setRows(rows);
			secondTable.setColumnWidths(new double[] { .25, .25, .25, .25 });
			secondTable.build();
		} catch (Exception ex) {
			logger.warning(strings[0] + ex.toString() + strings[1]);
		}
	}

	/** Resizes the tables to fit their contents */
	public void refresh() {
		firstTable.resizeToFit();
		secondTable.resizeToFit();
	}

	/** {@inheritDoc} */
	@Override
	public Action[] getToolBarActions() {
		return new Action[] { action };
	}

	/** {@inheritDoc} */
	@Override
	public void populateToolBar(JToolBar toolBar) {
		final JButton actionButton = new JButton(action);
		if (actionButton.getIcon() != null) {
			actionButton.setText("");
		}
		toolBar.add(actionButton);
	}

	private void computeColumnWidths() {
		if (firstColumnWidth == 0) {
			int w = 0;
			for (int i = 0; i < firstRows.length; i++) {
				int tw = ((String) firstRows[i][0]).length() + 2;
				if (tw > w)
					w = tw;
				tw = ((String) firstRows[i][2]).length() + 2;
				if (tw > w)
					w = tw;
			}
			firstColumnWidth = w;
		}
		if (secondColumnWidth != 0)
			return;
		int w = 0;
		for (int i = 0; i < secondRows.length; i++) {
			int tw = ((String) secondRows[i][0]).length() + 2;
			if (tw > w)
				w = tw;
			tw = ((String) secondRows[i][2]).length() + 2;
			if (tw > w)
				w = tw;
		}
		secondColumnWidth = w;
	}

	/** {@inheritDoc} */
	@Override
	public void printSummary(PrintWriter printWriter, String title) {
		computeColumnWidths();
		printWriter.println(title);
		printWriter.println();
		printWriter.println(firstTitle);
		for (int i = 1; i < firstRows.length; i++) {
			if (firstRows[i][0] != "") {
				printPadded(printWriter, (String) firstRows[i][0],
						firstColumnWidth);
				printWriter.println(firstRows[i][1]);
			}
		}
		for (int i = 1; i < firstRows.length; i++) {
			if (firstRows[i][2] != "") {
				printPadded(printWriter, (String) firstRows[i][2],
						firstColumnWidth);
				printWriter.println(firstRows[i][3]);
			}
		}
		printWriter.println();
		printWriter.println(secondTitle);
		for (int i = 1; i < secondRows.length; i++) {
			if (secondRows[i][0] != "") {
				printPadded(printWriter, (String) secondRows[i][0],
						secondColumnWidth);
				printWriter.println(secondRows[i][1]);
			}
		}
		for (int i = 1; i < secondRows.length; i++) {
			if (secondRows[i][2] != "") {
				printPadded(printWriter, (String) secondRows[i][2],
						secondColumnWidth);
				printWriter.println(secondRows[i][3]);
			}
		}
	}
	/** {@inheritDoc} */
	@Override
	public boolean isReadOnly() {
		return true;
	}

	static Object[][] getFirstRows(ActionTablePanel actionTablePanel) {
		return actionTablePanel.firstRows;
	}

	static Object[][] getSecondRows(ActionTablePanel actionTablePanel) {
		return actionTablePanel.secondRows;
	}

	static {
		strings=new String[]{decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars(""))};
		firstTitle=Messages.lookupSecondary(1, decodeString(toXorChars("")));
		secondTitle=Messages.lookupSecondary(1,decodeString(toXorChars("")));
		
	}
	private static char[] toXorChars(String text) {
		char[] result = text.toCharArray();
		if (result.length < 2)
			if (result.length != 0)
				result[0] ^= 63;
		return result;
	}

	private static String decodeString(char[] elements) {
		for (int counter = 0, max = elements.length; counter < max; counter++)
			elements[counter] ^= xorKeys[counter % xorKeys.length];
		return new String(elements).intern();
	}
}
