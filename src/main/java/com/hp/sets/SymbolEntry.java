/*
 * Builds a fixed table of SymbolEntry records when the class loads and answers lookups against it.
 * The static block calls addSimple or addCompound once per record. Each of those builds an entry
 * of kind 1 or 2 and hands it to register, which fills three shared tables: names by code, codes
 * by name, and entries by a key made of lookup name plus variant number. Callers then use find to
 * fetch an entry by name and variant, indexOf to map a name to its code, and the instance getters
 * to read fields or test single flag bits. Some results depend on Settings.mode being 0.
 */
package com.hp.sets;

import com.hp.cli.Launcher;

import java.util.HashMap;
import java.util.logging.Logger;

/**
 * Instances are created by the static block through addSimple and addCompound, and no method here
 * changes an entry after construction.
 */
public class SymbolEntry {

    /**
     * Logger obtained from Launcher; indexOf is its only user in this class.
     */
    private static Logger log = Launcher.getLogger();

    /**
     * 1 for entries made by addSimple, 2 for those made by addCompound; isMarked tests its low
     * bit.
     */
    private int kind;
    private int code;
    private int group;
    /**
     * Bit mask in which bit 0 is always set by the constructor; isBitEight, isBitSixteen and
     * isBitThirtyTwo each test one higher bit.
     */
    private long flags;
    private String name;
    private int rank;
    private int weight;
    private int slot;

    /**
     * Maps key(lookupName, variant) to an entry; register asserts that each key is used once.
     */
    private static HashMap entriesByKey = new HashMap(306);
    /**
     * Maps a lookup name to its code as an Integer, the inverse of names.
     */
    private static HashMap codesByName = new HashMap(306);
    /**
     * Indexed by code, so every code passed to register must be below 153; the static block uses
     * codes 52 to 101.
     */
    private static String[] names = new String[153];
    /**
     * Element 0 is the prefix indexOf logs before an unknown name, element 1 the assertion message
     * in register. These field initializers appear before the static block, so they run first, and
     * the block relies on the maps and arrays existing.
     */
    private static String[] encodedStrings = new String[] {
        decodeString(toCharArray("")),
        decodeString(toCharArray(""))
    };

    /**
     * ORs in bit 0 of the flags, so b = 8 is stored as 9; every other argument is stored
     * unchanged.
     */
    protected SymbolEntry(int k, String n, int c, int g, long b, int r, int w, int s) {
        kind = k;
        name = n;
        code = c;
        group = g;
        flags = b | 0x1;
        rank = r;
        weight = w;
        slot = s;
    }

    /**
     * Plain concatenation with the number in decimal, so u = "option1" and c = 11 give
     * "option111".
     */
    private static String key(String u, int c) {
        return u + c;
    }

    /**
     * The first registration of a code fixes its name in both names and codesByName. Later ones
     * for the same code, such as the three option1 records with code 52 and variants 11 to 13,
     * only add entries. The g parameter here receives the variant, not the entry's group.
     */
    private static void register(int c, int g, String u, SymbolEntry e) {
        if (names[c] == null) {
            names[c] = u;
            codesByName.put(u, new Integer(c));
        } else {
            // With assertions enabled, a repeated code must come with the same name instance;
            // string literals are interned, so repeating the same literal passes.
            assert names[c] == u;
        }
        String k = key(u, g);
        // Under assertions a second entry for the same name and variant fails here; without them
        // the later put replaces the earlier entry.
        assert entriesByKey.get(k) == null : encodedStrings[1];
        entriesByKey.put(k, e);
    }

    /**
     * Builds a kind 2 entry; entryGroup is stored in the entry, while variant only takes part in
     * the lookup key.
     */
    private static void addCompound(String entryName, int entryCode, int variant, int entryGroup, String lookupName, long entryFlags, int entryRank, int entryWeight, int entrySlot) {
        SymbolEntry e = new SymbolEntry(2, entryName, entryCode, entryGroup, entryFlags, entryRank, entryWeight, entrySlot);
        register(entryCode, variant, lookupName, e);
    }

    /**
     * Same steps as addCompound but with kind 1, which isMarked reports as true.
     */
    private static void addSimple(String entryName, int entryCode, int variant, int entryGroup, String lookupName, long entryFlags, int entryRank, int entryWeight, int entrySlot) {
        SymbolEntry e = new SymbolEntry(1, entryName, entryCode, entryGroup, entryFlags, entryRank, entryWeight, entrySlot);
        register(entryCode, variant, lookupName, e);
    }

