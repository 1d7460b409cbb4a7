/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.hp.app.editor;

public interface Notifiable
{
}
