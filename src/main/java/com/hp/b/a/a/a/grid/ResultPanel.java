/*
 * Builds a results table inside a scroll pane and supplies it as the body of a config panel. The
 * constructor wires up three objects in a fixed order: the table model, then the ItemTable that
 * wraps it, then the ResultTable that shows it. The order matters because ResultTable adds its
 * columns to tableModel while it is being built. Subclasses fill width and height, which
 * ResultTable.resizeToViewport reads through this panel.
 */
package com.hp.b.a.a.a.grid;

import java.awt.Dimension;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import com.hp.cli.Launcher;
import com.hp.tools.core.client.desktop.grid.model.ItemTable;

public abstract class ResultPanel extends AbstractConfigPanel
{

	public ResultPanel(String s, String as[], double ad[], String s1, String as1[], String as2[])
	{
		super(s, s1, as1, as2);
		rows = new Vector();
		columns = new Vector();
		// tableModel must exist before ResultTable is created, because that constructor adds each
		// name in as to this model as a column.
		tableModel = new ResultTableModel(this);
		task = new ItemTable(tableModel);
		table = new ResultTable(this, task, as, ad);
		// The header is attached only after the table exists, because only then does the header
		// object exist.
		task.attachHeader(table.getTableHeader());
		// This takes the fixed 850 by 350 size that getPreferredSize returns.
		table.setPreferredScrollableViewportSize(getPreferredSize());
		scrollPane = new JScrollPane(table);
		viewport = scrollPane.getViewport();
		row = 0;
		column = 0;
	}

	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(850, 350);
	}

	@Override
	protected final JComponent createBody()
	{
		return scrollPane;
	}

	@Override
	public boolean isReadOnly()
	{
		return false;
	}

	@Override
	public Action[] getPopupActions()
	{
		return null;
	}

	@Override
	public int getCount()
	{
		return 2;
	}

	@Override
	public boolean isEmpty()
	{
		return true;
	}

	/**
	 * Static accessor so ResultTable can reach the private viewport and size itself to the visible
	 * extent.
	 */
	static JViewport getViewport(ResultPanel resultpanel)
	{
		return resultpanel.viewport;
	}

	protected int x;
	protected int column;
	protected int row;
	/**
	 * width and height are the content size that ResultTable.resizeToViewport starts from before
	 * growing to fit the viewport.
	 */
	protected int width;
	protected int height;
	protected ResultTable table;
	protected ResultTableModel tableModel;
	protected ItemTable task;
	private JViewport viewport;
	protected long startTime;
	protected long endTime;
	protected Vector rows;
	protected Vector columns;
	private JScrollPane scrollPane;
	protected static Logger log = Launcher.getLogger();

}
