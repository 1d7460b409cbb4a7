/*
 * Defines a rule that applies when a protocol context matches its one flag mask, and builds a
 * choice panel over a HistoryModel for that context. The constructor sets the mask, which
 * getFieldSets hands to ModuleRegistry.filterApplicable and accepts checks directly. buildChain
 * takes the model from buildPlan and adds the labels, values and description that the static block
 * fills before the first instance is built.
 */
package com.hp.b.a.d.rules;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.HistoryModel;
import com.hp.b.a.tasks.Endpoint;
import com.hp.b.a.tasks.ProtocolContext;
import com.hp.sets.FlagMask;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.ui.panel.ChoicePanel;
import com.hp.collections.Messages;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.graph.Context;

class ProcessingFlagsModule extends AbstractRule {
    private static final String[] values;
    private FlagMask fieldSet;
    private static final String title;
    private static String[] messages;
    private static final String description;
    private static final String[] labels;
    
    protected ProcessingFlagsModule() {
        super(ProcessingFlagsModule.messages[0], ProcessingFlagsModule.title);
        this.fieldSet = new FlagMask();
        // Passes 30 and 1L to FlagMask.set; this is the only condition that accepts and the
        // registry's bit test check for this rule.
        this.fieldSet.set(30, 1L);
    }
    
    @Override
    public FlagMask[] getFieldSets() {
        // Each call creates a new array but shares the one mask object, so changing the mask
        // changes what the rule accepts.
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
        // The HistoryModel cast holds as long as buildPlan returns a HistoryModel; an override
        // returning another BaseListModel would throw ClassCastException.
        return new ChoicePanel(this.getName(), (HistoryModel)this.buildPlan(protocolContext), ProcessingFlagsModule.labels, ProcessingFlagsModule.values, ProcessingFlagsModule.description, 0);
    }
    
    @Override
    public BaseListModel buildPlan(final ProtocolContext protocolContext) {
        // Each call creates a new model, so two calls for the same context do not share state.
        return new HistoryModel(protocolContext);
    }
    
    @Override
    public boolean sameRange(final Endpoint endpoint, final Endpoint endpoint2) {
        return false;
    }
    
    @Override
    public Ruler buildStep(final Context context, final Context context2, final Options options) {
        // With assertions enabled this throws AssertionError carrying messages[1]; otherwise it
        // returns null.
        assert false : ProcessingFlagsModule.messages[1];
        return null;
    }
    
    static {
        // Index 0 is the rule name passed to the superclass constructor; index 1 is used only by
        // the assertion in buildStep.
        ProcessingFlagsModule.messages = new String[] { "History", decodeXorString(toXorChars("")) };
        title = Messages.lookup(decodeXorString(toXorChars("")));
        labels = new String[] { null };
        ProcessingFlagsModule.labels[0] = Messages.lookup(decodeXorString(toXorChars("")));
        values = new String[] { decodeXorString(toXorChars("")) };
        description = Messages.lookup(decodeXorString(toXorChars("")));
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
        charArray[0] ^= 0x1D;
        return charArray;
    }
    
    private static String decodeXorString(final char[] array) {
        if (array.length == 0) return "";
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 86;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 29;
                    break;
            }
            // Each char is XORed in place with a key chosen by index mod 5, so index 9 falls to
            // the default case and uses key 29; the result is interned.
            array[index] = (char) (array[index] ^ key);
            index++;
        } while (index < array.length);
        return new String(array).intern();
    }
}
