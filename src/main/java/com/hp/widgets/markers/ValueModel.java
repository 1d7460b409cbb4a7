package com.hp.widgets.markers;

import javax.swing.event.EventListenerList;

/**
 * A simple data model for a set or pair of markers on a bar.
 */
public class ValueModel {
    /** Total of all values. */
    public long total;

    public long firstValue;
    public long secondValue;
    public long thirdValue;
    boolean flag;

    double firstFraction;
    double secondFraction;
    double thirdFraction;

    private EventListenerList listeners = new EventListenerList();

    /**
     * Create a model.
     */
    public ValueModel() {
        firstValue = 0;
        secondValue = 0;
        thirdValue = 0;
        total = 1;
        flag = false;
    }

    public boolean setFirstValue(long newVal) {
        boolean changed = (firstValue != newVal);
        firstValue = newVal;
        return changed;
    }

    public boolean setSecondValue(long newVal) {
        boolean changed = (secondValue != newVal);
        secondValue = newVal;
        return changed;
    }

    public boolean setThirdValue(long newVal) {
        boolean changed = (thirdValue != newVal);
        thirdValue = newVal;
        return changed;
    }

    public boolean setTotal(long newVal) {
        boolean changed = (total != newVal);
        total = newVal;
        return changed;
    }

    public boolean setFlag(boolean newFlag) {
        boolean changed = (flag != newFlag);
        flag = newFlag;
        return changed;
    }

    /**
     * Update the values used by the component for painting.
     */
    public void updateFractions() {
        firstFraction = (double) firstValue / total;
        secondFraction = (double) secondValue / total;
        thirdFraction = (double) thirdValue / total;

        fireChanged();
    }


    /**
     * Notify the registered listeners of a change.
     */
    private void fireChanged() {
        Object[] listeners = this.listeners.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ModelListener.class) {
                ModelListener l = (ModelListener) listeners[i+1];
                l.onModelChanged();
            }
        }
    }

    public void addChangeListener(ModelListener l) {
        listeners.add(ModelListener.class, l);
    }

    public void removeChangeListener(ModelListener l) {
        listeners.remove(ModelListener.class, l);
    }
}
