/*
 * Copies the spinner's value into the panel's saved rate on every change. The spinner's model must
 * give Double values, because any other type fails the cast.
 */
package com.hp.b.a.a.a.settings;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SpinnerChangeListener implements ChangeListener {

    SpinnerChangeListener(final RangePanel panel) {
        this.panel = panel;
    }

    public void stateChanged(final ChangeEvent e) {
        final Double value = (Double) ((JSpinner) e.getSource()).getValue();
        RangePanel.setSavedRate(panel, value.doubleValue());
    }

    final RangePanel panel;

}
