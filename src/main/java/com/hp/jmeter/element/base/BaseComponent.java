package com.hp.jmeter.element.base;

/** Base entity of an element in the data. */
public class BaseComponent
{

	/**
	 * Creates a component 
	 */
	protected BaseComponent()
	{
	}

	public String getLabel()
	{
		return this.label;
	}


	/** (internal) Identifies this component  */
	protected String label;
	private static int counter = 0;
	private static final Object lock = new Object();
	public static boolean enabled;

}
