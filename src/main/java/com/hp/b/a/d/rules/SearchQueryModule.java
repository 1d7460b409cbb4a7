/*
 * Defines an OptionPanel subclass that forwards its arguments to the superclass with two fixed
 * values and sets a description looked up from a static label. The static block prepares that
 * label before any constructor runs.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.stats.RecordMerger;
import com.hp.app.core.ui.view.grid.OptionPanel;
import com.hp.collections.Messages;

class SearchQueryModule extends OptionPanel {
    private static String queryLabel;
    
    public SearchQueryModule(final RecordMerger recordMerger, final String title, final String[] labels, final String[] values, final boolean enabled) {
        // The fixed arguments 1 << 2 (which is 4) and 0 are passed before the enabled flag on
        // every instance.
        super(recordMerger, title, labels, values, 1 << 2, 0, enabled);
        this.setDescription(Messages.lookup(SearchQueryModule.queryLabel));
    }
    
    static {
        queryLabel = decodeXorString("".toCharArray());
    }
    
    private static String decodeXorString(final char[] array) {
        if (array.length == 0) return "";
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 56;
                    break;
                default:
                    key = 41;
                    break;
            }
            // Each char is XORed in place with a key chosen by index mod 5, so index 3 uses key
            // 56; the result is interned.
            array[index] = (char) (array[index] ^ key);
            index++;
        } while (index < array.length);
        return new String(array).intern();
    }
}
