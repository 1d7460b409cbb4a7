package com.hp.b.a.a.a.g.actions;

/**
 * Switch that skips the row checks of the tree's actions; off.
 */
final class Flags {
    static boolean skipChecks;
}