    static {
        // Each call adds one entry. Order matters where a code repeats, because the first call for
        // that code sets its lookup name.
        addCompound(
            decodeString(
                toCharArray("")
            ), 
            52, 11, 1, 
            "option1", 
            1057550849, 
            0, 0, 13
        );
        addCompound(
            decodeString(toCharArray("")), 
            52, 12, 1, 
            "option1", 
            2936599041L, 
            0, 0, 13
        );
        addCompound(
            decodeString(
                toCharArray("")
            ), 
            52, 13, 1, 
            "option1", 
            4010340865L, 
            0, 0, 13
        );
        addSimple(
            decodeString(toCharArray("")), 
            61, 11, 3, 
            "option10", 
           -72056215621734215L, 
            0, 0, 1
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            66, 11, 3, 
            "option15", 
           -71916440206053139L, 
            0, 1, 1
        );
        addSimple(
            decodeString(toCharArray("")), 
            67, 11, 3, 
            "option16", 
           -72056198441733495L, 
            0, 0, 6
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            68, 11, 1, 
            "option17", 
           -72057590011137399L, 
            0, 0, 6
        );
        addCompound(
            decodeString(
                toCharArray("")
            ), 
            83, 11, 12, 
            "option32", 
            251851401, 
            0, 0, 6
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            69, 11, 1, 
            "option18", 
           -72057590011137535L, 
            0, 0, 2
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            70, 11, 1, 
            "option19", 
           -72057590011137535L, 
            0, 0, 18
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            71, 11, 5, 
            "option20", 
            251982337, 
            0, 0, 3
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            72, 11, 6, 
            "option21", 
           -72057590011268403L, 
            0, 0, 3
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            73, 11, 6, 
            "option22", 
           -72057590011268403L, 
            0, 0, 3
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            74, 11, 6, 
            "option23", 
           -72057590011268403L, 
            0, 0, 3
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            75, 11, 7, 
            "option24", 
           -72057590011268867L, 
            0, 1, 14
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            76, 11, 3, 
            "option25", 
           -72056207031799555L, 
            0, 1, 14
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            77, 11, 8, 
            "option26", 
           -72056207031668499L, 
            0, 1, 16
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            78, 11, 9, 
            "option27", 
           -72056207031668499L, 
            0, 1, 16
        );
        addCompound(
            decodeString(
                toCharArray("")
            ), 
            79, 11, 10, 
            "option28", 
            251982029, 
            0, 1, 16
        );
        addSimple(
            decodeString(toCharArray("")), 
            53, 11, 1, 
            "option2", 
           -72057577126235639L, 
            0, 0, 13
        );
        addSimple(
            decodeString(toCharArray("")), 
            54, 11, 1, 
            "option3", 
           -72057585716170231L, 
            0, 0, 13
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            55, 11, 1, 
            "option4", 
           -72057577126235639L, 
            0, 0, 13
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            56, 11, 1, 
            "option5", 
           -72057577126235639L, 
            0, 0, 13
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            57, 11, 1, 
            "option6", 
           -72057577126235639L, 
            0, 0, 13
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            58, 11, 1, 
            "option7", 
           -72057585716170231L, 
            0, 0, 13
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            59, 11, 1, 
            "option8", 
           -72057577126235639L, 
            0, 0, 13
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            60, 11, 1, 
            "option9", 
           -72057577126235639L, 
            0, 0, 13
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            62, 11, 1, 
            "option11", 
           -72057585716170231L, 
            0, 0, 13
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            63, 11, 1, 
            "option12", 
           -72057585716170231L, 
            0, 0, 13
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            80, 11, 3, 
            "option29", 
           -72056198441864467L, 
            0, 0, 3
        );
        addCompound(
            decodeString(
                toCharArray("")
            ), 
            82, 11, 11, 
            "option31", 
            251982541, 
            0, 0, 30
        );
        addCompound(
            decodeString(
                toCharArray("")
            ), 
            81, 11, 11, 
            "option30", 
            251982045, 
            0, 0, 30
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            84, 11, 1, 
            "option33", 
           -72057590011268471L, 
            0, 0, 13
        );
        addSimple(
            decodeString(toCharArray("")), 
            85, 11, 1, 
            "option34", 
           -72057590011268471L, 
            0, 0, 13
        );
        addSimple(
            decodeString(toCharArray("")), 
            86, 11, 1, 
            "option35", 
           -72057590011268471L, 
            0, 0, 13
        );
        addSimple(
            decodeString(toCharArray("")), 
            87, 11, 13, 
            "option36", 
           -72057590011268915L, 
            0, 1, 30
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            88, 11, 7, 
            "option37", 
           -72057590011268403L, 
            0, 2, 10
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            89, 11, 7, 
            "option38", 
           -72057590011268403L, 
            0, 2, 10
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            90, 11, 1, 
            "option39", 
           -72057590011137535L, 
            0, 0, 14
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            91, 11, 1, 
            "option40", 
           -72057590011137535L, 
            0, 0, 14
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            92, 11, 1, 
            "option41", 
           -72057590011137535L, 
            0, 0, 14
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            93, 11, 1, 
            "option42", 
           -72057590011137535L, 
            0, 0, 14
        );
        addSimple(
            decodeString(toCharArray("")), 
            95, 11, 1, 
            "option44", 
           -72057590011137535L, 
            0, 1, 13
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            94, 11, 1, 
            "option43", 
           -72057590011137535L, 
            0, 1, 13
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            97, 11, 1, 
            "option46", 
           -72057590011137535L, 
            0, 1, 13
        );
        addSimple(
            decodeString(toCharArray("")), 
            96, 11, 1, 
            "option45", 
           -72057590011137535L, 
            0, 1, 13
        );
        addSimple(
            decodeString(toCharArray("")), 
            98, 11, 1, 
            "option47", 
           -72057590011137535L, 
            0, 1, 11
        );
        addSimple(
            decodeString(toCharArray("")), 
            99, 11, 1, 
            "option48", 
           -72057590011137535L, 
            0, 1, 11
        );
        addSimple(
            decodeString(
                toCharArray("")
            ), 
            100, 11, 1, 
            "option49", 
           -72057590011137535L, 
            0, 1, 11
        );
        addCompound(
            decodeString(toCharArray("")), 
            101, 11, 1, 
            "option50", 
            251982337, 
            0, 2, 7
        );
    }

