/*
 * Maps mouse presses and clicks on a chart view to sample rows, using a 3-pixel top margin and a
 * 16-pixel row pitch.
 */
package com.hp.b.a.a.a.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableMouseHandler extends MouseAdapter
{

	final ChartView owner;


	TableMouseHandler(ChartView owner)
	{
		super();

		this.owner = owner;
	}


	@Override
	public void mousePressed( MouseEvent event )
	{
		// Example: y = 35 gives (35 - 3) / 16 = 2. Integer division truncates toward zero, so y
		// from 0 to 18 maps to row 0.
		int row = (event.getY()-3) / 16;
		owner.sampleClicked( row, event );
	}


	@Override
	public void mouseClicked( MouseEvent event )
	{
		int row = (event.getY()-3) / 16;
		// Only the upper bound is checked, so a click below the last sample leaves column
		// unchanged.
		if ( row < owner.sampleCount ) owner.column = owner.getSamples().get( row );

		owner.selected = null;
		owner.rebuild();
		owner.canvas.repaint();
		
		boolean doubleClick = event.getClickCount() > 1;
		// A single click stops after the rebuild and repaint; only a double click opens the
		// details.
		if ( !doubleClick ) return;

		owner.showSampleDetails(row);
	}

	
} // end TableMouseHandler
