package com.hp.jmeter.core;

import java.util.Iterator;

/**
 * iterator over occupied slots in the table
 * 
 * 
 */
class SlotIterator implements Iterator {
	SlotIterator(BindingTable table) {
		this.table = table;
		rowIndex = 0;
		slotIndex = 0;
	}

	/**
	 * next value, consuming it
	 * 
	 * @return next value or null if no more
	 */
	public Binding2 takeNext() {
		Binding2 q = next;
		if (!RecordParser.debugFlag && q == null)
			q = nextItem();
		Binding2 result = q;
		next = null;
		return result;
	}

	private Binding2 nextItem() {
		boolean cmp = RecordParser.debugFlag;
		while (rowIndex < BindingTable.getRows(table).length) {
			Binding2[] row = BindingTable.getRows(table)[rowIndex];
			if (cmp)
				break;
			if (row != null) {
				while (slotIndex < row.length) {
					Binding2 item = row[slotIndex++];
					if (item != null)
						return item;
				}
			}
			rowIndex++;
			slotIndex = 0;
		}
		return null;
	}

	/**
	 * is there a next value?
	 * 
	 * @return false if there isn't
	 */
	public boolean hasNext() {
		Binding2 q = next;
		if (!RecordParser.debugFlag && q == null)
			next = nextItem();
		boolean result = next != null;
		return result;
	}

	/**
	 * unsupported
	 */
	public void remove() {
		throw new UnsupportedOperationException();
	}

	/**
	 * next value
	 */
	public Object next() {
		return takeNext();
	}

	final BindingTable table;
	private Binding2 next;
	private int rowIndex;
	private int slotIndex;
}
