/*
 * Fills two rows of the owner panel's table from the owner's error source each time the task runs.
 * The first normal run copies the text of the matching list into row 7 and sets stateSent. Later
 * runs write element 0 of that list, read as a Long and formatted, into row 8. When
 * SampleManager.flag is set, only the first entry is read and stateSent is left unchanged.
 */
package com.hp.cache;

import java.util.Iterator;

import com.hp.tools.core.client.app.widgets.CountFormat;
import com.hp.collections.Task;
import com.hp.ui.tree.CellValue;
import com.hp.tool.core.model.property.PropertyEntry;
import com.hp.tools.core.ui.tree.ValueList;

/**
 * The Class JobCountListener.
 */
class JobCountListener implements Task {
	/**
	 * Instantiates a new job count listener.
	 */
	JobCountListener(StatusPanel anOwner)
	{
		owner = anOwner;
		stateSent = false;
	}

	/** The state sent. */
	private boolean stateSent;

	@Override
	public void execute()
	{
		boolean flag = SampleManager.flag;
		String str = "";
		// Row 8 gets a formatted zero when no matching set entry is found.
		long lastJobIndex = 0L;

		Iterator entries = StatusPanel.getErrorSource(owner).getEntries();
		if (flag)
		{
			// with the flag set only the first entry is read and the state row is not sent
			if (entries.hasNext())
			{
				PropertyEntry entry = (PropertyEntry)entries.next();
				CellValue value = entry.getValue();
				// Zero is shown unless an earlier unflagged run already set stateSent.
				if (stateSent)
					lastJobIndex = ((Long)((ValueList)value).getElement(0)).longValue();
			}
			StatusPanel.getTableModel(owner).setRowValue(8, CountFormat.format(lastJobIndex));
			return;
		}

		while (entries.hasNext())
		{
			PropertyEntry entry = (PropertyEntry)entries.next();
			if (entry.isSet())
			{
				CellValue value = entry.getValue();
				// A non-Long element 0 throws ClassCastException on the cast below.
				if (!stateSent)
				{
					if (value.getName().equals(strings[1]))
						str = ((ValueList)value).toString();
				}
				else if (value.getName().equals(strings[0]))
					lastJobIndex = ((Long)((ValueList)value).getElement(0)).longValue();
			}
		}

		if (!stateSent)
		{
			StatusPanel.getTableModel(owner).setRowValue(7, str);

			// Set after row 7 is written, so row 7 is filled once and later runs update only row
			// 8.
			stateSent = true;
		}
		StatusPanel.getTableModel(owner).setRowValue(8, CountFormat.format(lastJobIndex));
	}
	final StatusPanel owner;
	/**
	 * Both names are equal, so both phases match the same entry.
	 */
	private static String[] strings = {
			"AllThreadIds",
			"AllThreadIds" };

	/**
	 * XORs each char in place with a key cycling through five values and returns the interned
	 * result.
	 */
	private static String decodeString(char[] chars)
	{
		if (chars.length == 0) return "";
		int i = 0;
		do
		{
			int c;
			switch (i % 5)
			{
			case 0:
				c = 20;
				break;
			case 1:
				c = 69;
				break;
			case 2:
				c = 28;
				break;
			case 3:
				c = 22;
				break;
			default:
				c = 52;
				break;
			}
			chars[i] = (char)(chars[i] ^ c);
			i++;
		}
		while (i < chars.length);

		return new String(chars).intern();
	}
}
