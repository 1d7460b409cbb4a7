/*
 * A Swing frame that shows a session's settings entries in a scrollable list above a centred block
 * of six equal-size buttons, and implements the ManagedWindow calls so it can be minimized,
 * restored, reordered or restyled. The constructor builds and packs the layout before registering
 * the frame with WindowManager and ConsoleSession. Button and window listeners in the same package
 * reach the frame's private state only through the static helpers, each of which takes the frame
 * as an argument. Title-bar closing is left to the ConfirmCloseListener, and all fixed text comes
 * from strings decoded when the class loads.
 */
package com.hp.b.a.a.a.settings;

import com.hp.cli.Launcher;
import com.hp.collections.Messages;
import com.hp.collections.Task;
import com.hp.helpviewer.ui.ManagedWindow;
import com.hp.helpviewer.ui.WindowManager;
import com.hp.b.a.ui.ConsoleSession;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A GUI for control config dialog box.
 *
 */
public class ControlFrame extends JFrame implements Task, ManagedWindow
{
	/** Session backing this window. */
	private ConsoleSession model;

	/** Receives the session history in execute(). */
	private GroupComboListener handler;

	/**
	 * Alias of this, set in the constructor and handed out by getFrame.
	 */
	private JFrame frame;
	private JPanel mainPanel = null;
	/**
	 * Parent frame; initLayout centres this window on it.
	 */
	private JFrame owner;
	private static Logger logger = Launcher.getLogger( );
	
	private String name;
	private JPanel listPanel;
	private ItemListPanel itemList;
	/**
	 * This instance initializer may read strings[10] even though strings is declared below,
	 * because static fields are filled when the class loads, before any instance exists.
	 */
	private String[] labels = new String[]{ Messages.lookup( strings[10] ) };

	/**
	 * Entries 0 and 1 are the BorderLayout constraint names passed to add(String, Component). The
	 * other entries are decoded at class load. Static initializers run in textual order, so this
	 * array must stay above captionText, which reads strings[6].
	 */
	private static String[] strings = new String[]{ BorderLayout.CENTER, BorderLayout.SOUTH, decodeString( decodeChars( "" ) ), decodeString( decodeChars( "" ) ), decodeString( decodeChars( "" ) ), decodeString( decodeChars( "" ) ), decodeString(decodeChars( "" ) ), decodeString( decodeChars( "" ) ), decodeString( decodeChars( "" ) ), decodeString( decodeChars( "" ) ), decodeString( decodeChars( "" ) ) };
	private static final String captionText = Messages.lookup( strings[6] );
	private static final String closeTitle = Messages.lookup( decodeString( decodeChars( "" ) ) ); //$NON-NLS-1$
	private static final String closeQuestion = Messages.lookup( decodeString( decodeChars( "" ) ) ); //$NON-NLS-1$

	/**
	 * Constructor.
	 * @param parentFrame  Frame that this window will be located with respect to.
	 * @param name         Name shown in the window title.
	 * @param model        Session backing this window.
	 */
	public ControlFrame(
			JFrame parentFrame,
			String name,
			ConsoleSession model
	)
	{
		// The title is the looked-up text for strings[9], then strings[8], then the name. The call
		// to super must come first, so the fields are only set after it.
		super( Messages.lookup( strings[9] ) + strings[8] + name );
		this.model = model;
		owner = parentFrame;
		this.name = name;
		this.frame = this;

		// With DO_NOTHING_ON_CLOSE the title-bar close button neither hides nor disposes the frame
		// by itself. Only the listener added next reacts to it.
		setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
		addWindowListener( new ConfirmCloseListener( this ) );

		// The layout is built before registration, so WindowManager and ConsoleSession get a
		// packed window.
		initLayout( );

		WindowManager.register( this, model.getModel() );
		ConsoleSession.register( this );
	}

	@Override
	public void updateLookAndFeel( )
	{
		SwingUtilities.updateComponentTreeUI( this );
	}

	/**
	 * Nothing needed here.
	 */
	@Override
	public void refresh()
	{
	}

	/**
	 * Nothing needed here.
	 */
	@Override
	public void showMessage( String message )
	{
	}

	/**
	 * Nothing needed here.
	 */
	@Override
	public void markModified()
	{
	}

	/**
	 * Hide this window.
	 */
	@Override
	public void closeWindow( )
	{
		// hide() has the same effect as setVisible(false). The frame is kept and can be shown
		// again.
		hide();
	}

	/**
	 * Minimize this window.
	 */
	@Override
	public void minimize( )
	{
		setExtendedState( Frame.ICONIFIED );
	}

