package com.hp.widgets.markers;

import java.util.EventListener;

/**
 * Notified when a {@link ValueModel} changes.
 */
public interface ModelListener extends EventListener {
    void onModelChanged();
}
