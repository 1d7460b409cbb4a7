// Stands in for Oracle Help for Java's oracle.help.java.util.MnemonicUtils (not served by any
// registry): labels and buttons whose text marks the mnemonic letter with a '&'.
package oracle.help.java.util;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JLabel;

public class MnemonicUtils {
    public static JLabel createLabel(String text, Component labelled) {
        JLabel label = new JLabel(text.replaceFirst("&", ""));
        label.setLabelFor(labelled);
        label.setDisplayedMnemonic(mnemonic(text));
        return label;
    }

    public static JButton createButton(String text) {
        JButton button = new JButton(text.replaceFirst("&", ""));
        button.setMnemonic(mnemonic(text));
        return button;
    }

    /** The letter after the '&', or 0 for none. */
    private static char mnemonic(String text) {
        int at = text.indexOf('&');
        return at >= 0 && at + 1 < text.length() ? text.charAt(at + 1) : 0;
    }
}
