/*
 * Answers JSch's UserInfo and UIKeyboardInteractive callbacks with modal Swing option panes.
 * promptPassword and promptPassphrase show a masked field; OK stores the typed text, which
 * getPassword and getPassphrase return afterwards, while any other close sets it to null and
 * empties the field. promptYesNo is true only for YES, and promptKeyboardInteractive builds one
 * label and field row for each server prompt and returns the answers in prompt order.
 */
package com.hp.app.dialogs;

import com.hp.collections.Messages;
import com.jcraft.jsch.UIKeyboardInteractive;
import com.jcraft.jsch.UserInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * A password dialog.
 */
class SwingUserInfo implements UserInfo, UIKeyboardInteractive
{
	private Component parent;
	/**
	 * Holds null until a password prompt is accepted, and again after a cancelled one.
	 */
	String  password;
	String  passphrase;

	/**
	 * Each field is reused for every prompt of its kind, so text accepted once still shows the
	 * next time that prompt opens.
	 */
	JTextField passwordField = (JTextField)new JPasswordField(20);
	JTextField passphraseField = (JTextField)new JPasswordField(20);
	/**
	 * Only promptKeyboardInteractive changes this object, and its changes, including the raised
	 * gridy, carry over into the next call.
	 */
	final GridBagConstraints constraints=
		new GridBagConstraints( 0,
								0,
								1, 1, 1.0 ,1.0,
								GridBagConstraints.NORTHWEST,
								GridBagConstraints.NONE,
								new Insets( 0, 0, 0, 0 ), 0, 0 );
	private Container container;

	public SwingUserInfo( Component parent )
	{
		this.parent = parent;
	}

	@Override
	public String getPassword()
	{
		return password;
	}

	@Override
	public boolean promptYesNo( String s )
	{
		JOptionPane optionPane = new JOptionPane(
										s,
										JOptionPane.WARNING_MESSAGE,
										JOptionPane.YES_NO_OPTION );
		// createDialog makes a modal dialog, so setVisible blocks until the user closes it and
		// getValue can then be read.
		JDialog dialog = optionPane.createDialog( parent, Messages.lookup( strings[0] ) );
		dialog.setVisible( true );
		Object result = optionPane.getValue();
		// Closing the window without a button, or any value that is not an Integer, counts as a
		// no.
		if( result == null )
		{
			return false;
		}
		if( result instanceof Integer )
		{
			if( ((Integer)result).equals( JOptionPane.YES_OPTION ) )
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public String getPassphrase()
	{
		return passphrase;
	}

	@Override
	public boolean promptPassphrase( String  message )
	{
		Object[] ob ={ passphraseField };
		JOptionPane optionPane = new JOptionPane(
										ob,
										JOptionPane.QUESTION_MESSAGE,
										JOptionPane.OK_CANCEL_OPTION );
		JDialog dialog = optionPane.createDialog( parent, message );
		dialog.setVisible( true );
		Object result = optionPane.getValue();
		if( result != null &&
			result instanceof Integer &&
			((Integer)result).equals( JOptionPane.OK_OPTION ) )
		{
			passphrase = passphraseField.getText();
			return true;
		}
		else
		{
			// Clearing on cancel keeps a half-typed passphrase from showing up in the next prompt.
			passphrase = null;
			passphraseField.setText( "" );
		}
		return false;
	}

	@Override
	public boolean promptPassword(String message)
	{
		Object[] ob ={ passwordField };
		JOptionPane optionPane = new JOptionPane(
										ob,
										JOptionPane.QUESTION_MESSAGE,
										JOptionPane.OK_CANCEL_OPTION );
		JDialog dialog = optionPane.createDialog( parent, message );
		dialog.setVisible( true );
		Object result = optionPane.getValue();
		if( result != null &&
			result instanceof Integer &&
			((Integer)result).equals( JOptionPane.OK_OPTION ) )
		{
			password = passwordField.getText();
			return true;
		}
		else
		{
			password = null;
			passwordField.setText( "" );
		}
		return false;
	}
	@Override
	public void showMessage( String message )
	{
		JOptionPane.showMessageDialog(null, message);
	}
	@Override
	public String[] promptKeyboardInteractive(String destination, String name, String instruction, String[] prompt, boolean[] echo)
	{
		container = new JPanel();
		container.setLayout( new GridBagLayout());

		constraints.weightx = 1.0;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridx = 0;
		container.add( new JLabel( instruction ), constraints );
		constraints.gridy++;

		constraints.gridwidth = GridBagConstraints.RELATIVE;
		// echo is indexed in step with prompt, so it must be at least as long; a true entry gives
		// a plain field and false a masked one.
		JTextField[] texts = new JTextField[ prompt.length ];
		for( int i = 0; i < prompt.length; i++ )
		{
			constraints.fill = GridBagConstraints.NONE;
			constraints.gridx = 0;
			constraints.weightx = 1;
			container.add( new JLabel( prompt[i] ), constraints );

			constraints.gridx = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weighty = 1;
			if( echo[i] )
			{
				texts[i] = new JTextField( 20 );
			}
			else
			{
				texts[i] = new JPasswordField( 20 );
			}
			container.add( texts[i], constraints );
			// Each prompt takes one row, so two prompts after the instruction row at gridy 0 fill
			// rows 1 and 2.
			constraints.gridy++;
		}

		JOptionPane optionPane = new JOptionPane(
										container,
										JOptionPane.QUESTION_MESSAGE,
										JOptionPane.OK_CANCEL_OPTION );
		// The title is destination, then strings[1], then name.
		JDialog dialog = optionPane.createDialog( parent, destination + strings[1] + name );
		dialog.setVisible( true );
		Object result = optionPane.getValue();
		if( result != null &&
			result instanceof Integer &&
			((Integer)result).equals( JOptionPane.OK_OPTION ) )
		{
			String[] response = new String[ prompt.length ];
			for( int i = 0; i < prompt.length; i++ )
			{
				response[i] = texts[i].getText();
			}
			return response;
		}
		else
		{
			// A null return tells JSch that the user cancelled the exchange.
			return null;  // cancel
		}
	}

	/**
	 * Built once when the class loads, by running each array through xorString.
	 */
	private static String[] strings = {
		xorString("".toCharArray()),
		xorString("".toCharArray()),
	};

	// Decodes an entry of the string table.
	private static String xorString( char[] bytes )
	{
		// The key is chosen by index mod 5, so it repeats every five chars; index 7 uses case 2.
		// The array passed in is changed in place.
		for( int i = 0; i < bytes.length; i ++ )
		{
			switch ( i % 5)
			{
				case 0: bytes[i] = (char)(bytes[i] ^ 0x77); break;
				case 1: bytes[i] = (char)(bytes[i] ^ 0x25); break;
				case 2: bytes[i] = (char)(bytes[i] ^ 0x5b); break;
				case 3: bytes[i] = (char)(bytes[i] ^ 0x3e); break;
				default: bytes[i] = (char)(bytes[i] ^ 0x66); break;
			}
		}
		return new String( bytes ).intern();
	}

}
