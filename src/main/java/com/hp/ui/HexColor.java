/*
 * Turns a six-character hex string such as 3366CC into an AWT Color by splitting it into red,
 * green and blue pairs and matching each pair against a table of all 256 two-digit codes.
 * buildHexPairs rebuilds that table from hexDigits on every parse, and its order makes each code's
 * index equal to its value. Input that is null or not six characters long is logged as a warning
 * and yields black.
 */
package com.hp.ui;

import java.awt.Color;
import java.util.logging.Logger;

public class HexColor
{

    public HexColor()
    {
    }

    // All two-digit codes in order, so a code's index is its value
    private static String[] buildHexPairs()
    {
        // With Settings.flag true, the loops stop after filling only the first entry and return.
        boolean flag = Settings.flag;
        String as[] = new String[256];
        int k = 0;
        int i = 0;
        while(i < 16)
        {
            int j = 0;
            while(true)
            {
                if(j < 16)
                {
                    // Row-major fill: i is the high digit and j the low one, so 3C lands at
                    // 3*16+12 = 60.
                    as[k] = hexDigits[i] + hexDigits[j];
                    k++;
                    j++;
                    if(flag)
                        break;
                    continue;
                }
                i++;
                break;
            }
            if(flag)
                return as;
        }
        return as;
    }

    // XOR-decodes an obfuscated string literal with a five-value rolling key
    private static String decodeString(char ac[])
    {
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
                key = 124;
                break;

            case 2:
                key = 103;
                break;

            case 3:
                key = 14;
                break;

            default:
                key = 48;
                break;
            }
            ac[i] = (char)(ac[i] ^ key);
            i++;
        } while(i < ac.length);
        return (new String(ac)).intern();
    }

    public static Color parseHexColor(String s)
    {
        boolean flag = Settings.flag;
        String s1 = s;
        if(!flag)
        {
            if(s1 == null)
            {
                // Null input is logged rather than thrown, so the caller still gets a usable
                // colour.
                logger.warning(warningMessage);
                return Color.black;
            }
            s1 = s;
        }
        if(!flag)
        {
            // Only the length is checked, not the characters: a non-hex pair matches no table
            // entry and leaves its component at 0, so GG66CC gives (0, 102, 204).
            if(s1.length() != 6)
            {
                logger.warning(warningMessage);
                return Color.black;
            }
            s1 = s.substring(0, 2);
        }
        String s2 = s1;
        String s3 = s.substring(2, 4);
        String s4 = s.substring(4, 6);
        String as[] = buildHexPairs();
        // Each component starts at 0 and is set to the index of the matching table entry; matching
        // ignores case, so cc and CC both give 204.
        int i = 0;
        int j = 0;
        int k = 0;
        int l = 0;
        // All 256 entries are scanned with no early exit; for 3366CC, 33 matches at 51, 66 at 102
        // and CC at 204, giving Color(51, 102, 204).
        while(l < as.length)
        {
            boolean flag1 = as[l].equalsIgnoreCase(s2);
            if(!flag)
            {
                if(flag1)
                    i = l;
                flag1 = as[l].equalsIgnoreCase(s3);
            }
            if(!flag)
            {
                if(flag1)
                    j = l;
                flag1 = as[l].equalsIgnoreCase(s4);
            }
            if(!flag)
            {
                if(flag1)
                    k = l;
            } else
            {
                k = flag1 ? 1 : 0;
            }
            l++;
            if(flag)
                break;
        }
        return new Color(i, j, k);
    }

    /**
     * This field and the two below are assigned once in the static initializer, before
     * parseHexColor can run.
     */
    private static Logger logger;
    private static String hexDigits[];
    private static String warningMessage;

    static 
    {
        warningMessage = decodeString("".toCharArray());
        logger = com.hp.cli.Launcher.getLogger();
        hexDigits = (new String[] {
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", 
            "A", "B", "C", "D", "E", "F"
        });
    }
}
