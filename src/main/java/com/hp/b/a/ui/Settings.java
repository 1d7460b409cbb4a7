package com.hp.b.a.ui;

import java.text.DecimalFormat;

import javax.swing.JComponent;
import javax.swing.JSpinner;

/**
 * One collection setting of a monitored program: its key, value (within a range and
 * step), sampling rate, mode, and whether it is enabled.
 */
public class Settings {
    private final String key;
    private final double minimum;
    private final double maximum;
    private final double stepSize;
    private double value;
    private double rate;
    private String mode;
    private boolean enabled;
    private boolean changed;

    public Settings(String key, double value, double minimum, double maximum, double stepSize,
            double rate, String mode, boolean enabled) {
        this.key = key;
        this.value = value;
        this.minimum = minimum;
        this.maximum = maximum;
        this.stepSize = stepSize;
        this.rate = rate;
        this.mode = mode;
        this.enabled = enabled;
    }

    public String getKey() {
        return key;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getMinimum() {
        return minimum;
    }

    public double getMaximum() {
        return maximum;
    }

    public double getStepSize() {
        return stepSize;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Notes that the user switched the setting on or off: the control window hands it to the agent. */
    public void refresh() {
        changed = true;
    }

    public boolean isChanged() {
        return changed;
    }

    /** Whether the agent holds the setting as it stands: no change waits to be handed to it. */
    public boolean isValid() {
        return !changed;
    }

    /** The name a chart gives the setting: its key. */
    public String getLabel() {
        return key;
    }

    /** The setting as a chart shows it: its key and value, or that it is off. */
    public String getText() {
        return key + (enabled ? " " + new DecimalFormat("0.##").format(value) : " off");
    }

    void setChanged(boolean changed) {
        this.changed = changed;
    }

    /** A component of its own shown above the setting's value and rate: none for the agent's settings. */
    public JComponent getComponent() {
        return null;
    }

    /** The editor of the setting's value: its spinner. */
    public JComponent createEditor(JSpinner spinner) {
        return spinner;
    }
}
