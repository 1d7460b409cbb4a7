/*
 * Paints the panel's normal Swing content first and then has the owning time-series panel draw its
 * time labels on top.
 */
package com.hp.b.a.a.a.grid;

import java.awt.Graphics;

import javax.swing.JPanel;

class CanvasPanel extends JPanel
{

	CanvasPanel(AbstractTimeSeriesPanel abstracttimeseriespanel)
	{
		super();
		owner = abstracttimeseriespanel;
	}

	@Override
	public void paint(Graphics graphics)
	{
		super.paint(graphics);
		owner.paintTimeLabels(graphics);
	}

	final AbstractTimeSeriesPanel owner;
}