	/**
	 * Restore this window to its default state.
	 */
	@Override
	public void restore( )
	{
		setExtendedState( Frame.NORMAL );
	}

	/**
	 * Bring this window to front.
	 */
	@Override
	public void bringToFront( )
	{
		toFront();
	}

	/**
	 * Send this window to back.
	 */
	@Override
	public void sendToBack( )
	{
		toBack();
	}

	/**
	 * Construct and initialize the dialog layout.
	 */
	private void initLayout()
	{
		// Buttons go to SOUTH and the list to CENTER, so only the list grows when the window is
		// resized.
		mainPanel = new JPanel( new BorderLayout() );
		mainPanel.add( strings[1], createButtonPanel( ) );
		mainPanel.add( strings[0], createListPanel( ) );
		getContentPane().add( mainPanel );
		
		this.pack( );

		// Pack first, then pin the minimum to the packed size, so the user cannot shrink the
		// window below its initial layout.
		setMinimumSize( this.getPreferredSize( ) );
		setLocationRelativeTo( owner );
	}

	/**
	 * Runs a RepackRunnable on the event thread. From any other thread, invokeAndWait blocks until
	 * the runnable finishes. On the event thread it is run directly, because invokeAndWait cannot
	 * be called from that thread. The method returns normally even if interrupted or if the
	 * runnable throws.
	 */
	public void runOnEventThread( )
	{
		Runnable runnable = new RepackRunnable( this );
		
		if( !SwingUtilities.isEventDispatchThread() )
		{
			try
			{
				SwingUtilities.invokeAndWait( runnable );
			}
			catch( InterruptedException ix )
			{
			}
			catch( InvocationTargetException ex )
			{
			}
		}
		else
		{
			runnable.run( );
		}
	}

	private JPanel createListPanel( )
	{
		JPanel result = new JPanel( new BorderLayout() );
		// Besides building the panel, this sets itemList, which resetItems, anyItemChecked,
		// refreshItems and getItemList read.
		itemList = new ItemListPanel( model );
		JScrollPane scrollPane = new JScrollPane( itemList );
		result.add( strings[0], scrollPane );
		listPanel = result;
		return( result );
	}
	
	private void resetItems( )
	{
		for( Iterator i = itemList.getItems( ).iterator( ); i.hasNext(); )
		{
			ItemPanel panel = (ItemPanel)i.next();
			// The flag is taken before reset(), which saves the detail panel's settings. That way
			// the decision reflects the state the user left. Only panels whose detail was
			// modified, or whose entry reports a change, are applied to the session.
			boolean changed = panel.isChecked( ) || panel.getEntry( ).isChanged( );
			panel.reset( );
			if( changed ) model.apply( panel.getEntry( ) );
		}
	}
	
	/**
	 * Returns true at the first panel whose detail panel is modified, and false for an empty list.
	 */
	private boolean anyItemChecked( )
	{
		for( Iterator i = itemList.getItems( ).iterator( ); i.hasNext(); )
		{
			ItemPanel panel = (ItemPanel)i.next();
			if( panel.isChecked( ) )
			{
				return( true );
			}
		}
		
		return( false );
	}

	private void refreshItems( )
	{
		for( Iterator i = itemList.getItems( ).iterator( ); i.hasNext(); )
		{
			ItemPanel panel = (ItemPanel)i.next();
			panel.refresh( );
		}
	}

