/*
 * Empty marker type passed to Selection's package-level constructor, which ignores it.
 */
package com.hp.ui;

class ConstructorToken
{
}
