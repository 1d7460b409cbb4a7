package com.hp.b.a.a.a.grid;

import javax.swing.JButton;

import com.hp.widgets.markers.DebugFlags;

/**
 * Pauses a time chart where it is (the visible time stops following the data)
 * and lets it follow again. Its button tells which one a press does.
 */
class ButtonListener extends DebugFlags {
    final AbstractTimeSeriesPanel owner;
    final JButton button;

    ButtonListener(AbstractTimeSeriesPanel panel, JButton button) {
        super("Pause", "");
        owner = panel;
        this.button = button;
        putValue(SELECTED_KEY, selected);
        button.setText("Pause");
        if (button.getIcon() != null && button.getIcon().getIconWidth() <= 0)
            button.setIcon(null);
    }

    @Override
    protected void perform() {
        putValue(SELECTED_KEY, selected);
        if (selected) {
            owner.state = AbstractTimeSeriesPanel.DRAGGING_PLOT;
            button.setText("Resume");
            button.setToolTipText(AbstractTimeSeriesPanel.getSecondTooltip());
            return;
        }
        owner.state = AbstractTimeSeriesPanel.IDLE;
        button.setText("Pause");
        button.setToolTipText(AbstractTimeSeriesPanel.getThirdTooltip());
        owner.startTime = owner.endTime;
        owner.updateVisibleRange();
        owner.onReset();
        owner.stale = false;
        owner.createBody().repaint();
    }
}
