package com.hp.cache;

/**
 * Switches of the node status panel; off, each source is bound once.
 */
class PanelFlags {
    static boolean bypass;
}
