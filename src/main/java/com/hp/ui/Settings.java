package com.hp.ui;

/**
 * Settings of the document views.
 */
public class Settings {
    /** Switches that change the control flow of the views; all off. */
    public static boolean flag;
    public static boolean branchFlag;
    public static boolean checksDisabled;
    public static boolean altFlow;
}
