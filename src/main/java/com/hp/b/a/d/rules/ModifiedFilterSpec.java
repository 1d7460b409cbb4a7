/*
 * Defines a rule that marks three mask entries in its constructor, passes the literal "Slot
 * timeline" to AbstractRule, and uses the mask for accepts and as its only field set. buildChain
 * builds a TripleColumnRule through buildPlan and wraps it in a SampleTable named after the rule,
 * with six looked-up key names paired with six decoded values. Unlike rulers built elsewhere, the
 * table receives only unit width and levels from the context. sameRange returns false for every
 * pair, and buildStep is reachable only as a failing assertion.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.tasks.Endpoint;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.sets.FlagMask;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.a.a.grid.SampleTable;
import com.hp.collections.Messages;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.graph.Context;

class ModifiedFilterSpec
    extends AbstractRule
{

    private static final String filterName = (Messages.lookup((decodeString(toXorChars("")))));
    /**
     * All six names pass through Messages.lookup; keyValues below has the same count of six but
     * its entries are used as decoded.
     */
    private static final String[] keyNames = new String[] {
        Messages.lookup((decodeString(toXorChars("")))), 
        (Messages.lookup(decodeString(toXorChars("")))),
        Messages.lookup((decodeString(toXorChars("")))), 
        (Messages.lookup(decodeString(toXorChars("")))),
        Messages.lookup((decodeString(toXorChars("")))), 
        (Messages.lookup(decodeString(toXorChars(""))))
    };
    private static final String[] keyValues = new String[] { 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")),
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars(""))
    };
    
    /**
     * The mask set up by the constructor; getFieldSets returns this object itself, wrapped in a
     * fresh array.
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
       // False when flipped is false and tracker is null; any other combination defers to
       // tracker.matches with this rule's mask.
       return !(!flipped && tracker == null) ? tracker.matches(flags) : flipped;
    }
    
    @Override
    public Ruler buildChain(ProtocolContext tracker)
    {
        // The cast depends on buildPlan returning a TripleColumnRule from this same package.
        TripleColumnRule model = (com.hp.b.a.d.rules.TripleColumnRule)buildPlan(tracker);
        // Uses getName() from AbstractRule for the table title, where the other rules pass
        // filterName.
        SampleTable table = new SampleTable(getName(), model, keyNames, keyValues);
        // No unit divisor is set here; only width and levels are copied from the context.
        table.setUnitWidth(tracker.getUnitWidth());
        table.setLevels(tracker.getLevels());
        return table;
    }
    
    @Override
    public BaseListModel buildPlan(ProtocolContext tracker)
    {
        return (new com.hp.b.a.d.rules.TripleColumnRule(tracker));
    }
    
    @Override
    public boolean sameRange(Endpoint un, Endpoint sec)
    {
        // Returns false regardless of the endpoints passed.
        return false;
    }
    
    @Override
    public Ruler buildStep(Context prevMgr, Context nextMgr, Options chartDef)
    {
        // This rule asserts with index 1, because index 0 holds the literal label used by the
        // constructor.
        assert false : decodedStrings[1];
        return null;
    }
    
    protected ModifiedFilterSpec()
    {
        super(decodedStrings[0], filterName);
        // Entries 0x15, 0x16 and 0x17 (21 to 23) each get 0x10000L, which is 1L << 16.
        flags.set(0x15, 0x10000L);
        flags.set(0x16, 0x10000L);
        flags.set(0x17, 0x10000L);
    }

    private static String decodedStrings[] = {
        "Slot timeline", decodeString(toXorChars(""))
    };

    // Literals are stored XOR-scrambled; these two helpers restore them.
    private static char[] toXorChars(String s)
    {
        if (s.length() == 0) return new char[0];
        char[] chars = s.toCharArray();
        // Changes only a single-character input, XORing it with 0x36 (54), the key used at index
        // 4.
        if (chars.length < 2)
            chars[0] ^= 0x36;
        return chars;
    }

    private static String decodeString(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            // The key repeats every five characters; index 8 gives 8 % 5 = 3 and key 6, and index
            // 0 or 5 uses key 48.
            switch (i % 5)
            {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 54;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Decoding overwrites the given array; intern returns the shared pooled String for equal
        // text.
        return new String(chars).intern();
    }

}
