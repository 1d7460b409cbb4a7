/*
 * Empty package-private class with no members; Stats takes one as its constructor argument.
 */
package com.hp.jmeter.graph;

class Token
{
}
