/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.hp.ui;

public interface Observer
{
}
