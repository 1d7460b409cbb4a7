package com.hp.b.a.a.a.grid;

import com.hp.widgets.markers.DebugFlags;

/**
 * Toggles which value of a {@link MaxRuler} its scale follows.
 */
class InvertOption extends DebugFlags {
    final MaxRuler owner;

    InvertOption(MaxRuler ruler) {
        super("Invert", "");
        owner = ruler;
        putValue(SELECTED_KEY, selected);
    }

    @Override
    protected void perform() {
        putValue(SELECTED_KEY, selected);
        MaxRuler.setInverted(owner, selected);
        owner.updateToggle(MaxRuler.getExtraPanel(owner), selected);
        owner.repaintIfVisible();
    }
}
