/*
 * Scrolls the text area of the updater's owner so its end is visible, by turning the document
 * length into a view rectangle.
 */
package com.hp.b.a.a.a.settings;

import javax.swing.text.BadLocationException;

class ScrollToEndTwoRunnable implements Runnable {

    ScrollToEndTwoRunnable(final ResultUpdater updater) {
        this.updater = updater;
    }

    public void run() {
        try {
            // A BadLocationException from modelToView is ignored, and the scroll position is left
            // as it was.
            GroupComboListener.getTextArea(updater.owner).scrollRectToVisible(GroupComboListener.getTextArea(updater.owner)
                    .modelToView(GroupComboListener.getTextArea(updater.owner).getDocument().getLength()));
        } catch (final BadLocationException e) {
            // ignore
        }
    }

    final ResultUpdater updater;

}
