package com.hp.app.dialogs;

import com.hp.cli.Launcher;
import com.hp.helpviewer.ui.MainFrame;
import com.hp.app.core.client.gui.input.host.HostInputPanel;
import com.hp.ui.table.DataTableModel;
import com.hp.app.core.client.gui.widgets.BaseDialog;
import com.hp.widgets.markers.StatusPanel;
import com.hp.core.app.action.Command;
import com.hp.core.app.action.Options;
import com.hp.monitor.task.Callback;
import com.hp.monitor.task.ConfigLoader;
import com.hp.monitor.task.Connector;
import com.hp.app.client.session.task.TaskDialog;
import com.hp.collections.Messages;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * This dialog will prompt the user for host selection, and display the
 * X display list.
 */
public class SelectionDialog
	extends BaseDialog
	implements TaskDialog, Callback, Command, Options
{
	// logger
	private static Logger logger = Launcher.getLogger();
	
	// constant definitions for text display.
	private static final String dialogTitle =  Messages.lookup( xorString( xorChars( "" ) ) );
	private static final String confirmTitle = Messages.lookup( xorString( xorChars( "" ) ) );
	private static final String hostKeyLabel = Messages.lookup( xorString( xorChars( "" ) ) );
	private static final String keysLabel =    Messages.lookup( xorString( xorChars( "" ) ) );
	private static final String errorTitle =   Messages.lookup( xorString( xorChars( "" ) ) );

	// the connection session object
	private Connector session;

	// the main frame reference.
	private MainFrame manager;

	// the dialogs three "cards"
	private CardLayout cardLayout;
	private JPanel cards;
	private JPanel inputPanel;
	private JPanel listPanel;
	private JPanel messagePanel;

	// the log entry panel in the dialog
	private StatusPanel logPanel;

	// a single font for the dialog
	private Font labelFont;

	// the display list table
	private JTable table;
	
	// the conection input panel.
	private HostInputPanel hostInput;
	
	// a lock object
	private Object lock;
	
	// dialog state flag
	private boolean active = true;
	
	/**
	 * Constructs a host list selection dialog. This dialog provides three
	 * "cards" of which one is shown at a time.
	 * 
	 * @param frame the main frame instance
	 *
	 */
	public SelectionDialog( JFrame frame )
	{
		super( frame,dialogTitle,false );
		manager = MainFrame.getInstance();

		// instatntiate the lock
		lock = new Object();

		// a single font for both labels
		labelFont = new Font( strings[4], Font.BOLD, 12 );

		// create a main container panel.
		JPanel containerPanel = new JPanel( new BorderLayout() );

		cardLayout = new CardLayout();
		cards = new JPanel( cardLayout );

		inputPanel = createInputPanel();
		cards.add( inputPanel, "input" );

		listPanel = createListPanel();
		cards.add( listPanel, "list" );

		messagePanel = createMessagePanel();
		cards.add( messagePanel, "message" );

		// create the status log panel.
		logPanel = new StatusPanel();
		
		containerPanel.add( BorderLayout.CENTER, cards );
		containerPanel.add( BorderLayout.SOUTH, logPanel );
		getContentPane().add(containerPanel);
	}
	
	/**
	 * Fills in the key or host input panel with components.
	 * @return	the newly created panel 
	 */
	private JPanel createInputPanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout( new BoxLayout( panel, BoxLayout.PAGE_AXIS) );

		JPanel topPanel = new JPanel();
		JLabel label  = new JLabel( hostKeyLabel );
		label.setFont( new Font( strings[4], Font.BOLD, 12 ) );
		topPanel.add( label );
		panel.add( topPanel );

		JPanel centPanel = new JPanel(new BorderLayout());
		hostInput = new HostInputPanel();
		centPanel.add( BorderLayout.NORTH, hostInput );
		centPanel.add( BorderLayout.CENTER, new JPanel() );
		panel.add( centPanel );

		// create the button panel
		JPanel bPanel = new JPanel();
		JButton okButton = new JButton( "Connect" );
		okButton.addActionListener( new ProfileActionListenerTwo( this ) );
		JButton cancelButton = new JButton( "Cancel" );
		cancelButton.addActionListener( new DialogCloseListener( this ) );
		bPanel.add( okButton );
		bPanel.add( cancelButton );
		panel.add( bPanel );

		return panel;
	}

	private JPanel createMessagePanel()
	{
		JPanel panel  = new JPanel();
		panel.setFont( new Font( strings[4], Font.BOLD, 12 ) );
		panel.add( new JLabel( Messages.lookup( strings[3] ) ) );
		return panel;
	}

	private void closeDialog()
	{
		manager.display();
		dispose();
	}

	/**
	 * Validates the input and connects to the server if no problems.
	 */
	private void submitHost()
	{
		JComboBox cb = hostInput.getHostCombo();
		JTextField retries = hostInput.getHostField();

		String url = (String)cb.getEditor().getItem();
		if( url == null || url.equals( "" ) )
		{
			logPanel.setDefaultColor( Color.RED );
			logPanel.showMessage( "Enter a host" );
			return;
		}

		// validate the retry count.
		String ret = retries.getText();
		int r = -1;
		if( !ret.equals( "" ) )
		{
			try
			{
				r = Integer.parseInt( ret );
			}
			catch( NumberFormatException nfe )
			{
				logPanel.setDefaultColor( Color.RED );
				logPanel.showMessage( "Retries must be a number" );
				return;
			}
		}

		hide();
		session.setUrl( url );
		session.setRetries( r );

		session.getWorker().run(0);
	}

	/**
	 * Creates a panel that contains the X display list table. This panel contains 
	 * two buttons, one of which is connect.
	 * 
	 * @return  the newly constructed panel
	 */
	private JPanel createListPanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout( new BoxLayout( panel, BoxLayout.PAGE_AXIS) );

		JButton displayButton = new JButton( "Open" );
		displayButton.setEnabled( false );

		JPanel topPanel = new JPanel();
		JLabel label  = new JLabel( keysLabel );
		label.setFont( new Font( strings[4], Font.BOLD, 12 ) );
		topPanel.add( label );
		panel.add( topPanel );

		// the table
		table = new JTable();
		table.setPreferredScrollableViewportSize( new Dimension( 250, 80 ) );
		table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		ListSelectionModel lsm = table.getSelectionModel();
		lsm.addListSelectionListener( new RowSelectionListener( this, displayButton ) );

		table.addMouseListener( new TableRowMouseListener( this, lsm ) );
		panel.add( new JScrollPane( table ) );

		// create a panel that contains two buttons
		JPanel bPanel = new JPanel();

		displayButton.addActionListener( new SelectedRowListener( this,lsm ) );
		JButton clearButton = new JButton( "Cancel" );
		clearButton.addActionListener( new ClearActionListener( this ) );
		bPanel.add( displayButton );
		bPanel.add( clearButton );

		panel.add( bPanel );
		return panel;
	}

	/**
	 * Starts a session for the given profile while the message card is shown.
	 * @param config the connection profile
	 */
	@Override
	public void showHostKey( ConfigLoader config )
	{
		ManagerFrame frame;

		// the profile is only handed to the frame when it is valid
		if( !config.isValid() )
		{
			frame = new ManagerFrame( MainFrame.getInstance(), true, (ConfigLoader) null );
		}
		else
		{
			frame = new ManagerFrame( MainFrame.getInstance(), true, config );
		}

		session = new Connector( config, this, frame, this );
		session.setCallback( this );

		cardLayout.show( cards, "message" );
		prepareDialog();
		show();

		session.setUrl( config.getUrl() );
		session.setRetries( -1 );

		hostInput.getHostCombo().setSelectedItem( config.getUrl() );
		session.getWorker().run(0);
	}

	/**
	 * Displays the host input card.
	 */
	@Override
	public void showInputCard()
	{
		cardLayout.show( cards, "input" );
		prepareDialog();
		show();
	}

	/**
	 * Shows the X display list for selection.
	 */
	@Override
	public void showListCard()
	{
		String[] col = { Messages.lookup( strings[1] ) };
		table.setModel( new DataTableModel( col, session.toArray() ) );
		cardLayout.show( cards, "list" );
		prepareDialog();
		show();
	}

	@Override
	public int promptChoice( String title )
	{
		return showConfirm( title );
	}

	@Override
	public void showMessageAndClose( String title, int type )
	{
		showMessage( title, type );
		closeDialog();
	}

	@Override
	public int showConfirm( String title )
	{
		int retVal = JOptionPane.showConfirmDialog( this, title, confirmTitle, JOptionPane.OK_CANCEL_OPTION );
		switch( retVal )
		{
			case JOptionPane.OK_OPTION: return 2;
			case JOptionPane.CANCEL_OPTION: return 0;
			default: return 1;
		}
	}
	
	public void showMessage( String title, int type )
	{
		int msgType = JOptionPane.INFORMATION_MESSAGE;
		switch( type )
		{
			case 0: return;
			case 1: msgType = JOptionPane.ERROR_MESSAGE; break;
			case 2: msgType = JOptionPane.INFORMATION_MESSAGE; break;
			case 3: msgType = JOptionPane.WARNING_MESSAGE; break;
		}
		JOptionPane.showMessageDialog( this, title, errorTitle, msgType );
	}

	@Override
	public void logMessage( String text )
	{
		MainFrame.getStatusBar().showMessage( text );
	}

	static void doSubmit( SelectionDialog obj )
	{
		obj.submitHost();
	}

	static void doClose( SelectionDialog obj )
	{
		obj.closeDialog();
	}
	
	static Connector getSession( SelectionDialog obj )
	{
		return obj.session;
	}

	// Decoding helpers for the string table.
	private static char[] xorChars( String v )
	{
		if (v.length() == 0) return new char[0];
		char[] bytes = v.toCharArray();
		if( bytes.length < 2 )
		{
			bytes[0] = (char)(bytes[0] ^ 0x39);
		}
		return bytes;
	}

	private static String xorString( char[] bytes )
	{
		for( int i = 0; i < bytes.length; i ++ )
		{
			switch ( i % 5)
			{
				case 0: bytes[i] = (char)(bytes[i] ^ 0x60); break;
				case 1: bytes[i] = (char)(bytes[i] ^ 0x34); break;
				case 2: bytes[i] = (char)(bytes[i] ^ 0x4e); break;
				case 3: bytes[i] = (char)(bytes[i] ^ 0x1c); break;
				default: bytes[i] = (char)(bytes[i] ^ 0x39); break;
			}
		}
		return new String( bytes ).intern();
	}

	private static String[] strings = {
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
	};

}
