/*
 * Holds a fixed table of 63 indexed entries, each with a symbol, a unit name, a scale factor and
 * two flags, kept in parallel arrays that one index addresses together. The message strings and
 * every array are built during class initialization in declaration order, and an assertion then
 * checks that the arrays have equal lengths. Lookup methods range-check the index and return a
 * default instead of indexing outside the arrays, and getLabel joins a symbol with its unit. When
 * Flags.flowFlag is set, several methods drop the negative-index or range checks, or test only
 * whether the first argument is odd.
 */
package com.hp.ui;

public class SymbolTable
{
    /**
     * No instance can be created from outside the class; every member is used statically.
     */
    private SymbolTable ()
    {
    }

    // returns the index relative to 35; indices below 35 are rejected
    static int rebase (final int r)
    {
        if (!Flags.flowFlag)
        {
            // Example: r = 40 returns 5 and r = 35 returns 0, while r = 34 throws with messages[0]
            // followed by the index; with Flags.flowFlag set the check is skipped and 34 returns
            // -1.
            if (r < 35)
            {
                throw new java.lang.IllegalArgumentException (messages[0] + r);
            }
        }
        return r - 35;
    }

    // returns whether the index lies at or past 35
    public static boolean isHighRange (final int r)
    {
        if (!Flags.flowFlag)
        {
            // 69 - 0x22 is 69 - 34 = 35, the same base rebase uses, so while the flag is clear
            // this is true exactly for the indices rebase accepts.
            return r >= 69 - 0x22;
        }
        // With Flags.flowFlag set the result depends only on whether r is odd, so 36 gives false
        // and 35 gives true.
        return (r & 1) != 0;
    }

    /**
     * Returns the symbol at the given index, or a fallback text for an
     * index out of range.
     * @param index the symbol index
     * @return the symbol
     */
    public static String getSymbol (final int index)
    {
        // 63 is the number of entries each table holds; an index such as -1 or 63 yields
        // messages[2] followed by the decimal index instead of throwing.
        if (index < 0 || index >= 63)
        {
            return messages[2] + java.lang.Integer.toString (index);
        }
        return symbols[index];
    }

    public static String getUnitName (final int index)
    {
        // Out-of-range indices return the literal "", the same value used for entries without a
        // unit; with Flags.flowFlag set only the upper bound is checked, so a negative index
        // reaches the array and throws ArrayIndexOutOfBoundsException.
        if ((!Flags.flowFlag && index < 0) || index >= 63)
        {
            return "";
        }
        return unitNames[index];
    }

    public static String getLabel (final int index)
    {
        final String unit = getUnitName (index);
        if (!Flags.flowFlag)
        {
            // The reference test matches the "" literal used in unitNames and for out-of-range
            // indices, since Java interns identical literals; for such an index only the symbol is
            // returned.
            if (unit == "")
            {
                return getSymbol (index);
            }
            // Otherwise the result is the symbol, then messages[1], then the unit; with
            // Flags.flowFlag set only the unit is returned.
            return getSymbol (index) + messages[1] + unit + "";
        }
        return unit;
    }

    public static double getScale (final int index)
    {
        // Out-of-range indices get a scale of 1; as in getUnitName, the negative check is dropped
        // when Flags.flowFlag is set.
        if ((!Flags.flowFlag && index < 0) || index >= 63)
        {
            return 1;
        }
        return scales[index];
    }

    // true when both indices lie below 35 and either of them is flagged
    public static boolean checkFlagW (final int r1, final int r2)
    {
        if (!Flags.flowFlag)
        {
            // flagsW is true only at indices 18, 20, 21 and 30, so checkFlagW(18, 5) is true,
            // checkFlagW(3, 5) is false, and checkFlagW(18, 40) is false because 40 fails the
            // range test before any lookup.
            return (r1 >= 0) && (r1 < 35) && (r2 >= 0) && (r2 < 35) && (flagsW[r1] || flagsW[r2]);
        }
        // With Flags.flowFlag set only the parity of r1 matters and r2 is ignored.
        return (r1 & 1) != 0;
    }

