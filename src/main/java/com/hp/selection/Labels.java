/*
 * Holds localized label texts for the selection code, resolved once when the class is initialized
 * and returned by package-private getters. Each value comes from running a constant through
 * decodeChars and then decodeString, then passing it to Messages. The title uses Messages.lookup;
 * every other field uses Messages.lookupSecondary with 1. Because the lookups run in static
 * initializers, a failing lookup shows up when the class first loads.
 */
package com.hp.selection;

import com.hp.collections.Messages;

final class Labels {
        private static String titleKey = Messages.lookup(decodeString(decodeChars("")));
        private static String nameKey = Messages.lookupSecondary(1, decodeString(decodeChars("")));
        private static String folderKey = Messages.lookupSecondary(1, decodeString(decodeChars("")));
        private static String pathKey = Messages.lookupSecondary(1, decodeString(decodeChars("")));
        private static String sizeKey = Messages.lookupSecondary(1, decodeString(decodeChars("")));
        private static String typeKey = Messages.lookupSecondary(1, decodeString(decodeChars("")));
        private static String groupKey = Messages.lookupSecondary(1, decodeString(decodeChars("")));
        private static String valueKey = Messages.lookupSecondary(1, decodeString(decodeChars("")));
        private static String iconKey = Messages.lookupSecondary(1, decodeString(decodeChars("")));
        private static String colorKey = Messages.lookupSecondary(1, decodeString(decodeChars("")));
        private static String dialogKey = Messages.lookupSecondary(1, decodeString(decodeChars("")));
        private static String labelKey = Messages.lookupSecondary(1, decodeString(decodeChars("")));
        private static String fontKey = Messages.lookupSecondary(1, decodeString(decodeChars("")));
        
        private Labels(){}
        
        /**
         * Every getter returns the value cached at class load; none of them queries Messages
         * again.
         */
        static String getTitleKey(){
            return titleKey;
        }
        
        static String getNameKey(){
            return nameKey;
        }
        
        static String getSizeKey(){
            return sizeKey;
        }
        
        static String getPathKey(){
            return pathKey;
        }
        
        static String getTypeKey(){
            return typeKey;
        }
        
        static String getFolderKey(){
            return folderKey;
        }
        
        static String getGroupKey(){
            return groupKey;
        }
        
        static String getValueKey(){
            return valueKey;
        }
        
        static String getIconKey(){
            return iconKey;
        }
        
        static String getFontKey(){
            return fontKey;
        }
        
        static String getLabelKey(){
            return labelKey;
        }
        
        static String getColorKey(){
            return colorKey;
        }
        
        static String getDialogKey(){
            return dialogKey;
        }
        
        // First step of decoding an obfuscated string constant.
        private static char[] decodeChars(String value) {
            // Empty input returns here, so the loop below always sees at least one char, and its
            // body runs only once.
            if (value.length() == 0) return new char[0];
            char[] chars = value.toCharArray();
    	    int key1 =  0x3F;
    	    int length;
    	    do {
    	        length = chars.length;
    	        // Arrays of two or more chars come back untouched. Only a single-char array has
    	        // its first char XORed with key1 below.
    	        if (length >= 2)
    	            return chars;
    	    } while (length == 0);
    	    chars[0] ^= key1;
    	    return chars;
    	}
        
        // Second step of decoding an obfuscated string constant.
        private static String decodeString(char value[]) {
            if (value.length == 0) return "";
            int i = 0;
            do {
                switch (i % 5) {
                    case 0:
                        value[i] ^= 0x7e;
                        break;
                    case 1:
                        value[i] ^= 0x27;
                        break;
                    case 2:
                        value[i] ^= 0x65;
                        break;
                    case 3:
                        value[i] ^= 0x20;
                        break;
                    default:
                        value[i] ^= 0x3f;
                        break;
                }
                i++;
            } while (i < value.length);
            return new String(value).intern();
    }
}
