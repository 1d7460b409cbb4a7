/*
 * Holds one shared instance of every rule and answers two questions about them: which rules apply
 * to a list of symbol entries, and what the full set is. The static block creates every rule and
 * then fills allRules and extraRules from those instances. filterApplicable indexes the entries by
 * code and keeps each rule in allRules for which at least one field-set mask is fully covered by
 * the matching entries' flags. getAll joins both arrays into one read-only list.
 */
package com.hp.b.a.d.rules;

import com.hp.cli.Launcher;
import com.hp.sets.SymbolEntry;
import com.hp.collections.Messages;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

/**
 * All state is static and is filled once during class initialization, so callers use the constants
 * and the two static methods without creating an instance.
 */
public class ModuleRegistry {
    /**
     * Each constant is assigned exactly once in the static block, and the same object also sits in
     * allRules or extraRules, so comparing a rule to a constant with == works.
     */
    public static final AbstractRule primaryCipher;
    public static final AbstractRule certificate;
    public static final AbstractRule secondaryCipher;
    public static final AbstractRule serverHello;
    public static final AbstractRule clientHello;
    public static final AbstractRule standardFilter;
    public static final AbstractRule extendedFilter;
    public static final AbstractRule finished;
    public static final AbstractRule keyedFilter;
    public static final AbstractRule modifiedFilter;
    public static final AbstractRule restrictedFilter;
    public static final AbstractRule listRule;
    public static final AbstractRule tableRule;
    public static final AbstractRule flagRule;
    public static final AbstractRule processingFlags;
    public static final AbstractRule samplerRule;
    public static final AbstractRule quaternary;
    public static final AbstractRule quinary;
    public static final AbstractRule primaryVariant;
    public static final AbstractRule secondary;
    public static final AbstractRule tertiary;
    public static final AbstractRule converterRule;
    public static final AbstractRule composite;
    public static final AbstractRule alertSpec;
    public static final AbstractRule contentFilter;
    public static final AbstractRule rule17;
    public static final AbstractRule rule18;
    public static final AbstractRule rule41;
    public static final AbstractRule rule42;
    public static final AbstractRule rule39;
    public static final AbstractRule rule40;
    public static final AbstractRule rule19;
    public static final AbstractRule rule43;
    public static final AbstractRule rule44;
    public static final AbstractRule rule45;
    public static final AbstractRule rule46;
    /**
     * The order of this array fixes the order of the list that filterApplicable returns and the
     * first part of what getAll returns.
     */
    private static final AbstractRule[] allRules;
    /**
     * These four rules are returned by getAll but are never tested by filterApplicable.
     */
    private static final AbstractRule[] extraRules;
    /**
     * For each ParameterizedRule, the matching names array supplies element 0 as the third
     * constructor argument and is also passed whole as the fourth.
     */
    private static String[] names18;
    private static String[] names19;
    private static final String[] names17;
    private static final String[] names39;
    private static final String[] names42;
    private static final String[] names40;
    /**
     * Assigned first in the static block; filterApplicable logs through it at FINEST level only.
     */
    private static Logger logger;
    private static final String[] names43;
    private static final String[] names41;
    private static final String[] names44;
    private static final String[] names45;
    private static final String[] names46;
    /**
     * This initializer appears before the static block, so Java runs it first and the block can
     * read it by index; for example, rule18 takes strings[18], strings[3] and strings[7].
     * Inserting or reordering entries would silently change which text each rule gets.
     */
    private static String[] strings = new String[]{ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   "Option 19",
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   "Option 39",
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   "Option 17",
                                                   "Option 41",
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   "Option 18",
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   "Option 46",
                                                   "Option 44",
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   "Option 43",
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   "Option 45",
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   "Option 42",
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")),
                                                   "Option 40"};

