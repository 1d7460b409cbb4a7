/*
 * Defines a rule that marks three mask entries, passes the literal "CPU" to AbstractRule, and uses
 * the mask for accepts and as its only field set. buildChain turns the ColumnScanner that
 * buildPlan returns into a ScaleRuler with a single key pair, the literal name "load" and one
 * decoded value, and copies the context's unit divisor, unit width and levels onto it. sameRange
 * returns false for every pair, and buildStep exists only as a failing assertion. The decoded
 * labels are produced by this class's XOR routine during static initialization.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.ColumnScanner;
import com.hp.b.a.tasks.Endpoint;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.sets.FlagMask;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.a.a.grid.ScaleRuler;
import com.hp.collections.Messages;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.graph.Context;

class StandardFilterSpec
    extends AbstractRule
{
    
    private static final String filterName = (Messages.lookup((decodeString(toXorChars("")))));
    /**
     * The literal "load" is not passed through Messages.lookup, unlike the rule's filterName.
     */
    private static final String[] keyNames = new String[] {
        "load" };
    private static final String[] keyValues = new String[] { 
        (decodeString(toXorChars(""))) };
    
    /**
     * Shared with callers of getFieldSets, which wrap this same object rather than a copy.
     */
    private com.hp.sets.FlagMask flags = new com.hp.sets.FlagMask();
    
    @Override
    public FlagMask[] getFieldSets()
    {
        return (new FlagMask[] {
            flags
        });
    }
    
    @Override
    public boolean accepts(ProtocolContext tracker)
    {
        // If flipped is false and tracker is null the answer is false; in every other case it is
        // tracker.matches against this mask.
        return !(!flipped && tracker == null) ? tracker.matches(flags) : flipped;
    }
    
    @Override
    public Ruler buildChain(ProtocolContext tracker)
    {
        // The cast requires buildPlan to keep returning a ColumnScanner.
        ColumnScanner model = (ColumnScanner)buildPlan(tracker);
        ScaleRuler std = new ScaleRuler(model, filterName, keyNames, keyValues);
        // All three settings come from the context that also built the model.
        std.setUnitDivisor(tracker.getUnitDivisor());
        std.setUnitWidth(tracker.getUnitWidth());
        std.setLevels(tracker.getLevels());
        return std;
    }
    
    @Override
    public BaseListModel buildPlan(ProtocolContext tracker)
    {
        return (new com.hp.b.a.stats.ColumnScanner(tracker));
    }
    
    @Override
    public boolean sameRange(Endpoint un, Endpoint sec)
    {
        // Returns false for any two endpoints.
        return false;
    }
    
    @Override
    public Ruler buildStep(Context prevMgr, Context nextMgr, Options chartDef)
    {
        // The assertion message is index 1 because index 0 holds the literal "CPU" used by the
        // constructor.
        assert false : decodedStrings[1];
        return null;
    }
    
    protected StandardFilterSpec()
    {
        super(decodedStrings[0], filterName);
        // Entries 0x21 through 0x23 (33 to 35) are each set to 1L.
        flags.set(0x21, 1L);
        flags.set(0x22, 1L);
        flags.set(0x23, 1L);
    }
    
    private static String decodedStrings[] = {
        "CPU", decodeString(toXorChars(""))
    };

    // Literals are stored XOR-scrambled; these two helpers restore them.
    private static char[] toXorChars(String s)
    {
        if (s.length() == 0) return new char[0];
        char[] chars = s.toCharArray();
        // A single-character input is XORed with 0x24 (36), the key decodeString uses at index 4.
        if (chars.length < 2)
            chars[0] ^= 0x24;
        return chars;
    }

    private static String decodeString(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            // The key cycles through five values by index modulo 5; index 5 gives 0 and key 108,
            // and index 8 gives 3 and key 35.
            switch (i % 5)
            {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 36;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // The array is decoded in place, copied into a String, and interned so equal results are
        // one instance.
        return new String(chars).intern();
    }
    
}
