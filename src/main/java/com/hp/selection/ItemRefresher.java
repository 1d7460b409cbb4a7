package com.hp.selection;

/** The owner a {@link ToggleStateListener} is made for; the listener uses none of its members. */
final class ItemRefresher {
}
