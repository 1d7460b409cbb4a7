package com.hp.b.a.a.a.settings;

import javax.swing.SwingUtilities;

/**
 * Adds new output to the output window, then scrolls it to its end.
 */
class ResultUpdater implements Runnable
{
	final GroupComboListener owner;
	private final String text;

	ResultUpdater( GroupComboListener owner, String text )
	{
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run( )
	{
		GroupComboListener.getTextArea( owner ).append( text );
		SwingUtilities.invokeLater( new ScrollToEndTwoRunnable( this ) );
	}
}
