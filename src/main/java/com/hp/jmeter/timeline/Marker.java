/*
 * Interface with no methods, so implementing it adds no obligations.
 */
package com.hp.jmeter.timeline;

public interface Marker
{
}
