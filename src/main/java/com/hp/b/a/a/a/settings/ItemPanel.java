/*
 * A panel for one settings entry. The top row has a checkbox, first set from entry.isEnabled(),
 * and a label with the entry key and a shared icon. Below it, a box titled with the key holds the
 * entry's own component, when it has one, and a RangePanel. ItemListPanel creates and reuses these
 * panels. ControlFrame uses isChecked, reset and refresh, which all work through the RangePanel.
 * Checkbox changes go to an ItemStateListener, and the static getEntryOf and getDetailOf give
 * package classes access to the entry and the detail panel.
 */
package com.hp.b.a.a.a.settings;

import com.hp.collections.Messages;
import com.hp.collections.ResourceLoader;
import com.hp.b.a.ui.Settings;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class ItemPanel extends JPanel
{
	private final Settings entry;
	private JCheckBox checkBox;
	private RangePanel detailPanel;
	private static ImageIcon icon;
	/**
	 * Decoded at class load. Entry 0 is the key for the checkbox tooltip and entry 1 is the
	 * resource name of the icon.
	 */
	private static String[] strings = new String[]{
		decodeString( "".toCharArray( ) ),
		decodeString( "".toCharArray( ) ),
	};
	
	/**
	 * Runs after strings is set because static initializers run in textual order. The single icon
	 * is shared by every panel.
	 */
	static
	{
		icon = new ImageIcon( ResourceLoader.getResource( strings[1] ) );
	}

	/**
	 * Constructor for ItemPanel class.
	 *
	 * @param entry the settings entry shown by this panel
	 */
	ItemPanel(final Settings entry )
	{
		this.entry = entry;
		initLayout( );
	}

	/**
	 * Method for initializing the layout.
	 */
	private void initLayout( )
	{
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		JPanel upperPanel = createCheckRow( );
		JPanel lowerPanel = new JPanel( );
		lowerPanel.setLayout(new BoxLayout(lowerPanel, BoxLayout.LINE_AXIS ) );
		lowerPanel.add( createDetailRow( ) );

		add( upperPanel );
		add( lowerPanel );
	}

	/**
	 * Method used to create the top row of the ItemPanel.
	 *
	 * @return  panel with the check row
	 */
	private JPanel createCheckRow( )
	{
		JPanel panel = new JPanel( );
		panel.setLayout( new BoxLayout( panel, BoxLayout.X_AXIS ) );

		checkBox = new JCheckBox( );
		checkBox.setSelected( entry.isEnabled( ) );
		// The listener gets this panel, so it can reach the entry and the detail panel through the
		// static accessors.
		checkBox.addItemListener( new ItemStateListener( this ) );
		checkBox.setToolTipText( Messages.lookup( strings[0] ) );

		JLabel label = new JLabel( entry.getKey( ) );
		label.setIcon( icon );
		label.setAlignmentX(LEFT_ALIGNMENT);

		panel.add(Box.createRigidArea(new Dimension(5, 0)));
		panel.add( checkBox );
		panel.add(Box.createRigidArea(new Dimension(5, 0)));
		panel.add( label );
		panel.add(Box.createRigidArea(new Dimension(5, 0)));

		panel.add(Box.createHorizontalGlue());
		return panel;
	}

	/**
	 * Method used to create the bottom row of the ItemPanel.
	 *
	 * @return  panel with the detail row
	 */
	private JPanel createDetailRow( )
	{
		JPanel mainPanel = new JPanel( );
		JPanel detailedPanel = new JPanel( );
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS ) );
		detailedPanel.setLayout(new BoxLayout(detailedPanel, BoxLayout.PAGE_AXIS ) );

		detailedPanel.setBorder(
				new TitledBorder( null, entry.getKey( ) ) );

		detailPanel = new RangePanel( entry );
		// The detail panel's enabled state follows the entry's enabled flag at build time.
		detailPanel.updateEnabled( entry.isEnabled( ) );

		JComponent component = this.entry.getComponent( );

		if ( component != null )
		{
			detailedPanel.add( this.entry.getComponent( ) );
		}
		detailedPanel.add( detailPanel );
		mainPanel.add( detailedPanel );

		return mainPanel;
	}

	public Settings getEntry( )
	{
		return this.entry;
	}

	public void refresh( )
	{
		// Re-syncs the checkbox from the entry and then lets the detail panel refresh itself.
		checkBox.setSelected( entry.isEnabled( ) );
		detailPanel.refresh( );
	}

	public void reset( )
	{
		detailPanel.saveSettings( );
	}

	/**
	 * Reports whether the RangePanel holds modifications, not whether the checkbox is selected.
	 */
	public boolean isChecked( )
	{
		return detailPanel.isModified( );
	}

	static Settings getEntryOf( ItemPanel panel )
	{
		return( panel.entry );
	}

	static RangePanel getDetailOf( ItemPanel panel )
	{
		return( panel.detailPanel );
	}

	private static String decodeString( final char[] chars )
	{
		// Same in-place scheme as ControlFrame.decodeString, but with different masks. Each
		// character is XORed with the mask chosen by its index mod 5, so indexes 0 and 5 both use
		// 0x5c.
		for( int i = 0, len = chars.length; i < len; i++ )
		{
			int mask = 0;
			switch( i % 5 )
			{
				case 0:
					mask = 0x5c;
					break;

				case 1:
					mask = 0x11;
					break;

				case 2:
					mask = 0x50;
					break;

				case 3:
					mask = 0x5a;
					break;

				default:
					mask = 0x5b;
					break;
			}
			chars[i] = (char)(chars[i] ^ mask);
		}

		return( new String( chars ).intern( ) );
	}
}
