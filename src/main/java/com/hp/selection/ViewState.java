package com.hp.selection;

/** A view that a {@link RefreshAction} switches; {@link #flowMode} 0 is the usual way colours are picked. */
abstract class ViewState {
    static int flowMode;

    abstract void update(boolean on);
}
