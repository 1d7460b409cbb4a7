/*
 * Describes a chart section built from a context's attributes. accepts requires non-null
 * attributes, createModel wraps the context in a PageMapSource, and createView draws that model as
 * a PageMapGraph tied to the context's session. When a context is rejected, createView returns an
 * empty PlaceholderRuler if the display options ask to show empty sections, and null otherwise.
 * Comparison is not supported: isEquivalent is false and createCompare returns null.
 */
package com.hp.jmeter.chart;

import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.config.Options;
import com.hp.jmeter.view.timeline.PageMapGraph;
import com.hp.jmeter.graph.Context;
import com.hp.b.a.stats.BaseListModel;
import com.hp.collections.Messages;
import com.hp.b.a.a.a.grid.PlaceholderRuler;
import com.hp.b.a.a.a.grid.Ruler;

public final class LabelOnlySpec extends AbstractChartSpec {
	private static String[] strings = new String[] {
	  decodeString(xorChars("")), decodeString(xorChars(""))
	};
	private static final String[] keys = new String[]{ 
	  Messages.lookup(decodeString(xorChars("")))
	};
	private static final String[] labels = new String[]{
	  decodeString(xorChars(""))
	};

	public LabelOnlySpec() {
		super(strings[0], strings[1], keys[0], " ");
	}

    @Override
    public boolean accepts(Context _context) {
    	// A null context returns false unless bypass is set, in which case the attribute check
    	// runs directly.
    	if (bypass || _context != null) {
        } else {
        	return false;
        }
        if (_context.getAttributes() != null) {
        	return true;
        } else {
        	return false;
        }
    }
    
    @Override
    public BaseListModel createModel(Context _context, Options displayOptions) {
        return new PageMapSource(_context);
    }
    
    @Override
    public Ruler createView(Context _context, Options displayOptions) {
    	if (bypass || accepts(_context)) {
    	} else {
    		// A rejected context gives a placeholder carrying the same keys and labels only when
    		// showEmpty is on, so the caller gets a ruler instead of null.
    		if ( displayOptions.showEmpty )
    			return new PlaceholderRuler(getName(),"",keys,labels);
    		return null;
    	}
    	PageMapSource model = (PageMapSource)createModel(_context, displayOptions);
    	String sectionName = getName();
    	Ruler view = new PageMapGraph(sectionName, model, keys, labels, _context.getSession());
    	return view;
    }
    
    @Override
    public boolean isEquivalent(RecordParser _p1, RecordParser _p2) {
    	return false;
    }
    
    @Override
    public Ruler createCompare(Context _c1, Context _c2, Options _displayOptions) {
    	return null;
    }
	
	// a single-character string has its only character pre-masked
	private static char[] xorChars(String establishedString) {
	  if (establishedString.length() == 0) return new char[0];
	  char[] chars = establishedString.toCharArray();
	
	  if (chars.length < 2) {
	    chars[0] ^= 0x73;
	  }
	
	  return chars;
	}
	
	// XORs every character with a five-value rotating key
	private static String decodeString(char[] chars) {
	  int index = 0;
	
	  while (index < chars.length) {
	    int key;
	    // The keys repeat every five characters: index 7 gives 7 % 5 = 2 and uses 21.
	    switch (index % 5) {
	      case 0:
	        key = 63;
	        break;
	      case 1:
	        key = 122;
	        break;
	      case 2:
	        key = 21;
	        break;
	      case 3:
	        key = 50;
	        break;
	      default:
	        key = 115;
	        break;
	    }
	    chars[index] ^= key;
	    index++ ;
	  }
	
	  return new String(chars).intern() ;
	}
}
