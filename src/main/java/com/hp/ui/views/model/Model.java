package com.hp.ui.views.model;

/** The state of a view's component: whether it is enabled; listeners are told when it changes. */
public interface Model {
    boolean isEnabled();

    void setEnabled(boolean enabled);

    void addUpdateListener(UpdateListener listener);
}
