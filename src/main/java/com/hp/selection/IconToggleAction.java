package com.hp.selection;

import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;

import com.hp.app.client.model.Model;
import com.hp.collections.ResourceLoader;

/** This adds an icon-usage to default methods and state of superclass.  */
final class IconToggleAction extends ResultGroup{
    private ImageIcon 
        defaultIcon = new ImageIcon(ResourceLoader.getResource(strings[2])),
        alternateIcon = new ImageIcon(ResourceLoader.getResource(strings[4]));

    private static String [] strings = {  
        MNEMONIC_KEY, 
        SMALL_ICON, 
        "com/hp/selection/toggle-off.gif", 
        SHORT_DESCRIPTION,
        "com/hp/selection/toggle-on.gif" 
        };
        
    /**
     * Constructs this action for the given model.
     * <p> 
     * This :
     * <ul>
     * <li>sets the icon matching the current state.</li> 
     * <li>sets the action's other values.</li> 
     * </ul>
     */
    IconToggleAction(Model theDevice)
    {
	super(theDevice);
	putValue(strings[1], 
	    (this.selected == true) ? this.alternateIcon : this.defaultIcon);
	putValue(strings[3], this.owner.getDisplayName());
	putValue(strings[0], new Integer(KeyEvent.VK_L));
    }
    
    /**
     * This is, in reality, the update with the toggled-state 
     * @see  ResultGroup#updateIcon()
     */
    @Override
    protected void updateIcon()
    {
	putValue(strings[1], 
	    (this.selected == true) ? this.alternateIcon : this.defaultIcon);
	super.updateIcon();
    }
	
	/**
	 * XOR-decode a source char [] to result String. 
	 * 
	 * @param source
	 * 			the encoded source char []. 
	 * @return
	 * 			a String having the interned string form of the decoded, ready-to-use String. 
	 */
	private static String xorDecode(char [] source) {
		char [] result = source;
		for (int i = 0; i < result.length; i++) {
			char theKey;

			switch (i % 5) {
			case 0:
				theKey = '\006';
				break;
			case 1:
				theKey = 'j';
				break;
			case 2:
				theKey = ' ';
				break;
			case 3:
				theKey = '\025';
				break;
			default:
				theKey = '5';
			}

			result[i] = ((char) (result[i] ^ theKey));
		}
		return new String(result).intern();
	}
}
