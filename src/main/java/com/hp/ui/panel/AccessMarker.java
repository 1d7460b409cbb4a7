/*
 * Empty class whose only shown use is as the second parameter type of RootNode's package-visible
 * constructor, which BasePanel calls with null.
 */
package com.hp.ui.panel;

class AccessMarker {}
