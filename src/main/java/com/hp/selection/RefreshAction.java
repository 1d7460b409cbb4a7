/*
 * Action that copies the inherited selected flag into an action value and pushes it to a
 * ViewState. The constructor stores the starting flag. Each perform stores the current flag again
 * and then calls update on the target.
 */
package com.hp.selection;

import com.hp.widgets.markers.DebugFlags;

final class RefreshAction extends DebugFlags {
	private ViewState target;
	private static String[] strings = {
		decode(""),
		decode("")
	};
	public RefreshAction(ViewState t){
		// The action is named by the label key from Labels.
		super(Labels.getLabelKey(), strings[1]);
		putValue(strings[0], selected);
		target = t;
	}
	
	@Override
	protected void perform(){
		putValue(strings[0], selected);
		target.update(selected);
	}

    // Decodes an obfuscated string constant.
    private static String decode(String value) {
        if (value.length() == 0) return "";
        char [] letters = value.toCharArray();
        int j = 0;
        do {
            switch (j % 5) {
                case 0 : letters[j] ^= 0x08; break;
                case 1 : letters[j] ^= 0x14; break;
                case 2 : letters[j] ^= 0x06; break;
                case 3 : letters[j] ^= 0x2f; break;
                default: letters[j] ^= 0x68;
            }
            j ++;
        } while (j < letters.length);
        return new String(letters).intern();
    }
}