	/**
	 * Create and initialize the button panel.
	 *
	 * @return JComponent containing the buttons for this dialog.
	 */
	private JComponent createButtonPanel()
	{
		// Array order matters: listeners are attached by index, index 0 becomes the default
		// button, and index order also fixes where each button sits in the grid.
		JButton[] buttonsA =
		{
			new JButton( "OK" ),
			new JButton( "Cancel" ),
			new JButton( "Alerts" ),
			new JButton( "Output" ),
			new JButton( "Items" ),
			new JButton( "Help" )
		};
		
		buttonsA[0].addActionListener( new ActionRefreshListener( this ) );
		buttonsA[1].addActionListener( new ActionRefreshListenerTwo( this ) );
		buttonsA[2].addActionListener( new AlertsActionListener( this ) );
		buttonsA[3].addActionListener( new OpenWindowAction( this ) );
		buttonsA[4].addActionListener( new ShowConfigActionListener( this ) );
		buttonsA[5].addActionListener( new OpenLinkAction( this ) );
		
		// Two passes give every button the largest preferred width and the largest preferred
		// height found among all of them, so all six have one size.
		Dimension maxDimension = new Dimension( 0, 0 );

		for( int i = 0; i < buttonsA.length; )
		{
			Dimension thisOne;
			thisOne = buttonsA[i].getPreferredSize();
			maxDimension.width = Math.max(maxDimension.width, thisOne.width);
			maxDimension.height = Math.max(maxDimension.height, thisOne.height);
			i = i + 1;
		}
		for( int i = 0; i < buttonsA.length; )
		{
			buttonsA[i].setPreferredSize(maxDimension);
			buttonsA[i].setMinimumSize(maxDimension);
			buttonsA[i].setMaximumSize(maxDimension);
			i = i + 1;
		}

		int rows = 2;
		// Integer division gives 6 / 2 = 3 columns. Cell (i, j) takes button i*3+j, so row 0 holds
		// 0, 1, 2 and row 1 holds 3, 4, 5. With a button count not divisible by rows, the leftover
		// buttons would not be placed.
		int cols = buttonsA.length / rows;

		Box intBox = null;
		Box extBox = Box.createVerticalBox();

		for( int i = 0; i < rows; )
		{
			intBox = Box.createHorizontalBox();
			// Glue on both ends centres each row. Struts put 5 pixels before each button and after
			// the last one.
			intBox.add( Box.createHorizontalGlue() );

			for( int j = 0; j < cols; j = j+1 )
			{
				intBox.add(Box.createHorizontalStrut(5));
				intBox.add(buttonsA[i * cols + j]);
			}

			intBox.add(Box.createHorizontalStrut(5));
			intBox.add(Box.createHorizontalGlue());
			extBox.add(Box.createVerticalStrut(5));
			extBox.add(intBox);
			i = i + 1;
		}
		// A vertical strut sits above each row, and this one adds the gap below the last row.
		extBox.add(Box.createVerticalStrut(5));

		// Set default button.
		getRootPane().setDefaultButton(buttonsA[0]);

		return extBox;
	}
	
	@Override
	public void execute( )
	{
		// Does nothing until setHandler has stored a handler and the session reports a history.
		if( model.hasHistory( ) && null != handler )
		{
			handler.setHistory( model.getHistory( ) );
		}
	}

	/**
	 * Package-level static accessors let the listener classes read and change this frame's private
	 * fields without public members.
	 */
	static boolean hasCheckedItems( ControlFrame frame )
	{
		return( frame.anyItemChecked( ) );
	}

	static String getCloseQuestion( )
	{
		return( closeQuestion );
	}

	static String getCloseTitle( )
	{
		return( closeTitle );
	}

	static void resetItemsOf( ControlFrame frame )
	{
		frame.resetItems( );
	}
	
	static void refreshItemsOf( ControlFrame frame )
	{
		frame.refreshItems( );
	}

	static ItemListPanel getItemList( ControlFrame frame )
	{
		return( frame.itemList );
	}

	static ConsoleSession getModel( ControlFrame frame )
	{
		return( frame.model );
	}
	
	static GroupComboListener getHandler( ControlFrame frame )
	{
		return( frame.handler );
	}

	static GroupComboListener setHandler( ControlFrame frame, GroupComboListener handler )
	{
		frame.handler = handler;
		// Returns the handler that was passed in, so the caller can assign and use it in one
		// expression.
		return( handler );
	}

	static JFrame getFrame( ControlFrame frame )
	{
		return( frame.frame );
	}

	static String getCaptionText( )
	{
		return( captionText );
	}

	static String getName( ControlFrame frame )
	{
		return( frame.name );
	}

	/**
	 * First decoding pass: single-character strings get their only character unmasked.
	 */
	private static char[] decodeChars( final String encrypted )
	{
		// An empty input gives an empty array. A one-character input has its character XORed with
		// 0x7e. Longer inputs pass through unchanged. decodeString then applies its own masks, so
		// a lone character is XORed with 0x7e here and with 0x13 there.
		if (encrypted.length() == 0) return new char[0];
		char[] array = encrypted.toCharArray( );

		if( array.length < 2 )
		{
			array[0] = (char)(array[0] ^ 0x7e);
		}

		return( array );
	}

	private static String decodeString( final char[] chars )
	{
		// Each character is XORed in place with a mask picked by its index mod 5. Indexes 0, 5, 10
		// use 0x13 and indexes 4, 9 use 0x7e. intern() returns the pooled copy of the result.
		for( int i = 0, len = chars.length; i < len; i++ )
		{
			int mask = 0;
			switch( i % 5 )
			{
				case 0:
					mask = 0x13;
					break;

				case 1:
					mask = 0x78;
					break;

				case 2:
					mask = 0x48;
					break;

				case 3:
					mask = 0x79;
					break;

				default:
					mask = 0x7e;
					break;
			}
			chars[i] = (char)(chars[i] ^ mask);
		}

		return( new String( chars ).intern( ) );
	}
}
