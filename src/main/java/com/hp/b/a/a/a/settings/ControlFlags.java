package com.hp.b.a.a.a.settings;

/**
 * The obfuscator's switch that the control window's panels test: always off.
 */
class ControlFlags
{
	static boolean alternate;
}
