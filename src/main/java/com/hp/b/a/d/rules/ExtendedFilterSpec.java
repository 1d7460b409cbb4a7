/*
 * Defines a rule whose constructor marks seven entries of its own FlagMask and passes the literal
 * "Threads" to AbstractRule, and it uses that mask both to answer accepts and as its only field
 * set. buildChain gets a TripleRecordMerger from buildPlan and wraps it in an ExtendedProcessor
 * that carries the context's unit and level settings. sameRange returns false for every pair, and
 * buildStep only hits a failing assertion. The label strings come from a per-class XOR routine
 * that runs during static initialization, so they exist before any instance is made.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.TripleRecordMerger;
import com.hp.b.a.tasks.Endpoint;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.sets.FlagMask;
import com.hp.b.a.a.a.grid.ExtendedProcessor;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.collections.Messages;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.graph.Context;

class ExtendedFilterSpec
    extends AbstractRule
{
    
    private static final String filterName = (Messages.lookup((decodeString(toXorChars("")))));
    private static final String[] keyNames = new String[] {
        Messages.lookup((decodeString(toXorChars("")))), (decodeString(toXorChars(""))) };
    private static final String[] keyValues = new String[] { 
        decodeString(toXorChars("")), decodeString(toXorChars("")) };
    
    /**
     * Filled by the constructor; getFieldSets returns an array holding this same object, so
     * changes made through that array also change what accepts checks.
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
        // When flipped is false and tracker is null the result is false and tracker is not
        // touched; in every other case the result is whatever tracker.matches reports for this
        // rule's mask.
        return !(!flipped && tracker == null) ? tracker.matches(flags) : flipped;
    }
    
    @Override
    public Ruler buildChain(ProtocolContext tracker)
    {
        // The cast holds only while buildPlan returns a TripleRecordMerger; an override returning
        // another model type would fail here with ClassCastException.
        TripleRecordMerger model = (TripleRecordMerger)buildPlan(tracker);
        // Both label arrays hold two entries; only the first name goes through Messages.lookup,
        // while the second name and both values are used exactly as decoded.
        ExtendedProcessor win = new ExtendedProcessor(model, filterName, keyNames, keyValues, 9, false);
        
        win.setUnitDivisor(tracker.getUnitDivisor());
        win.setUnitWidth(tracker.getUnitWidth());
        win.setLevels(tracker.getLevels());
        return win;
    }
    
    @Override
    public BaseListModel buildPlan(ProtocolContext tracker)
    {
        return (new TripleRecordMerger(tracker));
    }
    
    @Override
    public boolean sameRange(Endpoint un, Endpoint sec)
    {
        // Returns false for any pair of endpoints, nulls included.
        return false;
    }
    
    @Override
    public Ruler buildStep(Context prevMgr, Context nextMgr, Options chartDef)
    {
        // With assertions enabled this throws AssertionError carrying the first decoded string;
        // with them disabled the caller gets null.
        assert false : decodedStrings[0];
        return null;
    }
    
    protected ExtendedFilterSpec()
    {
        super(decodedStrings[1], filterName);
        // Entries 0x2b through 0x31 (43 to 49) are each set to 1L, and accepts matches contexts
        // against exactly these seven.
        flags.set(0x2f, 1L);
        flags.set(0x30, 1L);
        flags.set(0x31, 1L);
        flags.set(0x2b, 1L);
        flags.set(0x2c, 1L);
        flags.set(0x2d, 1L);
        flags.set(0x2e, 1L);
    }
    
    private static String decodedStrings[] = {
        decodeString(toXorChars("")), "Threads"
    };

    // Literals are stored XOR-scrambled; these two helpers restore them.
    private static char[] toXorChars(String s)
    {
        if (s.length() == 0) return new char[0];
        char[] chars = s.toCharArray();
        // Only a one-character input is altered here: it is XORed with 8, the value decodeString
        // uses at index 4.
        if (chars.length < 2)
            chars[0] ^= 8;
        return chars;
    }

    private static String decodeString(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            // The key cycles with the index modulo 5; index 7 gives 7 % 5 = 2 and so key 49, and
            // index 9 falls to the default key 8.
            switch (i % 5)
            {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 123;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // The input array has already been overwritten in place; intern returns the pooled
        // instance, so equal results share one object.
        return new String(chars).intern();
    }
    
}
