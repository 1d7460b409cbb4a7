/*
 * Like Entry but with a Field unit added. The constructor leaves the label null, and
 * RecordSeries.getText returns it.
 */
package com.hp.b.a.stats;

import com.hp.b.a.tasks.Field;
import com.hp.b.a.tasks.MethodKey;
import com.hp.b.a.tasks.NamedNode;

public final class Record {
	public NamedNode source;
	public MethodKey dataType;
	public Field unit;
	public long value;
	protected String label;
	
	public Record(NamedNode source, MethodKey dataType, Field unit, long value) { 
		this.source = source; this.dataType = dataType; this.unit = unit; this.value = value;
	}
}
