/*
 * Declares a class with no members, visible only within this package.
 */
package com.hp.b.a.a.a.grid;

class Holder
{
}
