package com.hp.b.a.a.a.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableMouseHandler extends MouseAdapter
{

	final ChartView owner;


	private TableMouseHandler(ChartView owner)
	{
		super();

		this.owner = owner;
	}


	@Override
	public void mousePressed( MouseEvent event )
	{
		int row = (event.getY()-3) / 16;
		owner.select( row, event );
	}


	@Override
	public void mouseClicked( MouseEvent event )
	{
		int row = (event.getY()-3) / 16;
		if ( row < owner.height ) owner.column = owner.getSource().getItemAt( row );

		owner.selected = null;
		owner.rebuild();
		owner.table.repaint();
		
		boolean doubleClick = event.getClickCount() > 1;
		if ( !doubleClick ) return;

		owner.activate(row);
	}

	
} // end TableMouseHandler
