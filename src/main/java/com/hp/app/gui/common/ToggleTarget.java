package com.hp.app.gui.common;

/** Something a toggle action switches on and off. */
public interface ToggleTarget {
    void setToggled(boolean on);
}
