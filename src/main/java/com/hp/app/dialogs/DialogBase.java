package com.hp.app.dialogs;

import com.hp.collections.Environment;
import com.hp.collections.Messages;
import com.hp.collections.Tag;

/**
 * This class provides common behaviour for dialogs that read and write
 * name and value pairs on a profile basis.
 */
public class DialogBase
	extends DialogCore
{
	private static final String[] labels = { 
		Messages.lookup( xorString( "" ) ),
		Messages.lookup( xorString( "" ) ),
		Messages.lookup( xorString( "" ) ) };
	
	private String hostName;
	
	/**
	 * Constructor.
	 * 
	 * @param	host	The name of the remote session
	 * @param   mod	flag passed on to the base dialog.
	 *
	 */
	public DialogBase( String host, boolean mod )
	{
		super( mod );
		hostName = host;
	}

	public void closeWith() {
		super.saveAll(labels, isEnabled());
	}
	
	/**
	 * Loads the settings from the configuration store.
	 * 
	 * @return  a Tag array.
	 */
	@Override
	protected Tag[] loadEntries()
	{	
		return Environment.load(hostName);
	}
	
	/**
	 * Saves the setting to the configuration store..
	 * 
	 * @param	key		The key for the setting.
	 * @param	value	The value to store under the key.
	 * @param	enabled	A flag describing wether the setting is in use or not.
	 */
	@Override
	protected void saveEntry(String key, String value, boolean enabled) {
		Environment.save(key, value, enabled, hostName);
	}

	// Decodes an entry of the label table.
	private static String xorString( String v )
	{
		char[] bytes = v.toCharArray();
		for( int i = 0; i < bytes.length; i ++ )
		{
			switch ( i % 5)
			{
				case 0: bytes[i] = (char)(bytes[i] ^ 0x77); break;
				case 1: bytes[i] = (char)(bytes[i] ^ 0x63); break;
				case 2: bytes[i] = (char)(bytes[i] ^ 0x4f); break;
				case 3: bytes[i] = (char)(bytes[i] ^ 0x2e); break;
				default: bytes[i] = (char)(bytes[i] ^ 0x45); break;
			}
		}
		return new String( bytes ).intern();
	}
}