    static {
        // Every rule is constructed before allRules and extraRules are built at the end of this
        // block, so neither array holds a null slot.
        logger = Launcher.getLogger();
        contentFilter = new ContentFilterModule();
        quaternary = new QuaternaryVariant();
        secondary = new SecondaryVariant();
        composite = new CompositeRule();
        flagRule = new FlagRule();
        keyedFilter = new KeyedFilterSpec();
        primaryCipher = new PrimaryCipherSuite();
        modifiedFilter = new ModifiedFilterSpec();
        primaryVariant = new PrimaryVariant();
        converterRule = new ConverterRule();
        // Each names array is built just before its rule because the constructor reads element 0;
        // moving the array below the rule would throw NullPointerException during class
        // initialization.
        names18 = new String[]{Messages.lookup(ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars(""))),
                               Messages.lookup(ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")))};
        rule18 = new ParameterizedRule(18, ModuleRegistry.strings[18], ModuleRegistry.names18[0], ModuleRegistry.names18, new String[]{ModuleRegistry.strings[3], ModuleRegistry.strings[7]}, 0);
        names19 = new String[]{Messages.lookup(ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")))};
        rule19 = new ParameterizedRule(19, ModuleRegistry.strings[9], ModuleRegistry.names19[0], ModuleRegistry.names19, new String[]{ModuleRegistry.strings[27]}, 0);
        names17 = new String[]{Messages.lookup(ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars(""))),
                               Messages.lookup(ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")))};
        // The seven-argument form used for rules 17 and 39 to 42 passes an entry of strings
        // through Messages.lookup as the last argument.
        rule17 = new ParameterizedRule(17, ModuleRegistry.strings[13], ModuleRegistry.names17[0], ModuleRegistry.names17, new String[]{ModuleRegistry.strings[25], ModuleRegistry.strings[10]}, 4, Messages.lookup(ModuleRegistry.strings[17]));
        names41 = new String[]{Messages.lookup(ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")))};
        rule41 = new ParameterizedRule(41, ModuleRegistry.strings[14], ModuleRegistry.names41[0], ModuleRegistry.names41, new String[]{ModuleRegistry.strings[12]}, 3, Messages.lookup(ModuleRegistry.strings[15]));
        names42 = new String[]{Messages.lookup(ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")))};
        rule42 = new ParameterizedRule(42, ModuleRegistry.strings[32], ModuleRegistry.names42[0], ModuleRegistry.names42, new String[]{ModuleRegistry.strings[20]}, 3, Messages.lookup(ModuleRegistry.strings[31]));
        names39 = new String[]{Messages.lookup(ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")))};
        rule39 = new ParameterizedRule(39, ModuleRegistry.strings[11], ModuleRegistry.names39[0], ModuleRegistry.names39, new String[]{ModuleRegistry.strings[6]}, 5, Messages.lookup(ModuleRegistry.strings[26]));
        names40 = new String[]{Messages.lookup(ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")))};
        rule40 = new ParameterizedRule(40, ModuleRegistry.strings[35], ModuleRegistry.names40[0], ModuleRegistry.names40, new String[]{ModuleRegistry.strings[33]}, 5, Messages.lookup(ModuleRegistry.strings[16]));
        quinary = new QuinaryVariant();
        tertiary = new TertiaryVariant();
        certificate = new CertificateSpec();
        finished = new FinishedSpec();
        restrictedFilter = new RestrictedFilterSpec();
        listRule = new ListRule();
        processingFlags = new ProcessingFlagsModule();
        serverHello = new ServerHelloSpec();
        standardFilter = new StandardFilterSpec();
        samplerRule = new SamplerRule();
        tableRule = new TableRule();
        secondaryCipher = new SecondaryCipherSuite();
        clientHello = new ClientHelloSpec();
        names43 = new String[]{Messages.lookup(ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")))};
        // Unlike rules 17 and 39 to 42, rules 43 to 46 pass their last string as is, without
        // Messages.lookup.
        rule43 = new ParameterizedRule(43, ModuleRegistry.strings[24], ModuleRegistry.names43[0], ModuleRegistry.names43, new String[]{ModuleRegistry.strings[4]}, 1, ModuleRegistry.strings[8]);
        names44 = new String[]{Messages.lookup(ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")))};
        rule44 = new ParameterizedRule(44, ModuleRegistry.strings[22], ModuleRegistry.names44[0], ModuleRegistry.names44, new String[]{ModuleRegistry.strings[23]}, 1, ModuleRegistry.strings[19]);
        names45 = new String[]{Messages.lookup(ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")))};
        rule45 = new ParameterizedRule(45, ModuleRegistry.strings[30], ModuleRegistry.names45[0], ModuleRegistry.names45, new String[]{ModuleRegistry.strings[5]}, 7, ModuleRegistry.strings[34]);
        names46 = new String[]{Messages.lookup(ModuleRegistry.decodeXorString(ModuleRegistry.toXorChars("")))};
        rule46 = new ParameterizedRule(46, ModuleRegistry.strings[21], ModuleRegistry.names46[0], ModuleRegistry.names46, new String[]{ModuleRegistry.strings[29]}, 7, ModuleRegistry.strings[28]);
        extendedFilter = new ExtendedFilterSpec();
        alertSpec = new AlertSpec();
        // 32 rules, each tested by filterApplicable in this order.
        allRules = new AbstractRule[]{converterRule,
                                      contentFilter,
                                      quaternary,
                                      secondary,
                                      composite,
                                      flagRule,
                                      secondaryCipher,
                                      keyedFilter,
                                      primaryCipher,
                                      modifiedFilter,
                                      primaryVariant,
                                      rule17,
                                      rule18,
                                      quinary,
                                      tertiary,
                                      certificate,
                                      finished,
                                      listRule,
                                      standardFilter,
                                      samplerRule,
                                      tableRule,
                                      rule41,
                                      rule42,
                                      rule39,
                                      rule40,
                                      rule43,
                                      rule44,
                                      rule45,
                                      rule46,
                                      extendedFilter,
                                      alertSpec,
                                      rule19};
        extraRules = new AbstractRule[]{clientHello, restrictedFilter, processingFlags, serverHello};
    }

    /**
     * Returns a new mutable list of the rules from allRules whose field sets are satisfied by the
     * given entries. It first indexes the entries by code, then checks every mask word of every
     * field set of every rule against the flags of the entry that the word maps to. The list must
     * hold SymbolEntry objects; any other element type fails with ClassCastException in the first
     * loop.
     */
    public static ArrayList filterApplicable(List entries) {
        final boolean flipped = AbstractRule.flipped;
        final ArrayList<AbstractRule> list = new ArrayList<AbstractRule>();
        // Codes are used directly as indexes, so a code outside 0 to 152 throws
        // ArrayIndexOutOfBoundsException; when two entries share a code, the later one wins.
        final SymbolEntry[] entriesByCode = new SymbolEntry[153];
        final int[] states = new int[153];
        for (SymbolEntry symbolEntry : (List<SymbolEntry>) entries) {
            entriesByCode[symbolEntry.getCode()] = symbolEntry;
            // Unfilled slots stay 0, so the lookup below treats codes that no entry supplied as
            // absent.
            states[symbolEntry.getCode()] = 2;
            // When AbstractRule.flipped is set, only the first entry is indexed.
            if (flipped) {
                break;
            }
        }
        for (int i = 0; i < ModuleRegistry.allRules.length; i++) {
            final AbstractRule abstractRule = ModuleRegistry.allRules[i];
            // When AbstractRule.flipped is set, the method returns the empty list before any rule
            // is tested.
            if (flipped) {
                return list;
            }
            // a rule applies when all bits of at least one of its field sets are present in the entries' flags
            boolean applicable = false;
            // getFieldSets is called again on each pass; a rule that returns an empty array can
            // never be applicable.
            for (int setIndex = 0; setIndex < abstractRule.getFieldSets().length; setIndex++) {
                final long[] bits = abstractRule.getFieldSets()[setIndex].getBits();
                boolean matches = true;
                for (int bitIndex = 0; bitIndex < bits.length; bitIndex++) {
                    // Zero words are skipped, so a mask whose words are all zero matches even with
                    // no entries at all.
                    if (bits[bitIndex] == 0L) {
                        continue;
                    }
                    // The word at bitIndex is checked against the entry stored at the code that
                    // SymbolEntry.sum derives from 51 and bitIndex; that code must also fall below
                    // 153.
                    final int code = SymbolEntry.sum(51, bitIndex);
                    final SymbolEntry symbolEntry = entriesByCode[code];
                    // A missing entry yields flags 0, which fails any nonzero mask word.
                    final long flags = symbolEntry != null && states[code] >= 2 ? symbolEntry.getFlags() : 0L;
                    // Every required bit must be present: with mask word 0b1010 and flags 0b1110
                    // the AND is 0b1010 and the word passes; with flags 0b0110 the AND is 0b0010,
                    // so the set fails.
                    if ((bits[bitIndex] & flags) != bits[bitIndex]) {
                        matches = false;
                        break;
                    }
                }
                // One matching set is enough; later sets are still tested but cannot clear the
                // flag.
                if (matches) {
                    applicable = true;
                }
            }
            if (applicable) {
                // Logs each accepted rule's name at FINEST before adding it.
                ModuleRegistry.logger.finest(ModuleRegistry.strings[2] + abstractRule.getName());
                list.add(abstractRule);
            }
        }
        // Logs the number of applicable rules once, after every rule has been tested.
        ModuleRegistry.logger.finest(ModuleRegistry.strings[1] + list.size() + ModuleRegistry.strings[0]);
        return list;
    }
    
    public static List getAll() {
        // Yields 36 rules, the 32 from allRules first and then the 4 from extraRules; the wrapper
        // throws UnsupportedOperationException on add or remove.
        final ArrayList<AbstractRule> list = new ArrayList<AbstractRule>(Arrays.asList(ModuleRegistry.allRules));
        list.addAll(Arrays.asList(ModuleRegistry.extraRules));
        return Collections.unmodifiableList(list);
    }
    
    /**
     * Returns the string's own char array, which decodeXorString then overwrites in place; strings
     * of two or more chars pass through unchanged.
     */
    private static char[] toXorChars(final String s) {
        if (s.length() == 0) return new char[0];
        final char[] charArray = s.toCharArray();
        int length;
        // a single character is masked once more; an empty string never leaves this loop
        do {
            length = charArray.length;
            if (length >= 2) {
                return charArray;
            }
        } while (length == 0);
        charArray[0] ^= 0x42;
        return charArray;
    }
    
    private static String decodeXorString(final char[] array) {
        if (array.length == 0) return "";
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 84;
                    break;
                default:
                    key = 66;
                    break;
            }
            // XORs each char with a key chosen by index mod 5, so index 8 gives 3 and key 84; XOR
            // is its own inverse, so a second pass with the same keys restores the input.
            array[index] = (char) (array[index] ^ key);
            index++;
        } while (index < array.length);
        return new String(array).intern();
    }
}
