package com.hp.selection;

/** Which tables a {@link TableSelectDialog} shows: all it has, only the secondary one, or only the third. */
public enum SelectionMode {
    ALL, SECONDARY, THIRD
}
