/*
 * A rule named "Method counts" for contexts whose flags match a mask with slot 29 set to 0x10000.
 * It shows a WeightedRule model in a ListPanel. buildChain builds its own model through buildPlan
 * and passes it with two column names, two column types, a looked-up message and the number 7. The
 * static labels and column arrays are built when the class loads, each value going through
 * decodeChars and then decodeString. buildStep throws an AssertionError when assertions are
 * enabled and returns null otherwise.
 */
package com.hp.b.a.d.rules;

class ListRule extends AbstractRule {

    private com.hp.sets.FlagMask settings = new com.hp.sets.FlagMask();

    static final boolean assertionsDisabled = !ListRule.class.desiredAssertionStatus();

    /**
     * Slot 0 is the rule name, slot 1 the message thrown by buildStep, and slot 2 the message key
     * passed to the panel.
     */
    private static String[] strings = {
        "Method counts", decodeString(decodeChars("")), decodeString(decodeChars(""))
    };

    private static final String label = com.hp.collections.Messages.lookup(decodeString(decodeChars("")));
    /**
     * names and types each hold two entries and are handed to ListPanel together.
     */
    private static final String names[] = {
        com.hp.collections.Messages.lookup(decodeString(decodeChars(""))), com.hp.collections.Messages.lookup(decodeString(decodeChars(""))),
    };
    private static final String types[] = {
        decodeString(decodeChars("")), decodeString(decodeChars(""))
    };

    protected ListRule() {
        super(strings[0], label);
        settings.set(29, 0x10000L);
    }

    @Override
    public com.hp.sets.FlagMask[] getFieldSets() {
        return (new com.hp.sets.FlagMask[] {
            settings
        });
    }

    @Override
    public boolean accepts(com.hp.b.a.tasks.ProtocolContext results) {
        // A null context gives false unless flipped is set.
        if(!AbstractRule.flipped && results == null)
            return false;
        return results.matches(settings);
    }

    @Override
    public com.hp.b.a.a.a.grid.Ruler buildChain(com.hp.b.a.tasks.ProtocolContext results) {
        // The cast holds because buildPlan here returns a WeightedRule; an override that returned
        // another model would make it throw ClassCastException.
        final WeightedRule list = (WeightedRule) buildPlan(results);
        return new com.hp.core.app.ui.panels.grid.ListPanel(getName(), list, names, types, com.hp.collections.Messages.lookup(strings[2]), 7);
    }

    @Override
    public com.hp.b.a.stats.BaseListModel buildPlan(com.hp.b.a.tasks.ProtocolContext results) {
        return new WeightedRule(results);
    }

    @Override
    public boolean sameRange(com.hp.b.a.tasks.Endpoint node, com.hp.b.a.tasks.Endpoint ranking) {
        return false;
    }

    @Override
    public com.hp.b.a.a.a.grid.Ruler buildStep(com.hp.jmeter.graph.Context context, com.hp.jmeter.graph.Context protocolContext, com.hp.jmeter.config.Options map) {
        if(!assertionsDisabled) {
            throw new AssertionError(strings[1]);
        } else {
            return null;
        }
    }

    // First step of decoding an obfuscated string constant.
    private static char[] decodeChars(String string) {
        // An empty string returns an empty array, and input of two or more chars leaves the loop
        // unchanged. A single char is XORed with 0x50, so the loop never runs a second time.
        if (string.length() == 0) return new char[0];
        char chars[] = string.toCharArray();
        do {
            if(chars.length >= 2)
                break;
            if(chars.length != 0) {
                chars[0] = (char)(chars[0] ^ 0x50);
                return chars;
            }
        } while(true);
        return chars;
    }

    // Second step of decoding an obfuscated string constant.
    private static String decodeString(char chars[]) {
        // Same in-place XOR with a five-entry key cycled by index as the other rules use, with its
        // own key values; empty input returns "".
        if (chars.length == 0) return "";
        int[] key = {9, 99, 69, 51, 80};
        int j = 0;
        do {
            chars[j] = (char)(chars[j] ^ key[j % 5]);
            j++;
        } while(j < chars.length);
        return (new String(chars)).intern();
    }
}
