/*
 * Holds parallel 31-entry tables for chart series symbols: labelNames, symbolShapes, tooltipNames
 * and visibleFlags share one index, so entry n in each describes the same series. The shapes are
 * small AWT shapes centred on the origin, built once when the class loads and shared between
 * entries. Some string entries, and rangeKey and formatKey, are six-character hex strings in the
 * form HexColor.parseHexColor accepts. isVisible reads the flag table by index.
 */
package com.hp.ui;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import org.jfree.util.ShapeUtilities;

public class SymbolShapes
{

    /**
     * Static initializers run in textual order, so this array is built before the shape fields; it
     * depends only on xorChars and decodeString, which use no static state.
     */
    public static String labelNames[] = {
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars(""))
    };
    public static final Shape diamondShape = ShapeUtilities.createDiamond(3.0F);
    public static final Shape triangleShape = ShapeUtilities.createUpTriangle(3.0F);
    /**
     * The square and circle start at (-3, -3) with size 6, so they are centred on the origin and
     * span -3 to 3 on each axis.
     */
    public static final Shape squareShape = new Rectangle2D.Double(-3D, -3D, 6D, 6D);
    public static final Shape circleShape = new Ellipse2D.Double(-3D, -3D, 6D, 6D);
    /**
     * Flatter than circleShape: 6 wide and 4 tall, centred on the origin.
     */
    private static final Shape ellipseShape = new Ellipse2D.Double(-3D, -2D, 6D, 4D);
    public static final Shape crossShape = ShapeUtilities.createRegularCross(2.0F, 2.0F);
    /**
     * Index n pairs with labelNames[n] and tooltipNames[n]; for example, index 14 is squareShape,
     * and its tooltipNames entry is CC3333.
     */
    public static Shape symbolShapes[] = {
        diamondShape, triangleShape, triangleShape, diamondShape, crossShape, crossShape, crossShape, crossShape, circleShape, circleShape, 
        circleShape, circleShape, circleShape, circleShape, squareShape, squareShape, triangleShape, ellipseShape, ellipseShape, ellipseShape, 
        ellipseShape, squareShape, ellipseShape, ellipseShape, ellipseShape, ellipseShape, squareShape, diamondShape, diamondShape, crossShape, 
        crossShape
    };
    public static String tooltipNames[] = {
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        "CC3333", "33AA33", decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars(""))
    };
    /**
     * True for indices 8 to 15, 17 to 20 and 22 to 26, and false for all others.
     */
    private static boolean visibleFlags[] = {
        false, false, false, false, false, false, false, false, true, true, 
        true, true, true, true, true, true, false, true, true, true, 
        true, false, true, true, true, true, true, false, false, false, 
        false
    };
    /**
     * These keys are resolved once at class load, together with the tables above.
     */
    public static String nameKey = decodeString(xorChars(""));
    public static String valueKey = decodeString(xorChars(""));
    public static String rangeKey = "3366CC";
    public static String formatKey = "DDDDDD";

    /**
     * There is no bounds check, so an index outside 0 to 30 throws ArrayIndexOutOfBoundsException.
     */
    public static boolean isVisible(int i)
    {
        return visibleFlags[i];
    }

    // Single-character literals get their only character XORed first
    private static char[] xorChars(String s)
    {
        // Empty input returns a new empty array.
        if (s.length() == 0) return new char[0];
        char ac[] = s.toCharArray();
        int i;
        do
        {
            // Strings of two or more characters go to decodeString unchanged; the loop repeats
            // only while the length is 0, which the guard above rules out, so it runs once.
            i = ac.length;
            if(i >= 2)
                return ac;
        } while(i == 0);
        // For a one-character literal, the character is XORed with 0x7e here and then with 15 in
        // decodeString.
        ac[0] ^= 0x7e;
        return ac;
    }

    // XOR-decodes an obfuscated string literal with a five-value rolling key
    private static String decodeString(char ac[])
    {
        // Position i uses key i % 5, so the sixth character reuses the first key; the characters
        // of the given array are changed in place.
        if (ac.length == 0) return "";
        int i = 0;
        do
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 15;
                break;

            case 1:
                key = 56;
                break;

            case 2:
                key = 61;
                break;

            case 3:
                key = 123;
                break;

            default:
                key = 126;
                break;
            }
            ac[i] = (char)(ac[i] ^ key);
            i++;
        } while(i < ac.length);
        // intern() makes equal decoded strings share a single instance.
        return (new String(ac)).intern();
    }
}
