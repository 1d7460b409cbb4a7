/*
 * Swing action that calls execute on a SelectionTarget. Its name comes from Labels and its icon is
 * loaded once from a classpath resource. Each instance registers a SwingDispatcher that wraps a
 * ReloadActionListener with the target, so the target's notifications reach that listener through
 * the Swing event queue.
 */
package com.hp.selection;

import com.hp.app.model.core.SelectionTarget;
import com.hp.model.core.SwingDispatcher;
import com.hp.model.core.TaskRunner;
import com.hp.collections.ResourceLoader;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Reload selection action class.
 */
final class ReloadAction extends AbstractAction {

    /**
     * Holds the Action keys for mnemonic and short description plus the icon path, filled once in
     * the static block.
     */
    private static String[] strings;
    private static final ImageIcon icon;
    /**
     * Each instance gets its own dispatcher, created before the constructor body runs, so it
     * already exists when registered with the target.
     */
    private TaskRunner dispatcher = new SwingDispatcher(new ReloadActionListener(this));
    private SelectionTarget target;

    static {
        String[] d = new String[3];
        char[] a = "".toCharArray();
        for (int i = 0, l = a.length; l > i; ) {
            a[i] = (char) (a[i] ^ ((i % 5) == 3 ? 'r' : (i % 5) == 2 ? '<'
                    : (i % 5) == 1 ? 'o' : (i % 5) == 0 ? '`' : 'X'));
            i += 1;
        }
        d[0] = MNEMONIC_KEY;
        a = "".toCharArray();
        for (int i = 0, l = a.length; l > i; ) {
            a[i] = (char) (a[i] ^ ((i % 5) == 3 ? 'r' : (i % 5) == 2 ? '<'
                    : (i % 5) == 1 ? 'o' : (i % 5) == 0 ? '`' : 'X'));
            i += 1;
        }
        d[1] = SHORT_DESCRIPTION;
        a = "".toCharArray();
        for (int i = 0, l = a.length; l > i; ) {
            a[i] = (char) (a[i] ^ ((i % 5) == 3 ? 'r' : (i % 5) == 2 ? '<'
                    : (i % 5) == 1 ? 'o' : (i % 5) == 0 ? '`' : 'X'));
            i += 1;
        }
        d[2] = "com/hp/selection/reload.gif";
        strings = d;
        icon = new ImageIcon(ResourceLoader.getResource(strings[2]));
    }

    /**
     * Reload selection action constructor.
     * @param target selection target.
     */
    ReloadAction(SelectionTarget target) {
        super(Labels.getValueKey(), icon);
        this.target = target;
        putValue(strings[1], Labels.getIconKey());
        // The R key code is stored under the mnemonic key.
        putValue(strings[0], new Integer(KeyEvent.VK_R));
        // The constructor sets the enabled state once, from either a current or a pending
        // selection.
        setEnabled(this.target.hasSelection() || this.target.hasPendingSelection());
        this.target.addListener(dispatcher);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        target.execute();
    }

    static SelectionTarget getTarget(ReloadAction action) {
        return action.target;
    }
}
