package com.hp.widgets.markers;

/**
 * Notified when the bar of a {@link MarkerBarPanel} is clicked.
 */
public interface ClickListener {
    void barClicked(MarkerBarPanel panel);
}
