/*
 * Empty package-private class that declares no fields, methods or state.
 */
package com.hp.jmeter.timeline;

class TreeSentinel
{
}
