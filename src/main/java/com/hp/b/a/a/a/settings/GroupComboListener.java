package com.hp.b.a.a.a.settings;

import com.hp.b.a.ui.ConsoleSession;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The output window of a control window: what its session handed to the agent and what the agent
 * answered, kept scrolled to its end as it grows.
 */
public class GroupComboListener extends JDialog
{
	static boolean flag;

	private final JTextArea textArea = new JTextArea( 20, 60 );

	/**
	 * @param parent  Frame that this window will be located with respect to.
	 * @param title   Title of the window.
	 * @param model   Session whose output it shows.
	 */
	public GroupComboListener( JFrame parent, String title, ConsoleSession model )
	{
		super( parent, title );
		textArea.setEditable( false );

		JButton closeButton = new JButton( "Close" );
		closeButton.addActionListener( new DisposeActionListener( this ) );
		JButton helpButton = new JButton( "Help" );
		helpButton.addActionListener( new OpenHelpAction( this ) );
		JPanel buttonPanel = new JPanel( );
		buttonPanel.add( closeButton );
		buttonPanel.add( helpButton );

		getContentPane().add( new JScrollPane( textArea ), BorderLayout.CENTER );
		getContentPane().add( buttonPanel, BorderLayout.SOUTH );
		setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
		addWindowListener( new WindowCloseListener( this ) );
		pack( );
		setLocationRelativeTo( parent );
	}

	/** Shows all the output so far. */
	public void setOutput( String output )
	{
		textArea.setText( output );
		SwingUtilities.invokeLater( new ScrollToEndRunnable( this ) );
	}

	/** Adds the output that is new (from any thread). */
	public void setHistory( String history )
	{
		SwingUtilities.invokeLater( new ResultUpdater( this, history ) );
	}

	/** Shows a message in place of the output. */
	public void setMessage( String message )
	{
		textArea.setText( message );
	}

	/** Hides this window. */
	public void closeWindow( )
	{
		setVisible( false );
	}

	static JTextArea getTextArea( GroupComboListener window )
	{
		return( window.textArea );
	}
}