    public static int sum(int x, int y) {
        return x + y;
    }

    /**
     * Subtracts the first argument from the second, so difference(3, 10) returns 7.
     */
    public static int difference(int x, int y) {
        return y - x;
    }

    /**
     * Returns null when nothing was registered for that name and variant; the key is built exactly
     * as in register.
     */
    public static SymbolEntry find(String u, int g) {
        return (SymbolEntry) entriesByKey.get(key(u, g));
    }

    public static int indexOf(String u) {
        Integer i = (Integer) codesByName.get(u);
        // In mode 0 an unknown name is logged and yields -1; a known name returns its code in any
        // mode.
        if (Settings.mode == 0) {
            if (i == null) {
                log.info(encodedStrings[0] + u);
                return -1;
            }
        }
        return i.intValue();
    }

    public int getCode() {
        return code;
    }

    public int getGroup() {
        return group;
    }

    public long getFlags() {
        return flags;
    }

    public boolean isMarked() {
        int k = kind;
        // Mode 0 maps kind 1 to 1 and any other kind to 0 before the low bit is tested. For kinds
        // 1 and 2 both paths agree: true for 1, false for 2.
        if (Settings.mode == 0) k = kind == 1 ? 1 : 0;
        return (k & 1) != 0;
    }

    /**
     * Reads by code rather than from the entry, so all entries sharing a code report the name
     * registered first for it.
     */
    public String getLookupName() {
        return names[code];
    }

    public int getWeight() {
        return weight;
    }

    public boolean isBitEight() {
        // Masking leaves 0 or 8, so signum yields 0 or 1 and the mode 0 step below does not change
        // it; flags 0x9 gives 1 and so true. isBitSixteen and isBitThirtyTwo follow the same steps
        // for 0x10 and 0x20.
        int bit = Long.signum(flags & 0x8);
        if (Settings.mode == 0) {
            bit = bit != 0 ? 1 : 0;
        }
        return (bit & 1) != 0;
    }

    public boolean isBitSixteen() {
        int bit = Long.signum(flags & 0x10);
        if (Settings.mode == 0) {
            bit = bit != 0 ? 1 : 0;
        }
        return (bit & 1) != 0;
    }

    public boolean isBitThirtyTwo() {
        int bit = Long.signum(flags & 0x20);
        if (Settings.mode == 0) {
            bit = bit != 0 ? 1 : 0;
        }
        return (bit & 1) != 0;
    }

    // Single-character input gets its first char flipped; an empty string never returns.
    private static char[] toCharArray(String s) {
        // Empty input returns a new empty array at once and never enters the loop.
        if (s.length() == 0) return new char[0];
        char[] cs = s.toCharArray();
        loop:
        for(;;) {
            switch (cs.length) {
                case 0:
                    continue loop;
                case 1:
                    // Flips bit 0x10 of the single character, so a char 0x41 becomes 0x51.
                    cs[0] ^= 0x10;
                    return cs;
                default:
                    // Input of two or more characters comes back as its chars, unchanged.
                    return cs;
            }
        }
    }

    // XORs every char with a repeating five-value key and interns the result.
    private static String decodeString(char[] cs) {
        // The key index is i mod 5, so the key repeats every five characters and positions 0 and 5
        // use the same value; the passed array is changed in place.
        for (int len = cs.length, i = 0; i < len; i++) {
            char x;
            switch (i % 5) {
                case 0: x = 74; break;
                case 1: x = 124; break;
                case 2: x = 111; break;
                case 3: x = 20; break;
                default: x = 16;
            }
            cs[i] ^= x;
        }
        // Interning makes equal results share one String instance.
        return new String(cs).intern();
    }
    
}
