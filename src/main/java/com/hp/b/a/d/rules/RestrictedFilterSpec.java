/*
 * Defines a rule that marks one mask entry, passes the literal "Buckets" to AbstractRule, and
 * gates accepts on that mask. buildChain gets a TimeSeries from buildPlan and returns a
 * RestrictedProcessor built from the rule's name, that model, a one-entry key pair, the looked-up
 * variantName and 0, without copying any unit or level settings from the context. sameRange
 * returns false for every pair, and buildStep only trips an assertion. All labels, including
 * variantName, are decoded by this class's XOR routine during static initialization.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.TimeSeries;
import com.hp.b.a.tasks.Endpoint;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.sets.FlagMask;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.ui.panel.RestrictedProcessor;
import com.hp.collections.Messages;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.graph.Context;

class RestrictedFilterSpec
extends AbstractRule
{

    private static final String filterName = (Messages.lookup((decodeString(toXorChars("")))));
    /**
     * One looked-up name paired with one decoded value in keyValues.
     */
    private static final String[] keyNames = new String[] {
        Messages.lookup((decodeString(toXorChars("")))) };
    private static final String[] keyValues = new String[] { 
        (decodeString(toXorChars(""))) };

    /**
     * getFieldSets returns this object itself inside a new array, so the mask stays shared.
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
        // Yields false with no call on tracker only when flipped is false and tracker is null;
        // otherwise tracker.matches decides.
        return !(!flipped && tracker == null) ? tracker.matches(flags) : flipped;
    }

    @Override
    public Ruler buildChain(ProtocolContext tracker)
    {
        // Valid only while buildPlan returns a TimeSeries.
        TimeSeries model = (TimeSeries)buildPlan(tracker);
        return new RestrictedProcessor(getName(), model, keyNames, keyValues, variantName,
                                       0);
    }

    @Override
    public BaseListModel buildPlan(ProtocolContext tracker)
    {
        return (new TimeSeries(tracker));
    }

    @Override
    public boolean sameRange(Endpoint un, Endpoint sec)
    {
        // Returns false for every pair of endpoints.
        return false;
    }

    @Override
    public Ruler buildStep(Context prevMgr, Context nextMgr, Options chartDef)
    {
        // With assertions on this throws AssertionError using the first decoded string; with them
        // off it returns null.
        assert false : decodedStrings[0];
        return null;
    }

    protected RestrictedFilterSpec()
    {
        super(decodedStrings[1], filterName);
        // Only entry 28 is set, to 1L.
        flags.set(28, 1L);
    }

    /**
     * Although declared below the constructor, this static field is set during class
     * initialization, before any instance exists for buildChain to use.
     */
    private static final String variantName = Messages.lookup((decodeString(toXorChars(""))));
    private static String decodedStrings[] = {
        decodeString(toXorChars("")), "Buckets"
    };

    // Literals are stored XOR-scrambled; these two helpers restore them.
    private static char[] toXorChars(String s)
    {
        if (s.length() == 0) return new char[0];
        char[] chars = s.toCharArray();
        // Only single-character input is altered, XORed with 0x26 (38), the key decodeString
        // applies at index 4.
        if (chars.length < 2)
            chars[0] ^= 0x26;
        return chars;
    }

    private static String decodeString(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            // Index modulo 5 selects the key; index 7 gives 2 and key 88, and index 3 gives key
            // 32.
            switch (i % 5)
            {
                case 0:
                    key = 85;
                    break;
                case 1:
                    key = 26;
                    break;
                case 2:
                    key = 88;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 38;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // The decoded array is copied into a new String, and intern returns one shared instance
        // for equal text.
        return new String(chars).intern();
    }
}
