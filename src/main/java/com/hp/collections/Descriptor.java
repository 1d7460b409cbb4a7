package com.hp.collections;

import java.util.StringTokenizer;

public class Descriptor
{
    private String name;

    private boolean enabled;
    private int count;

    private String owner;
    private String alias;
    private String label;

    private String kind;
    private String mode;

    private String prefix;
    private String suffix;
    private String argsLine;

    private int priority;

    private String body;

    /**
     * Creates a descriptor with the specified name.
     *
     * @param name The name of the target.
     */
    public Descriptor(String name)
    {
        super();

        this.name = name;
    }

    /**
     * Sets the count of this descriptor.
     *
     * @param count The count of this descriptor.
     */
    public void setCount(int count)
    {
        this.count = count;
    }

    /**
     * Set true if this target is enabled.
     *
     * @param enabled true if this target is enabled.
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Sets the owner of this target.
     *
     * @param owner The owner of this target.
     */
    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    /**
     * Sets the text placed at the start of the command.
     *
     * @param prefix The text placed at the start of the command.
     */
    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    /**
     * Sets the text placed after the prefix in the command.
     *
     * @param suffix The text placed after the prefix in the command.
     */
    public void setSuffix(String suffix)
    {
        this.suffix = suffix;
    }

    /**
     * Sets the type of this target.
     *
     * @param kind The type of this target.
     */
    public void setKind(String kind)
    {
        this.kind = kind;
    }

    /**
     * Sets the mode of this target.
     *
     * @param mode The mode of this target.
     */
    public void setMode(String mode)
    {
        this.mode = mode;
    }

    /**
     * Sets a label for this target.
     *
     * @param label A label for this target.
     */
    public void setLabel(String label)
    {
        this.label = label;
    }

    /**
     * Sets the priority of this target.
     *
     * @param priority The priority of this target.
     */
    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    /**
     * Sets the arguments.
     *
     * @param argsLine the arguments.
     */
    public void setArgsLine(String argsLine)
    {
        // strip a known leading marker
        if( argsLine.startsWith( keys[2] ) )
        {
            argsLine = argsLine.substring( 10 );
        }

        this.argsLine = argsLine;
    }

    public void setBody( String body )
    {
        this.body = body;
    }

    /**
     * Sets an alias.
     *
     * @param alias An alias.
     */
    public void setAlias(String alias)
    {
        this.alias = alias;
    }

    /**
     * Returns the name of the target. Used to identify the target.
     *
     * @return The name of the target.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the count of this descriptor.
     *
     * @return The count of this descriptor.
     */
    public int getCount()
    {
        return count;
    }

    /**
     * Returns true if this target is enabled.
     *
     * @return true if this target is enabled.
     */
    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Returns the owner of this target.
     *
     * @return The owner of this target.
     */
    public String getOwner()
    {
        return owner;
    }

    /**
     * Returns the text placed at the start of the command.
     *
     * @return The text placed at the start of the command.
     */
    public String getPrefix()
    {
        return prefix;
    }

    /**
     * Returns the text placed after the prefix in the command.
     *
     * @return The text placed after the prefix in the command.
     */
    public String getSuffix()
    {
        return suffix;
    }

    /**
     * Returns the type of this target.
     *
     * @return The type of this target.
     */
    public String getKind()
    {
        return kind;
    }

    /**
     * Returns the mode of this target.
     *
     * @return The mode of this target.
     */
    public String getMode()
    {
        return mode;
    }

    /**
     * Returns a label for this target.
     *
     * @return A label for this target.
     */
    public String getLabel()
    {
        return label;
    }

    /**
     * Returns the priority of this target.
     *
     * @return The priority of this target.
     */
    public int getPriority()
    {
        return priority;
    }

    /**
     * Returns the arguments.
     *
     * @return the arguments.
     */
    public String getArgsLine()
    {
        return argsLine;
    }

    /**
     * Returns The body of this descriptor.
     *
     * @return The body of this descriptor.
     */
    public String getBody()
    {
        return body;
    }

    /**
     * Returns an alias.
     *
     * @return An alias.
     */
    public String getAlias()
    {
        return alias;
    }

    /**
     * Creates a list containing the tokens of this descriptor's body.
     *
     * @return A list containing the tokens of this descriptor's body. <code>null</code> if there are none.
     */
    public String[] tokenizeBody()
    {
        StringTokenizer tokenizer = new StringTokenizer( getBody() );

        int ntokens = tokenizer.countTokens();
        if( ntokens <= 0 ) return null;

        int i = 0;
        String[] tokens = new String[ntokens];

        while( tokenizer.hasMoreTokens() )
        {
            tokens[i++] = tokenizer.nextToken();
        }

        return tokens;
    }

    /**
     * Builds a command line for this descriptor.
     *
     * @return A command line for this descriptor.
     */
    public String buildCommand()
    {
        String command;

        command = suffix;

        if( !argsLine.equals( "" ) )
        {
            command += keys[1] + argsLine;
        }

        command = prefix + keys[0] + command + " " + kind + " " + mode;

        return command;
    }

    private static String[] keys =
    {
        decode( "" ),
        decode( "" ),
        decode( "" ),
    };

    private static String decode( String s )
    {
        char[] c = s.toCharArray();
        int i = 0;
        for( int l = c.length; i < l; i++ )
            c[i] ^= ( "\114\114\026\071\050" ).charAt( i % 5 );

        return ( new String( c ) ).intern();
    }
}
