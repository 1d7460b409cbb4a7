/*
 * An empty marker interface that declares no methods for the classes that implement it.
 */
package com.hp.b.a.a.a.ui.window.task;

public interface TabbedTask
{
}
