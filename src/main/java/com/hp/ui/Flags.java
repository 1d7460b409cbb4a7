package com.hp.ui;

/**
 * Switch that changes the control flow of {@link SymbolTable}; off.
 */
public class Flags {
    public static boolean flowFlag;
}
