/*
 * Holds a tag's key, value, required flag and description, all set once by the constructor with no
 * setters, and read through getters; toString joins the four with single spaces.
 */
package com.hp.collections;

public class Tag
{
    private String key;
    private String value;
    private boolean required;
    private String description;	


    /**
     * Creates a tag.
     */
    public Tag( String key, String value, boolean required, String description )
    {
    	this.key = key;
        this.value = value;
        this.required = required;
        this.description = description;
    }

	public String getKey()
	{
		return key;
	}
	
	public String getValue()
	{
		return value;
	}
	
	public boolean isRequired()
	{
		return required;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	@Override
	public String toString()
	{
		// String concatenation prints a null field as the text null, so a tag built with no
		// description ends in " null".
		return key + " " + value + " " + required + " " + description;
	}
}
