package com.hp.jmeter.chart;

import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.view.Canvas;
import com.hp.toolkit.common.chart.plot.grid.DataRuler;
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
        if (parser == null ||
            parser.getTree() == null ||
            !parser.getTree().hasFlags(4608))
	    {
		    return false;
	    }
	
	    return !parser.getTree().hasFlag(4);
    } // isMatchingSample

	
	
	// AbstractChartSpec
    @Override
    public boolean isMatchingResult(Context context)
    {
        if (context == null ||
            context.getRoot() == null ||
            !context.getRoot().hasFlags(4608))
	    {
		    return false;
	    }
	
	    return !context.getRoot().hasFlag(4);
    } // isMatchingResult


	
	// AbstractChartSpec
    @Override
    public BaseListModel createProducer(Context context, Canvas canvas)
    {
        return new SectionProducer(context.getRoot());
    } // createProducer


	
	// AbstractChartSpec
    @Override
    public Ruler createDataset(Context context, Canvas canvas)
    {
        if (isMatchingResult(context))
        {
            SectionProducer producerA = 
                (SectionProducer) createProducer(context, canvas);
            
            return new DataRuler(
	            getTitle(),
	            producerA,label,
	            STRINGS[1],
	            0
            );
        } // if
        
        return null;
    } // createDataset


	
	// AbstractChartSpec
    @Override
    public boolean acceptsPair(RecordParser recordA, RecordParser recordB)
    {
	    return (isMatchingSample(recordA) &&
	            isMatchingSample(recordB)
	    );
    } // acceptsPair


	
	// AbstractChartSpec
    @Override
    public Ruler createCombinedDataset(Context contextA, Context contextB, Canvas canvas)
    {
        SectionProducer producerA = 
            (SectionProducer) createProducer(contextA, canvas);
        SectionProducer producerB = 
            (SectionProducer) createProducer(contextB, canvas);
		ScaledCombination scaler = new ScaledCombination(producerA, producerB);
        
        return new  DataRuler(
	        STRINGS[0] + 
	        getTitle(), 
	        scaler,
	        label,
	        STRINGS[1], 
	        0
        );
    } // createCombinedDataset




private static char[] prepare(java.lang.String str)
{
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
    label = Messages.lookup(
        decode(prepare((""))));
} 
}