    // true when both indices lie below 35 and either of them is flagged
    public static boolean checkFlagX (final int r1, final int r2)
    {
        if (!Flags.flowFlag)
        {
            // flagsX is true only at 18 and 30, so checkFlagX(20, 5) is false although
            // checkFlagW(20, 5) is true.
            return (r1 >= 0) && (r1 < 35) && (r2 >= 0) && (r2 < 35) && (flagsX[r1] || flagsX[r2]);
        }
        return (r1 & 1) != 0;
    }

    // every char is xored with a key that cycles over five values
    private static String decodeString (final char[] chars)
    {
        if (chars.length == 0) return "";
        // working is the same array as chars, so the passed array is changed in place; decodeChars
        // supplies a fresh array from toCharArray.
        char[] working = chars;
        int j = 0;
        int len = working.length;
        // A do-while body runs at least once, which is why the empty case must return before this
        // loop.
        do
        {
            working[j] ^= j % 5 == 0 ? 53 : j % 5 == 1 ? 67 : j % 5 == 2 ? 61
                    : j % 5 == 3 ? 77 : 0x22;
            j++;
        }
        while (j < len);
        // intern() makes equal results share one String instance.
        return new String (working).intern();
    }

    // a single char is xored with 0x22; longer input is returned unchanged
    private static char[] decodeChars (final String input)
    {
        if (input.length() == 0) return new char[0];
        char[] chars = input.toCharArray();
        do
        {
            // Arrays of two or more chars leave here on the first pass; a one-char array has
            // nonzero length, so the loop condition fails and the loop never repeats.
            if (chars.length >= 2)
            {
                return chars;
            }
        } while (chars.length == 0);
        // Only a one-char input reaches this step, and its single char c comes back as c ^ 0x22.
        chars[0] ^= 0x22;
        return chars;
    }

    /**
     * Filled by the static block below, so rebase, getLabel, getSymbol and the final assertion
     * find slots 0, 1, 2 and 3 set by the time they run.
     */
    private static String[] messages = new String[4];

    static
    {
        messages[1] = decodeString (decodeChars (""));
        messages[2] = decodeString (decodeChars (""));
        messages[0] = decodeString (decodeChars (""));
        messages[3] = decodeString (decodeChars (""));
    }

