package com.hp.b.a.a.a.grid;

import com.hp.jmeter.graph.Sample;
import com.hp.b.a.d.rules.AbstractRule;
import com.hp.tool.core.gui.swing.View;
import com.hp.helpviewer.desktop.support.PayloadHolder;
import com.hp.b.a.tasks.TaskBase;

import java.awt.Dimension;
import java.awt.Font;
import java.io.PrintWriter;

import javax.swing.Action;
import javax.swing.JComponent;

public interface Ruler {
	public JComponent getHeader();
	public JComponent createLabelPanel(Font font);
	public SeriesEntry[] getParameters();
	public JComponent createPanel();
	public Action[] getActions();
	public Action[] getMenuActions();
	public Action[] getPopupActions();
	public SeriesEntry[] getDefaultParameters();
	public Action[] getDefaultActions();
	public boolean isReadOnly();
	public Object[] getExtra();
	public Object[] buildButtons();
	public View createView(String title, TaskBase panelView);
	public View createSplitView(String title, PayloadHolder payload, TaskBase topComponent, TaskBase bottomComponent);
	public Dimension getPreferredSize();
	public void onTick(long tick);
	public void dispose();
	public void repaintIfVisible();
	public String formatValue(Sample num, boolean wrapHtml);
	public String getTitle();
	public String getSubtitle();
	public String getLabel();
	public String getPrefix(PrintWriter prefix);
	public boolean isVisible();
	public void setView(View view);
	public void setRule(AbstractRule rule);
	public AbstractRule getRule();
	public int getCount();
	public boolean isEmpty();
	public void update();
	public void reset();
	/** The session's display settings, handed on when a rule builds the view: the divisor of the values shown, */
	default void setUnitDivisor(long divisor) {
	}
	/** a fixed width of the value scale (0: it follows the values) */
	default void setUnitWidth(int width) {
	}
	/** and the number of its levels. A view without a value scale ignores them. */
	default void setLevels(int levels) {
	}
}
