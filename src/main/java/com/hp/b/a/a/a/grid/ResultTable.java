/*
 * A proportional table shown in ResultPanel's scroll pane. Its constructor registers the given
 * column names on the panel's table model, and resizeToViewport stretches its preferred size to
 * the viewport.
 */
package com.hp.b.a.a.a.grid;

import java.awt.Dimension;
import java.awt.Graphics;

import com.hp.tools.core.client.gui.Colors;
import com.hp.tools.core.client.desktop.grid.model.ItemTable;
import com.hp.widgets.markers.ProportionalTable;

public final class ResultTable extends ProportionalTable
{

	public ResultTable(ResultPanel resultpanel, ItemTable task, String as[], double ad[])
	{
		super(task, ad);
		boolean flag = AbstractConfigPanel.traceEnabled;
		model = resultpanel;
		setBackground(Colors.toColor(AbstractConfigPanel.WHITE));
		// One model column is added per name in as, in array order.
		int i = 0;
		do
		{
			if (i >= as.length)
				break;
			resultpanel.tableModel.addColumn(as[i]);
			i++;
			if (flag)
				break;
		} while (true);
	}

	/**
	 * The preferred size is the panel's width and height, but any dimension smaller than the
	 * viewport extent is raised to that extent minus one. For example, a width of 400 in a
	 * 600-wide viewport becomes 599.
	 */
	public void resizeToViewport()
	{
		boolean flag = AbstractConfigPanel.traceEnabled;
		int i = model.width;
		int j = model.height;
		Dimension dimension = ResultPanel.getViewport(model).getExtentSize();
		int k = dimension.width;
		int l = i;
		if (!flag)
		{
			if (k > l)
				i = dimension.width - 1;
			k = dimension.height;
			l = j;
		}
		if (!flag)
		{
			if (k > l)
			{
				k = dimension.height;
				l = 1;
				j = k - l;
			}
		} else
		{
			j = k - l;
		}
		setPreferredSize(new Dimension(i, j));
		// revalidate makes the scroll pane lay itself out again using the new preferred size.
		revalidate();
	}

	@Override
	public void paint(Graphics g)
	{
		super.paint(g);
	}

	final ResultPanel model;
}
