/*
 * Shows a heading in a shared bold 11-point font, indented by a rigid strip and pushed left by
 * trailing glue. The font is built once in the static block from a name passed through toXorChars
 * and then xorToString. If that fails, a line goes to standard error and labelFont stays null.
 */
package com.hp.ui;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class HeadingLabel extends JPanel {
    private static Font labelFont;
    /**
     * Static initializers run in textual order, so this name is set before the static block reads
     * it.
     */
    private static String fontName = xorToString(toXorChars(""));

    public HeadingLabel(String heading) {
        super();
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        // The 7-pixel width indents the label, and the 15-pixel height gives the row a minimum
        // height.
        add(Box.createRigidArea(new Dimension(7, 15)));
        JLabel l = new JLabel(heading);
        l.setFont(labelFont);
        add(l);
        add(Box.createHorizontalGlue());
    }

    static {
        try {
            labelFont = new Font(fontName, Font.BOLD, 11);
        } catch (Exception ex) {
            System.err.println(xorToString(toXorChars("")));
        }
    }

    // Strings shorter than two characters get their first character pre-masked.
    private static char[] toXorChars(String text) {
        if (text.length() == 0) return new char[0];
        char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            // Arrays of two or more characters are returned unchanged, so only a one-character
            // name gets the extra mask.
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        // That single character is then XORed again in xorToString with the index-0 key value.
        chars[0] = (char) (chars[0] ^ 57);
        return chars;
    }

    // XOR-decodes the characters with a repeating five-value key.
    private static String xorToString(char[] chars) {
        // Guards the do-while, which would otherwise read past an empty array.
        if (chars.length == 0) return "";
        int i = 0;
        do {
            chars[i] = (char) (chars[i] ^ (i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 57 : 20) : 114) : 115) : 15));
            ++i;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
