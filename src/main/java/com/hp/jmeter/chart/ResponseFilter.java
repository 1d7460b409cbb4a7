/*
 * Chart spec for records and contexts whose root carries flag 4608 but not flag 4. createView
 * builds a RateLegendRenderer from the context root and wraps it in a BottomTabListener titled by
 * the spec name. createCompare builds one model per context and joins them in a ScaledCombination
 * under a prefixed title. The label and the STRINGS table are set up once during class
 * initialization and passed to the base constructor.
 */
package com.hp.jmeter.chart;

import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.config.Options;
import com.hp.b.a.a.a.grid.BottomTabListener;
import com.hp.b.a.a.a.grid.Ruler;
import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.ScaledCombination;
import com.hp.collections.Messages;

public final class ResponseFilter
    extends AbstractChartSpec
{
	private static final String label;
	
    public ResponseFilter()
    {
	    super(STRINGS[3], STRINGS[2], label, " ");
    }

    
    
    public boolean isMatchingSample(RecordParser parser)
    {
        // hasFlag(4608) must hold and hasFlag(4) must not; a null parser or a null tree yields
        // false rather than an exception.
        if (parser == null ||
            parser.getTree() == null ||
            !parser.getTree().hasFlag(4608))
	    {
		    return false;
	    }
	
	    return !parser.getTree().hasFlag(4);
    } // isMatchingSample

	
	
	// AbstractChartSpec
    @Override
    public boolean accepts(Context context)
    {
        if (context == null ||
            context.getRoot() == null ||
            !context.getRoot().hasFlag(4608))
	    {
		    return false;
	    }
	
	    return !context.getRoot().hasFlag(4);
    } // isMatchingResult


	
	// AbstractChartSpec
    @Override
    public BaseListModel createModel(Context context, Options canvas)
    {
        return new RateLegendRenderer(context.getRoot());
    } // createModel


	
	// AbstractChartSpec
    @Override
    public Ruler createView(Context context, Options canvas)
    {
        // Returns null when the context is rejected, so callers must check the result.
        if (accepts(context))
        {
            RateLegendRenderer producerA = 
                (RateLegendRenderer) createModel(context, canvas);
            
            return new BottomTabListener(
	            getName(),
	            producerA,label,
	            STRINGS[1],
	            0
            );
        } // if
        
        return null;
    } // createView


	
	// AbstractChartSpec
    @Override
    public boolean isEquivalent(RecordParser recordA, RecordParser recordB)
    {
	    // Equivalent only when both records match individually; any two matching records count as
	    // equivalent, whatever else they contain.
	    return (isMatchingSample(recordA) &&
	            isMatchingSample(recordB)
	    );
    } // isEquivalent


	
	// AbstractChartSpec
    @Override
    public Ruler createCompare(Context contextA, Context contextB, Options canvas)
    {
        RateLegendRenderer producerA = 
            (RateLegendRenderer) createModel(contextA, canvas);
        RateLegendRenderer producerB = 
            (RateLegendRenderer) createModel(contextB, canvas);
		ScaledCombination scaler = new ScaledCombination(producerA, producerB);
        
        return new  BottomTabListener(
	        STRINGS[0] + 
	        getName(), 
	        scaler,
	        label,
	        STRINGS[1], 
	        0
        );
    } // createCompare




/**
 * Returns the chars unchanged when there are two or more; a single character is XORed with 0x2b,
 * and an empty string gives a new empty array.
 */
private static char[] prepare(java.lang.String str)
{
    if (str.length() == 0) return new char[0];
    int length;
    char[] chars;
    char[] oldChars;
    oldChars = chars = str.toCharArray();
    do {
        if ((length = chars.length) >= 2) {
            return oldChars;
        }
        oldChars = chars;
    } while (length == 0);
    chars[0] ^= 0x2b;
    return oldChars;
} // prepare



/**
 * Uses the same scheme as the other charts but with its own five position keys, and the results
 * are interned.
 */
private static java.lang.String decode(char[] chars)
    {
    for (int i = 0, length = chars.length; i < length; i++) {
        switch (i % 5) {
            case 0: // '\0'
                chars[i] ^= 0x7a;
                break;

            case 1: // '\001'
                chars[i] ^= 0x78;
                break;

            case 2: // '\002'
                chars[i] ^= 0x2c;
                break;

            case 3: // '\003'
                chars[i] ^= 0x21;
                break;

            default:
                chars[i] ^= 0x2b;
                break;
        } // switch
    } // for

    return new String(chars).intern();
} // decode




private static String[] STRINGS = { 
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")) 
};



static {
    // Runs after the STRINGS initializer, which comes before it in the source, because static
    // initializers execute in text order.
    label = Messages.lookup(
        decode(prepare((""))));
} 
}
