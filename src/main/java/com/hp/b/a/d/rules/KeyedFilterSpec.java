/*
 * Defines a rule that sets a single mask entry in its constructor, passes the literal "Time in GC"
 * to AbstractRule, and lets accepts test contexts against that mask. buildChain asks buildPlan for
 * a ByteRateCollector, hands it to a MinMaxRuler with two looked-up key names and two decoded key
 * values, and copies the context's unit divisor, unit width and levels onto the ruler. sameRange
 * returns false for every pair, and buildStep is reachable only as a failing assertion. Every
 * label is produced at class initialization by this class's own XOR routine.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.ByteRateCollector;
import com.hp.b.a.tasks.Endpoint;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.sets.FlagMask;
import com.hp.b.a.a.a.grid.MinMaxRuler;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.collections.Messages;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.graph.Context;

class KeyedFilterSpec
    extends AbstractRule
{
    
    private static final String filterName = (Messages.lookup((decodeString(toXorChars("")))));
    private static final String[] keyNames = new String[] {
        Messages.lookup((decodeString(toXorChars("")))), Messages.lookup((decodeString(toXorChars("")))) };
    private static final String[] keyValues = new String[] { 
        decodeString(toXorChars("")), decodeString(toXorChars("")) };
    
    /**
     * getFieldSets exposes this very object inside a new one-element array rather than a copy.
     */
    private com.hp.sets.FlagMask flags = new com.hp.sets.FlagMask();
    
    @Override
    public FlagMask[] getFieldSets()
    {
        return new FlagMask[] {
            flags };
    }
    
    @Override
    public boolean accepts(ProtocolContext tracker)
    {
        // Returns false without touching tracker only when flipped is false and tracker is null;
        // otherwise the answer is tracker.matches on this rule's mask.
        return !(!flipped && tracker == null) ? tracker.matches(flags) : flipped;
    }
    
    @Override
    public Ruler buildChain(ProtocolContext tracker)
    {
        // Relies on buildPlan returning a ByteRateCollector; changing buildPlan's model type
        // without changing this cast raises ClassCastException.
        ByteRateCollector model = (com.hp.b.a.stats.ByteRateCollector)buildPlan(tracker);
        MinMaxRuler min = new MinMaxRuler(model, filterName, keyNames, keyValues);
        // These three settings come from the same context that buildPlan consumed.
        min.setUnitDivisor(tracker.getUnitDivisor());
        min.setUnitWidth(tracker.getUnitWidth());
        min.setLevels(tracker.getLevels());
        return min;
    }
    
    @Override
    public BaseListModel buildPlan(ProtocolContext tracker)
    {
        return (new ByteRateCollector(tracker));
    }
    
    @Override
    public boolean sameRange(Endpoint un, Endpoint sec)
    {
        return false;
    }
    
    @Override
    public Ruler buildStep(Context prevMgr, Context nextMgr, Options chartDef)
    {
        // Throws AssertionError with the first decoded string when assertions are on, otherwise
        // returns null.
        assert false : decodedStrings[0];
        return null;
    }
    
    protected KeyedFilterSpec()
    {
        super(decodedStrings[1], filterName);
        // Entry 1 is set to 0x80000L, which is 1L << 19.
        flags.set(1, 0x80000L);
    }
    
    private static String decodedStrings[] = {
        decodeString(toXorChars("")), "Time in GC"
    };

    // Literals are stored XOR-scrambled; these two helpers restore them.
    private static char[] toXorChars(String s)
    {
        if (s.length() == 0) return new char[0];
        char[] chars = s.toCharArray();
        // A one-character input is XORed with 0x1f (31), the key decodeString applies at index 4;
        // longer inputs pass through untouched.
        if (chars.length < 2)
            chars[0] ^= 0x1f;
        return chars;
    }

    private static String decodeString(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            // Index modulo 5 picks the key: index 6 gives 6 % 5 = 1 and key 6, and index 4 or 9
            // uses the default key 31.
            switch (i % 5)
            {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // The array is decoded in place, then copied into a String; intern makes equal results the
        // same instance.
        return new String(chars).intern();
    }
    
}
