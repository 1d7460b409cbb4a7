/*
 * A rule for contexts whose flags match a mask with slot 36 set to 1 and whose target value yields
 * a property group. For such a context it builds a ConverterModel and shows it in a ConverterView.
 * buildChain gets its model by calling buildPlan, so each view gets a new model. sameRange always
 * returns false and buildStep always returns null. The name and label come from a static array
 * that the static initializer fills when the class loads, before any constructor reads it.
 */
package com.hp.b.a.d.rules;

public class ConverterRule extends AbstractRule {

    private com.hp.sets.FlagMask settings = new com.hp.sets.FlagMask();

    private static String[] strings;

    public ConverterRule() {
        // The name is slot 1 of the static array, and the label is the message looked up for the
        // key in slot 0.
        super(strings[1], com.hp.collections.Messages.lookup(strings[0]));
        settings.set(36, 1L);
    }

    @Override
    public com.hp.sets.FlagMask[] getFieldSets() {
        return (new com.hp.sets.FlagMask[] {
            settings
        });
    }

    @Override
    public com.hp.b.a.stats.BaseListModel buildPlan(com.hp.b.a.tasks.ProtocolContext context) {
        return new com.hp.core.app.analysis.stats.ConverterModel(context);
    }

    private com.hp.ui.tree.PropertyGroup findRuleNode(com.hp.b.a.tasks.ProtocolContext results) {
        // Returns null when there is no context or no target value, and accepts counts either case
        // as no match.
        if(!AbstractRule.flipped && results == null)
            return null;
        // The target value must be a PropertyOwner, or the cast throws ClassCastException.
        final com.hp.core.app.tree.PropertyOwner owner = (com.hp.core.app.tree.PropertyOwner) results.getTarget().getValue();
        if(!AbstractRule.flipped && owner == null)
            return null;
        return owner.getPropertyGroup();
    }

    @Override
    public com.hp.b.a.a.a.grid.Ruler buildChain(com.hp.b.a.tasks.ProtocolContext context) {
        return new com.hp.core.app.ui.panels.grid.ConverterView(getName(), (com.hp.core.app.analysis.stats.ConverterModel) buildPlan(context));
    }

    @Override
    public boolean accepts(com.hp.b.a.tasks.ProtocolContext context) {
        if(!AbstractRule.flipped && context == null)
            return false;
        // The flag match is tested first, so findRuleNode runs only for contexts that already
        // match the mask.
        return context.matches(settings) && findRuleNode(context) != null;
    }

    @Override
    public boolean sameRange(com.hp.b.a.tasks.Endpoint node, com.hp.b.a.tasks.Endpoint ranking) {
        return false;
    }

    @Override
    public com.hp.b.a.a.a.grid.Ruler buildStep(com.hp.jmeter.graph.Context context, com.hp.jmeter.graph.Context protocolContext, com.hp.jmeter.config.Options map) {
        return null;
    }

    // Decodes the obfuscated string constants.
    static {
        String rstrings[] = new String[2];
        int ai[] = {
            60, 115, 114, 97, 14
        };
        char ac[] = "".toCharArray();
        int i = 0;
        // XORs each char at index i with ai[i % 5], cycling through the five-entry key; an empty
        // array skips the loop.
        if (ac.length > 0)
        do {
            ac[i] = (char)(ac[i] ^ ai[i % 5]);
            i++;
        } while(i < ac.length);
        rstrings[0] = (new String(ac)).intern();
        char ac1[] = "".toCharArray();
        int j = 0;
        if (ac1.length > 0)
        do {
            ac1[j] = (char)(ac1[j] ^ ai[j % 5]);
            j++;
        } while(j < ac1.length);
        rstrings[1] = "Properties";
        strings = rstrings;
    }
}
