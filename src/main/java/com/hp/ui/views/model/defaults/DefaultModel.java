package com.hp.ui.views.model.defaults;

import java.util.ArrayList;
import java.util.List;

import com.hp.ui.views.model.Model;
import com.hp.ui.views.model.UpdateListener;

/** A {@link Model} that is enabled until told otherwise. */
public class DefaultModel implements Model {
    private final List<UpdateListener> listeners = new ArrayList<>();
    private boolean enabled = true;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        for (UpdateListener listener : new ArrayList<>(listeners)) {
            listener.update();
        }
    }

    @Override
    public void addUpdateListener(UpdateListener listener) {
        listeners.add(listener);
    }
}
