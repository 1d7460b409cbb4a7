/*
 * A vertical panel holding one ItemPanel per session entry, each followed by a 5-pixel gap;
 * ControlFrame places it in a scroll pane. rebuild reuses an existing ItemPanel when its entry
 * equals a current entry, so that panel's state survives. It also recomputes the row and viewport
 * sizes that the Scrollable methods use. Row width and height come from the first item only, so
 * scrolling assumes equal-height rows.
 */
package com.hp.b.a.a.a.settings;

import com.hp.b.a.ui.ConsoleSession;
import com.hp.b.a.ui.Settings;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * Scrollable panel holding one ItemPanel per settings entry of the session.
 */
public class ItemListPanel extends JPanel implements Scrollable
{
	private ConsoleSession model;
	/**
	 * Holds ItemPanel objects in the session's entry order. rebuild replaces this list, so callers
	 * of getItems see the list from the latest rebuild.
	 */
	private List items = new ArrayList();
	private Dimension preferredViewportSize;
	private Dimension contentSize;
	private int rowWidth;
	private int rowHeight;

	public ItemListPanel( ConsoleSession model )
	{
		this.model = model;

		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		rebuild( );
	}

	public void rebuild( )
	{
		removeAll();

		List list = new ArrayList();
		
		for( Iterator i = model.getEntries().iterator(); i.hasNext(); )
		{
			Settings entry = (Settings)i.next();
			ItemPanel panel = null;
			for( Iterator j = items.iterator(); j.hasNext(); )
			{
				ItemPanel test = (ItemPanel)j.next();
				if( test.getEntry().equals(entry))
				{
					panel = test;
					break;
				}
			}
			if( panel == null )
			{
				panel = new ItemPanel( entry );
			}
			list.add( panel );
		}
		
		items = list;
		
		if( items.isEmpty( ) )
		{
			rowWidth = 0;
			rowHeight = 0;
		}
		else
		{
			ItemPanel item = (ItemPanel)items.get( 0 );
			rowWidth = item.getPreferredSize().width;
			rowHeight = item.getPreferredSize( ).height;
		}
		
		// At most four rows plus gaps are asked for. With rowHeight 40 and six items this gives
		// 45*4+5 = 185. With no items it gives 5.
		int preferredHeight = (rowHeight+5) * Math.min( items.size(), 4 ) + 5;
		preferredViewportSize = new Dimension( rowWidth, preferredHeight );

		removeAll();

		for( Iterator i = items.iterator(); i.hasNext(); )
		{
			ItemPanel panel = (ItemPanel)i.next( );
			add( panel );
			add( Box.createRigidArea( new Dimension( 0, 5 ) ) );
		}

		// The width follows the first row. The height is the layout's preferred height after all
		// rows and gaps are added.
		contentSize = new Dimension( rowWidth, getPreferredSize( ).height );
	}

	public List getItems( )
	{
		return( items );
	}

	@Override
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		// Steps are measured from the top edge for vertical scrolling only; horizontally the
		// offset starts at 0. With rowHeight 40: y=100 moving up gives 100-80 = 20, y=80 moving up
		// gives 0 and so a full 40, and y=100 moving down gives 3*40-100 = 20. Each step thus
		// lands on a row boundary.
		int firstPart = orientation == SwingConstants.VERTICAL ? visibleRect.y : 0;
		int offset = firstPart;
		if( direction < 0 )
		{
			offset = offset - offset / rowHeight * rowHeight;
			if( offset == 0 ) { offset = rowHeight; }
		}
		else
		{
			offset = (offset / rowHeight + 1) * rowHeight - offset;
		}

		return( offset );
	}

	@Override
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		// A vertical page is one row less than the visible height, so one row stays in view after
		// paging.
		int offset = orientation == SwingConstants.VERTICAL ? visibleRect.height - rowHeight : visibleRect.width;

		return( offset );
	}

	@Override
	public Dimension getPreferredScrollableViewportSize( )
	{
		return( preferredViewportSize );
	}

	@Override
	public boolean getScrollableTracksViewportWidth( )
	{
		boolean result = false;
		if( getParent() instanceof JViewport )
		{
			// The panel stretches to the viewport only when the viewport is larger than the
			// content. Otherwise it keeps its size and the scroll pane scrolls. The height check
			// below follows the same rule.
			result = ((JViewport)getParent()).getWidth() > contentSize.width;
		}
		return( result );
	}

	@Override
	public boolean getScrollableTracksViewportHeight( )
	{
		boolean result = false;
		if( getParent() instanceof JViewport )
		{
			result = ((JViewport)getParent()).getHeight() > contentSize.height;
		}
		return( result );
	}
}
