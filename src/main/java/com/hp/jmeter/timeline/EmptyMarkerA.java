/*
 * Empty class with no members, so it carries no state or behaviour.
 */
package com.hp.jmeter.timeline;

class EmptyMarkerA
{
}
