/*
 * Presents an array of Record objects as an indexed series. Subclasses set the array through
 * setRecords, which then calls rebuild. Each label joins the source name, the data type's full
 * name and the unit formatted with 0 and true, separated by single spaces. Subclasses maintain
 * total.
 */
package com.hp.b.a.stats;

import com.hp.b.a.tasks.Field;
import com.hp.b.a.tasks.MethodKey;
import com.hp.b.a.tasks.NamedNode;

public abstract class RecordSeries
	extends SeriesBase {
	protected RecordSeries(int type) { super(type); }
	protected void setRecords(Record[] records) {
		this.records = records;
		rebuild();
	}
	@Override public int getCount() {
		return records.length;
	}
	@Override public String getLabel(int i) {
		return records[i].source.getName(true)
					+ " " + records[i].dataType.getFullName()
					+ " " + records[i].unit.format(0, true);
	}
	@Override public long getValue(int i) {
		return records[i].value;
	}
	public long getTotal() { return total; }
	
	public NamedNode getSource(int i) { return records[i].source; }
	public MethodKey getDataType(int i) { return records[i].dataType; }
	public Field getUnit(int i) { return records[i].unit; }
	
	@Override public String getText(int i) { return records[i].label; }
	
	private Record[] records;
	protected long total;
}
