package com.hp.collections;

import java.io.InputStream;
import java.net.URL;

final public class ResourceLoader
{
    private static ClassLoader loader;

    static
    {
        try
        {
            loader = Class.forName( ResourceLoader.class.getName() ).getClassLoader();
        }
        catch( ClassNotFoundException e )
        {
            System.err.println( Messages.lookup( decode( toChars( "" ) ) ) );
        }
    }

    /**
     * Finds the resource with the specified name.
     *
     * @param name The resource name.
     * @return The resource. <code>null</code> if there is no resource with the specified name.
     */
    static public URL getResource( String name )
    {
        if( loader != null )
            return loader.getResource( name );
        else
            return ClassLoader.getSystemResource( name );
    }

    static public InputStream getResourceStream( String name )
    {
        if( loader == null )
            return ClassLoader.getSystemResourceAsStream( name );
        else
            return loader.getResourceAsStream( name );
    }

    private static char[] toChars( String s )
    {
        char[] c = s.toCharArray();

        // a single character gets an extra mask
        if( c.length == 1 )
            c[0] ^= 0x44;

        return c;
    }

    private static String decode( char[] c )
    {
        int i = 0;
        for( int len = c.length ; i < len ; i++ )
            c[i] ^= ( "\051\001\062\161\104" ).charAt( i % 5 );

        return ( new String( c ) ).intern();
    }
}
