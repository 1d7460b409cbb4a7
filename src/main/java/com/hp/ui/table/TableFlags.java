package com.hp.ui.table;

/**
 * Switch that changes the control flow of the property tables; off.
 */
public class TableFlags {
    public static boolean bypass;
}
