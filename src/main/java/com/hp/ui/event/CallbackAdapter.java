package com.hp.ui.event;

import javax.swing.SwingUtilities;

/**
 * Hands a change on to a callback on the event thread, wherever the change
 * was made, so that the callback may touch the views.
 */
public class CallbackAdapter implements Callback {
    private final Callback target;

    public CallbackAdapter(Callback target) {
        this.target = target;
    }

    @Override
    public void call() {
        if (SwingUtilities.isEventDispatchThread()) {
            target.call();
        } else {
            SwingUtilities.invokeLater(target::call);
        }
    }
}