    /**
     * Each field is set once during class initialization from Messages.lookupSecondary with
     * selector 1; symbols and unitNames read these fields, so they must stay declared above those
     * arrays, since Java rejects reading a static field by simple name before its declaration.
     */
    private static String entryA = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String entryB = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    /**
     * entryC appears twice in symbols, at indices 2 and 35, so getSymbol returns the same text for
     * both.
     */
    public static String entryC = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol3 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol4 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol5 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol6 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol7 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol8 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol9 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol10 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol11 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol12 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol13 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol14 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol15 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol16 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol17 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol18 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol19 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol20 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol21 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol22 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol23 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol24 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol25 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol26 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol27 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol28 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol29 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol30 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol31 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol32 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol33 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol34 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol35 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol36 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol37 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol38 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol39 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol40 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol41 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol42 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol43 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));
    private static String symbol44 = com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars ("")));

    /**
     * Order here fixes what each index means across all five arrays: the 36 named fields fill
     * indices 0 to 35 and the 27 inline lookups fill 36 to 62.
     */
    private static String[] symbols =
    {
            entryA, entryB,
            entryC, symbol3, symbol4, symbol5, symbol6, symbol7, symbol8,
            symbol9, symbol10, symbol11, symbol12, symbol13, symbol14, symbol15,
            symbol16, symbol17, symbol18, symbol19, symbol20, symbol21, symbol22,
            symbol23, symbol24, symbol25, symbol26, symbol27, symbol28, symbol29,
            symbol30, symbol31, symbol32, symbol33, symbol34, entryC,
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))),
            com.hp.collections.Messages.lookupSecondary (1, decodeString (decodeChars (""))) };

    /**
     * "" marks entries without a unit, such as index 0, index 30 and indices 35 to 40, for which
     * getLabel gives the bare symbol.
     */
    private static String[] unitNames = {
        "",       symbol35, symbol40, symbol36,
        symbol38, symbol37, symbol38, symbol38,
        symbol38, symbol38, symbol38, symbol38,
        symbol38, symbol38, symbol38, symbol38,
        symbol38, symbol38, symbol40, symbol40,
        symbol40, symbol40, symbol38, symbol41,
        symbol38, symbol38, symbol38, symbol38,
        symbol38, symbol38, "",       symbol40,

        symbol38, symbol38, symbol38, "",
        "",       "",       "",       "",
        "",       symbol36, symbol38, "",

        symbol44, symbol44, "",       symbol44,
        symbol44, symbol44, symbol44, symbol44,
        "",       "",       "",       symbol38,
        symbol38, symbol39, symbol39, symbol36,
        symbol36, symbol42, symbol43
        };
    /**
     * 1024*1024 is computed as the int 1048576 and then widened; it applies at indices 4, 6 to 17,
     * 22 to 29 and 32 to 34, and every other index scales by 1.
     */
    private static double[] scales = {
        1,     1,     1,     1,
        1024*1024,     1,     1024*1024,     1024*1024,
        1024*1024,     1024*1024,     1024*1024,     1024*1024,
        1024*1024,     1024*1024,     1024*1024,     1024*1024,
        1024*1024,     1024*1024,     1,     1,
        1,     1,     1024*1024,     1024*1024,
        1024*1024,     1024*1024,     1024*1024,     1024*1024,
        1024*1024,     1024*1024,     1,     1,

        1024*1024,     1024*1024,     1024*1024,     1,
        1,     1,     1,     1,
        1,     1,     1,     1,
        1,     1,     1,     1,
        1,     1,     1,     1,
        1,     1,     1,     1,
        1,     1,     1,     1,
        1,     1,     1
    };
    /**
     * Every entry from 35 on is false; checkFlagW reads only indices below 35, and the length of
     * 63 is what the assertion below checks.
     */
    private static boolean[] flagsW = {
        false,  false,  false,  false, 
        false,  false,  false,  false, 
        false,  false,  false,  false, 
        false,  false,  false,  false, 
        false,  false,  true,   false, 
        true,   true,   false,  false, 
        false,  false,  false,  false, 
        false,  false,  true,   false,
        false,  false,  false,  false, 
        false,  false,  false,  false, 
        false,  false,  false,  false, 
        false,  false,  false,  false,
        false,  false,  false,  false,
        false,  false,  false,  false,
        false,  false,  false,  false, 
        false,  false,  false
        };
    /**
     * Same layout as flagsW; checkFlagX also reads only indices below 35.
     */
    private static boolean[] flagsX = {
        false,  false,  false,  false, 
        false,  false,  false,  false, 
        false,  false,  false,  false, 
        false,  false,  false,  false, 
        false,  false,  true,  false, 
        false,  false,  false,  false, 
        false,  false,  false,  false, 
        false,  false,  true,   false,
        false,  false,  false,  false, 
        false,  false,  false,  false, 
        false,  false,  false,  false, 
        false,  false,  false,  false,
        false,  false,  false,  false,
        false,  false,  false,  false,
        false,  false,  false,  false, 
        false,  false,  false
        };

    static
    {
        // Runs after every table above is built, because static initializers execute in textual
        // order; the check is evaluated only when assertions are enabled, and a length mismatch
        // throws AssertionError carrying messages[3].
        assert (symbols.length == unitNames.length)
            && (symbols.length == scales.length)
            && (symbols.length == flagsW.length)
            && (symbols.length == flagsX.length) : messages[3];
    }
}
