package com.hp.collections;

import java.text.Format;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

final public class Messages
{
    private static MessageFormat messageFormat;
    private static ResourceBundle primaryBundle;
    private static ResourceBundle secondaryBundle;

    public static boolean tracing;
    public static boolean enabled;
    public static boolean toggled;

    private static String[] keys =
    {
        decode(""),
        decode( "" ),
    };

    /**
     * Sets the locale to localize messages to.
     *
     * @param locale The locale to localize messages to.
     */
    public static void setLocale( Locale locale )
    {
        try
        {
            primaryBundle = PropertyResourceBundle.getBundle( keys[1], locale );
            secondaryBundle = PropertyResourceBundle.getBundle( keys[0], locale );

            messageFormat = new MessageFormat( "" );
            messageFormat.setLocale( locale );
        }
        catch( Exception e )
        {
            System.err.println( e );
        }
    }

    /**
     * Returns a message with the specified key from the primary resource bundle.
     *
     * @param key The key of the message to localize.
     * @return The specified message localized to the current locale.
     */
    public static String lookup( String key )
    {
        return primaryBundle.getString( key );
    }

    /**
     * Returns a message with the specified key from the secondary resource bundle.
     *
     * @param type 1 to look the key up; any other type yields <code>null</code>.
     * @param key  The key of the message to localize.
     * @return The specified message localized to the current locale.
     */
    public static String lookupSecondary( int type, String key )
    {
        switch( type )
        {
            case 1:
                return secondaryBundle.getString( key );

            case 2:
                return null;

            case 3:
                return null;

            default:
                return null;
        }
    }

    /**
     * Formats a message with the specified pattern and arguments.
     *
     * @param arguments An array of numbers, strings, or objects to format and insert in the message.
     * @param pattern   The message pattern.
     * @return The formatted message.
     */
    synchronized public static String format( Object[] arguments, String pattern )
    {
        messageFormat.applyPattern( orArguments( pattern, arguments ) );

        return messageFormat.format( arguments );
    }

    /** Formats a message, as format(arguments, pattern) does. */
    public static String format( String pattern, Object[] arguments ) { return format( arguments, pattern ); }

    /**
     * Formats a message with the specified pattern, arguments, and formats.
     *
     * @param arguments An array of numbers, strings, or objects to format and insert in the message.
     * @param pattern   The message pattern.
     * @param formats   An array of formats for formatting the arguments.
     * @return The formatted message.
     */
    synchronized public static String formatWith( Object[] arguments, String pattern, Format[] formats )
    {
        messageFormat.applyPattern( orArguments( pattern, arguments ) );
        messageFormat.setFormats( formats );

        return messageFormat.format( arguments );
    }

    /**
     * Looks up and formats the specified message.
     *
     * @param key       The key of the message to localize.
     * @param arguments An array of numbers, strings, or objects to format and insert in the message.
     * @return The localized and formatted message.
     */
    synchronized public static String formatKeyed( String key, Object[] arguments )
    {
        messageFormat.applyPattern( orArguments( lookup( key ), arguments ) );

        return messageFormat.format( arguments );
    }

    /** A blank pattern (its text was blanked) shows its arguments, a space between them. */
    private static String orArguments( String pattern, Object[] arguments )
    {
        if( pattern.length() > 0 )
            return pattern;
        StringBuilder shown = new StringBuilder();
        for( int i = 0; i < arguments.length; i++ )
            shown.append( i > 0 ? " {" : "{" ).append( i ).append( '}' );
        return shown.toString();
    }

    private static String decode(String s) {
        char[] c = s.toCharArray();
        int i = 0;
        for(int l = c.length; i < l; i++)
            c[i] ^= ("\103\034\020\014\043").charAt(i % 5);

        return (new String(c)).intern();
    }
}
