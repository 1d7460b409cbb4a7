/*
 * Scrolls the owner's text area so its end is visible, by turning the document length into a view
 * rectangle with modelToView.
 */
package com.hp.b.a.a.a.settings;

import javax.swing.text.BadLocationException;

class ScrollToEndRunnable implements Runnable {

    ScrollToEndRunnable(final GroupComboListener owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            // A BadLocationException from modelToView is ignored, and the scroll position is left
            // as it was.
            GroupComboListener.getTextArea(owner).scrollRectToVisible(GroupComboListener.getTextArea(owner)
                    .modelToView(GroupComboListener.getTextArea(owner)
                    .getDocument().getLength()));
        } catch (BadLocationException e) {
            // ignore
        }
    }

    final GroupComboListener owner;

}
