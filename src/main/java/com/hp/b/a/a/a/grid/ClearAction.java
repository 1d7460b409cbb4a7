/*
 * A Swing action titled Clear that clears the owning chart view's selection when fired. Its
 * constructor also stores a looked-up message and the C key code under two keys that are decoded
 * when the class loads.
 */
package com.hp.b.a.a.a.grid;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

import com.hp.collections.Messages;

final class ClearAction extends AbstractAction
{

	final ChartView owner;


	ClearAction( ChartView owner )
	{
		super( "Clear" );

		this.owner = owner;
		putValue(keys[2], Messages.lookup( keys[1] ) );
		putValue(
			keys[0],
			new Integer( KeyEvent.VK_C )
			);
	}


	@Override
	public void actionPerformed( ActionEvent event )
	{
		owner.clearSelection();
	}

	
	/**
	 * This static field is filled when the class loads, before any constructor reads it, even
	 * though it appears after the constructor in the source.
	 */
	private static String[] keys = {
		(decodeChars( "".toCharArray() ) ),
		(decodeChars( "".toCharArray() ) ),
		(decodeChars( "".toCharArray() ) ),
	};


	// decodes a string constant by masking every char with a rotating key
	private static String decodeChars( char[] b )
	{
		if (b.length == 0) return "";
		int e = 0;
		do
		{
			// This rotating mask differs from the one used in CacheTablePanel.
			b[e] ^= (char)(
				(e % 5) == 0 ? 25 :
				(e % 5) == 1 ? 107 :
				(e % 5) == 2 ? 60 :
				(e % 5) == 3 ? 83 : 53
				);
			e++;
		}
		while ( e < b.length );

		return (new String( b )).intern();
	}

	
} // end ClearAction
