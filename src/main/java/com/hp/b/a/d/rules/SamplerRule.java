/*
 * A rule named "Sampler" whose mask gets slot 36 set to 1 only when isSupportedVersion accepts the
 * running Java version. It builds no model or view: buildChain and buildPlan return null and
 * sameRange returns false. buildStep throws an AssertionError when assertions are enabled and
 * returns null otherwise. createInstance creates, by reflection, an object of the class named in
 * strings slot 0. The static strings array is filled when the class loads, before the constructor
 * and isSupportedVersion read slots 1 to 3.
 */
package com.hp.b.a.d.rules;

public class SamplerRule extends AbstractRule {

    private com.hp.sets.FlagMask settings = new com.hp.sets.FlagMask();

    static final boolean assertionsDisabled = !SamplerRule.class.desiredAssertionStatus();

    private static String[] strings = {
        decodeString(decodeChars("")),
        "Sampler",
        "java.version",
        "\\.",
        decodeString(decodeChars("")),
    };

    private static final String ruleLabel = com.hp.collections.Messages.lookup(decodeString(decodeChars("")));
    private static final String ruleHint = com.hp.collections.Messages.lookup(decodeString(decodeChars("")));

    protected SamplerRule() {
        super(strings[1], ruleLabel);
        if (isSupportedVersion()) {
            settings.set(36, 1L);
        }
    }

    // Reads a property, splits it and requires a first part above 1 or a second part of at least 5.
    private static boolean isSupportedVersion() {
        // Splits the java.version property on a literal dot. For example, "1.8.0" gives 1 and 8,
        // so the check passes on 8 >= 5. "11.0.2" passes on 11 > 1 without parsing the second
        // part, and "1.4.2" fails. A part that is not a plain number makes parseInt throw
        // NumberFormatException.
        String[] parts = System.getProperty(strings[2]).split(strings[3]);
        return Integer.parseInt(parts[0]) > 1 || Integer.parseInt(parts[1]) >= 5;
    }

    public Object createInstance() {
        try {
            // Uses the no-argument constructor. Any exception, checked or not, is printed to
            // standard output and the method returns null.
            return Class.forName(strings[0]).newInstance();
        }
        catch (Exception e) {
            System.out.println(e);
        }
        return null;
    }

    @Override
    public com.hp.sets.FlagMask[] getFieldSets() {
        return (new com.hp.sets.FlagMask[] {
            settings
        });
    }

    @Override
    public boolean accepts(com.hp.b.a.tasks.ProtocolContext context) {
        if (!AbstractRule.flipped && context == null)
            return false;
        return context.matches(settings);
    }

    @Override
    public com.hp.b.a.a.a.grid.Ruler buildChain(com.hp.b.a.tasks.ProtocolContext context) {
        return null;
    }

    @Override
    public com.hp.b.a.stats.BaseListModel buildPlan(com.hp.b.a.tasks.ProtocolContext context) {
        return null;
    }

    @Override
    public boolean sameRange(com.hp.b.a.tasks.Endpoint node, com.hp.b.a.tasks.Endpoint ranking) {
        return false;
    }

    @Override
    public com.hp.b.a.a.a.grid.Ruler buildStep(com.hp.jmeter.graph.Context context, com.hp.jmeter.graph.Context protocolContext, com.hp.jmeter.config.Options map) {
        if(!assertionsDisabled) {
            throw new AssertionError(strings[4]);
        } else {
            return null;
        }
    }

    // First step of decoding an obfuscated string constant.
    private static char[] decodeChars(String string) {
        // Returns an empty array for empty input and leaves input of two or more chars unchanged.
        // A lone char is XORed with 0x63, so the loop exits on its first pass.
        if (string.length() == 0) return new char[0];
        char chars[] = string.toCharArray();
        do {
            if(chars.length >= 2)
                break;
            if(chars.length != 0) {
                chars[0] = (char)(chars[0] ^ 0x63);
                return chars;
            }
        } while(true);
        return chars;
    }

    // Second step of decoding an obfuscated string constant.
    private static String decodeString(char chars[]) {
        // XORs each char in place with the five-entry key, cycled by index, and interns the
        // result; empty input returns "" without using the key.
        if (chars.length == 0) return "";
        int[] key = {13, 97, 63, 15, 99};
        int j = 0;
        do {
            chars[j] = (char)(chars[j] ^ key[j % 5]);
            j++;
        } while(j < chars.length);
        return (new String(chars)).intern();
    }
}
