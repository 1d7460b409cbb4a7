/*
 * Defines a rule that applies when a protocol context matches its single flag mask, and builds a
 * grid panel over a SparseArrayBuilder for that context. The constructor fills the mask once.
 * getFieldSets exposes the mask to ModuleRegistry.filterApplicable, and accepts tests it against
 * one context. buildChain calls buildPlan and wraps the result with the static labels and values,
 * which the static block fills before any instance can exist.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.stats.AbstractRenderer;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.tasks.Endpoint;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.sets.FlagMask;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.app.core.ui.view.grid.SimplePanel;
import com.hp.collections.Messages;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.graph.Context;

class ContentFilterModule extends AbstractRule {
    private FlagMask fieldSet;
    private static final String[] values;
    private static String[] messages;
    private static final String[] labels;
    private static final String title;
    
    protected ContentFilterModule() {
        super(ContentFilterModule.messages[1], ContentFilterModule.title);
        this.fieldSet = new FlagMask();
        // Passes 10 and 65536L (1L << 16) to FlagMask.set; this mask is the only condition that
        // accepts and the registry's bit test check.
        this.fieldSet.set(10, 65536L);
    }
    
    @Override
    public FlagMask[] getFieldSets() {
        // Each call returns a new one-element array, but the array holds the shared mask, so
        // changing that mask changes what this rule accepts.
        final FlagMask[] fieldSets = new FlagMask[1];
        fieldSets[0] = this.fieldSet;
        return fieldSets;
    }
    
    @Override
    public boolean accepts(final ProtocolContext protocolContext) {
        if (!AbstractRule.flipped && protocolContext == null) {
            return false;
        }
        return protocolContext.matches(this.fieldSet);
    }
    
    @Override
    public Ruler buildChain(final ProtocolContext protocolContext) {
        // The cast requires buildPlan to return an AbstractRenderer; an override returning another
        // BaseListModel would throw ClassCastException here.
        return new SimplePanel(this.getName(), (AbstractRenderer)this.buildPlan(protocolContext), ContentFilterModule.labels, ContentFilterModule.values, 0);
    }
    
    @Override
    public BaseListModel buildPlan(final ProtocolContext protocolContext) {
        return new SparseArrayBuilder(protocolContext);
    }
    
    @Override
    public boolean sameRange(final Endpoint endpoint, final Endpoint endpoint2) {
        return false;
    }
    
    @Override
    public Ruler buildStep(final Context context, final Context context2, final Options options) {
        // With assertions enabled this throws AssertionError carrying messages[0]; otherwise the
        // method returns null.
        assert false : ContentFilterModule.messages[0];
        return null;
    }
    
    static {
        // Index 1 is the rule name passed to the superclass constructor; index 0 only feeds the
        // assertion in buildStep.
        ContentFilterModule.messages = new String[] { decodeXorString(toXorChars("")), "Method tallies" };
        title = Messages.lookup(decodeXorString(toXorChars("")));
        labels = new String[] { null };
        ContentFilterModule.labels[0] = Messages.lookup(decodeXorString(toXorChars("")));
        values = new String[] { decodeXorString(toXorChars("")) };
    }
    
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
        charArray[0] ^= 0x7;
        return charArray;
    }
    
    private static String decodeXorString(final char[] array) {
        if (array.length == 0) return "";
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 7;
                    break;
            }
            // Each char is XORed in place with a key chosen by its index mod 5, so index 7 gets
            // key 52; the caller's array is overwritten, and interning lets equal results share
            // one instance.
            array[index] = (char) (array[index] ^ key);
            index++;
        } while (index < array.length);
        return new String(array).intern();
    }
}
