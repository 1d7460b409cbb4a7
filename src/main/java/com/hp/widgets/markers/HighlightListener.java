package com.hp.widgets.markers;

/**
 * A component that can be highlighted.
 */
public interface HighlightListener {
    void highlight();

    void clearHighlight();
}
