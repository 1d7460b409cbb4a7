/*
 * Parses HotSpot garbage-collection log lines of the -XX:+PrintGCDetails form into MemoryStats
 * records, one line per accept() call. accept() strips an optional ISO-8601 date prefix and then
 * does one of two things. It either matches the line against statsPattern and maps the captured
 * groups into byte sizes, a duration and a numeric collection type, or it uses updateState to
 * classify the line as one to skip or one cut short by a CMS concurrent phase. A cut line is held
 * in state and joined with the next call's line by resolveName before parsing, so lines must be
 * fed in log order. The latest result is left in the public stats field.
 */
package com.hp.ui;

import com.hp.cli.Launcher;
import com.hp.perf.model.tasks.TaskException;

import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StatsParser {
	public MemoryStats stats = null;

	private static final Pattern prefixPattern;
	private static final Pattern statsPattern;

	private static final Pattern joinPattern;
	private static final Pattern trimPattern;
	private static final Pattern keyPattern;

	private static Logger logger = Launcher.getLogger();

	private String kind;

	/**
	 * state.index is 0 when no line is pending, 1 when the last line was passed over, and 2 when
	 * state.label holds a cut line waiting to be joined.
	 */
	private Selection state = new Selection(this, null);

	// [2]: a line cut by a CMS concurrent phase (group 1: its start, kept to join the next line),
	// or one to pass over (G1 detail lines, the heap printed at exit).
	private static String[] strings = {
			decodeString(toChars("")),
			decodeString(toChars("")),
			"(.*?)(?:(?:\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}[+-]\\d{4}: )?\\d+\\.\\d+: \\[CMS-concurrent-[^\\]]*\\].*|^\\s.*|^Heap\\s*|^No shared spaces configured\\.\\s*)",
			decodeString(toChars("")),
			decodeString(toChars("")),
			"Full GC",
			decodeString(toChars("")),
			decodeString(toChars("")),
			"ParNew (promotion failed)",
			"CMS-initial-mark",
			"System",
			"PSYoungGen",
			"ParNew",
			"DefNew",
			"ASParNew",
			"GC",
			"ASPSYoungGen",
			"CMS-remark",
			"Metaspace" };

	static {
		// A -XX:+PrintGCDetails line: its type, the generations it names (before->after(capacity),
		// the first one kept), the heap, the permanent generation or metaspace, the pause and its
		// [Times: ...]. Steps without sizes (CMS remark) are passed over.
		String prefixRegex = "(\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}[+-]\\d{4})";
		String fieldRegex = "(\\d+(?:\\.\\d+)?)";
		String typeRegex = "([A-Za-z0-9][^\\[\\]:]*?)";
		String sizeRegex = "(\\d+)";
		String stampRegex = "(?:\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}[+-]\\d{4}: )?(?:\\d+\\.\\d+: )?";
		prefixPattern = Pattern.compile(prefixRegex + ": .*");
		String poolRegex = "((?:\\s*" + stampRegex + "\\[(?:[^\\[\\]K]|K(?![-(]))*\\])*\\s*" + stampRegex + "\\[" + typeRegex + ": (?:" + sizeRegex
				+ "K->)?" + sizeRegex + "K\\(" + sizeRegex
				+ "K\\)(?:, \\d+\\.\\d+ secs)?\\])?";
		String totalRegex = "\\s*(?:" + sizeRegex + "K->)?" + sizeRegex
				+ "K\\(" + sizeRegex + "K\\)";
		String fieldListRegex = "( \\[Times: user=" + fieldRegex + " sys=" + fieldRegex
				+ ", real=" + fieldRegex + " secs\\])?";
		// The groups are numbered as follows: 1 is the timestamp and 2 the collection type. Groups
		// 3 to 7 are the first pool (4 its name, 5 to 7 before, after and capacity), and 8 to 10
		// are the whole heap. Groups 11 to 15 are the second pool (12 its name, 13 to 15 its
		// sizes), 16 is the pause in seconds, and 17 to 20 are the Times block. parseStats relies
		// on this numbering.
		statsPattern = Pattern.compile(fieldRegex + ": \\[" + typeRegex + poolRegex
				+ "(?:\\s*" + stampRegex + "\\[[^\\[\\]]*\\])*" + totalRegex + "(?:,(?=\\s*\\[))?" + poolRegex
				+ ", " + fieldRegex
				+ " secs\\]" + fieldListRegex + "\\s*");
		// A line cut by a CMS concurrent phase, joined to its rest; the cut one's [Times: ...] left out.
		joinPattern = Pattern.compile("(.*?)(?:\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}[+-]\\d{4}: )?" + fieldRegex
				+ ": \\[CMS-concurrent-[^\\]]*\\]" + "(.*)");
		trimPattern = Pattern.compile("(.*?)\\s*\\[Times: [^\\]]*\\]\\s*(.*)");
		keyPattern = Pattern.compile("(?:\\d+ )?([A-Za-z].*?)\\s*");
	}

	private MemoryStats parseLine(String prefixStripped) throws TaskException {
		MemoryStats parsed = null;
		// Resetting index here ends a pending join once the joined line has been parsed.
		state.index = 0;
		Matcher matcher = statsPattern.matcher(prefixStripped);
		if (matcher.matches()) {
			parsed = parseStats(matcher);
		}
		return parsed;
	}

	private String resolveName(String label, String line) throws TaskException {
		String name = label + line;

		Matcher matcher = joinPattern.matcher(name);
		if (!matcher.matches()) {
			throw new TaskException(1, strings[3] + label + line + "");
		}
		// Keeps the text before the concurrent record and the text after it, dropping the record
		// and its own timestamp (group 2).
		name = matcher.group(1) + matcher.group(3);

		matcher = trimPattern.matcher(name);
		// Only the first [Times: ...] block is removed, because the lazy first group stops at it;
		// a later block on the joined line stays.
		if (matcher.matches()) {
			name = matcher.group(1) + matcher.group(2);
		}
		return name;
	}

	private String extractKey(String srctype) throws TaskException {
		// Drops a leading number with its space and any trailing spaces, so a name such as "ParNew
		// (promotion failed)" is kept whole.
		Matcher matcher = keyPattern.matcher(srctype);
		if (!matcher.matches()) {
			throw new TaskException(1, strings[0] + srctype + "");
		}
		return matcher.group(1);
	}

	private MemoryStats parseStats(Matcher matcher) throws TaskException {
		assert matcher.groupCount() == 20;
		MemoryStats stats = new MemoryStats();

		stats.setTimestamp(Double.parseDouble(matcher.group(1)));

		String type = matcher.group(2);
		if (type.startsWith(strings[15])) {
			kind = extractKey(matcher.group(4));
			// For PSYoungGen, ASPSYoungGen and ASParNew the first pool's sizes are not stored;
			// only the heap figures are.
			if (!(kind.equals(strings[11]) || kind.equals(strings[16]) || kind
					.equals(strings[14]))) {
				if (matcher.group(5) != null) {
					// Log sizes are in K, so each one is multiplied by 1024: 2048K becomes 2097152
					// bytes.
					stats.setPoolBefore(Long.parseLong(matcher.group(5)) * 1024L);
				}
				if (matcher.group(6) != null) {
					stats.setPoolAfter(Long.parseLong(matcher.group(6)) * 1024L);
				}
				if (matcher.group(7) != null) {
					stats.setPoolCapacity(Long.parseLong(matcher.group(7)) * 1024L);
				}
			}
			if (matcher.group(8) != null) {
				stats.setHeapBefore(Long.parseLong(matcher.group(8)) * 1024L);
			}
			stats.setHeapAfter(Long.parseLong(matcher.group(9)) * 1024L);
			stats.setHeapTotal(Long.parseLong(matcher.group(10)) * 1024L);

			// A System-triggered collection gives type 14 whatever the pool. Otherwise the pool
			// name picks 12, 2, 10, 1 or 0, and an unknown name raises a TaskException.
			if (type.contains(strings[10])) {
				stats.setType(14);
			} else if (kind.equals(strings[8])) {
				stats.setType(12);
			} else if (kind.equals(strings[13]) || kind.equals(strings[14])) {
				stats.setType(2);
			} else if (kind.equals(strings[12])) {
				stats.setType(10);
			} else if (kind.equals(strings[16]) || kind.equals(strings[11])) {
				stats.setType(1);
			} else if (kind.equals(strings[9]) || kind.equals(strings[17])
					|| kind.equals(strings[4])) {
				stats.setType(0);
			} else {
				throw new TaskException(1, strings[7] + kind);
			}
		} else if (type.startsWith(strings[5])) {
			// For a full collection the code is 14 when it was System-triggered and 15 otherwise.
			if (type.contains(strings[10])) {
				stats.setType(14);
			} else {
				stats.setType(15);
			}
			String pool = matcher.group(4);
			if (pool != null && !pool.contains(strings[11])) {
				if (matcher.group(5) != null) {
					stats.setPoolBefore(Long.parseLong(matcher.group(5)) * 1024L);
				}
				if (matcher.group(6) != null) {
					stats.setPoolAfter(Long.parseLong(matcher.group(6)) * 1024L);
				}
				if (matcher.group(7) != null) {
					stats.setPoolCapacity(Long.parseLong(matcher.group(7)) * 1024L);
				}
			}
			stats.setHeapBefore(Long.parseLong(matcher.group(8)) * 1024L);
			stats.setHeapAfter(Long.parseLong(matcher.group(9)) * 1024L);
			stats.setHeapTotal(Long.parseLong(matcher.group(10)) * 1024L);
		} else {
			throw new TaskException(1, strings[6] + type + "");
		}

		String what = matcher.group(12);
		// A second pool named Metaspace fills the third-generation fields, and any other name
		// fills the second-generation ones. Both paths set format 4 and take the pause duration
		// from group 16.
		if (what != null && what.contains(strings[18])) {
			if (matcher.group(13) != null) {
				stats.setThirdGenUsedBefore(Long.parseLong(matcher.group(13)) * 1024L);
			}
			if (matcher.group(14) != null)
				stats.setThirdGenUsedAfter(Long.parseLong(matcher.group(14))
						* 1024L);

			if (matcher.group(15) != null)
				stats.setThirdGenCapacity(Long.parseLong(matcher.group(15)) * 1024L);
			stats.setDuration(Double.parseDouble(matcher.group(16)));
			stats.setFormat(4);
			return stats;
		}

		if (matcher.group(13) != null) {
			stats.setSecondGenUsedBefore(Long.parseLong(matcher.group(13)) * 1024L);
		}
		if (matcher.group(14) != null)
			stats.setSecondGenUsedAfter(Long.parseLong(matcher.group(14)) * 1024L);

		if (matcher.group(15) != null)
			stats.setSecondGenCapacity(Long.parseLong(matcher.group(15)) * 1024L);
		stats.setDuration(Double.parseDouble(matcher.group(16)));
		stats.setFormat(4);

		return stats;
	}

	private void updateState(String line2) {
		Matcher matcher = Pattern.compile(strings[2]).matcher(line2);
		if (matcher.matches()) {
			// A non-empty group 1 means useful text comes before a CMS concurrent record, so the
			// whole line is held for joining. An empty group 1 means the line is a concurrent
			// record, an indented detail line or a heap summary, and it is passed over.
			if (!matcher.group(1).equals("")) {
				state.index = 2;
				state.label = line2;
			} else {
				state.index = 1;
				state.label = null;
			}
		} else {
			state.index = 0;
			state.label = null;
		}
	}

	public boolean accept(String line) throws TaskException {
		String label = "";

		Matcher matcher = prefixPattern.matcher(line);
		if (matcher.matches()) {
			label = matcher.group(1);
			// The date prefix is 28 characters long, so after ": " the line continues at index 30.
			line = line.substring(label.length() + 2);
		}
		// A held line is joined with this one. If the joined text fails to parse, this throws
		// instead of returning false, and this line's date label is not attached.
		if (state.index == 2) {
			String line2 = resolveName(state.label, line);
			stats = parseLine(line2);
			if (stats == null) {
				throw new TaskException(1, strings[1] + line2);
			}
			return true;
		}
		updateState(line);
		if (state.index == 0) {
			stats = parseLine(line);
			if (stats == null) {
				// False means an ordinary line was not recognised. Skipped and held lines return
				// true and leave stats as it was.
				return false;
			}
		}
		if (!label.equals("") && stats != null && state.index == 0)
			stats.setTimestampText(label);
		return true;
	}

	public boolean isSet() {
		// False while a line is held or right after a skipped line.
		return (state.index == 0 & true);
	}

	private static char[] toChars(String str) {
		char[] cvt = str.toCharArray();
		// Only a one-character string is changed before decodeString; empty and longer arrays pass
		// through as they are.
		switch (cvt.length) {
		default:
			break;

		case 1:
			cvt[0] ^= 0x3b;
			break;
		case 0:
		}
		return cvt;
	}

	// XOR-decodes an obfuscated string constant.
	private static String decodeString(char[] cvt) {
		// The key cycles through five values by index % 5, so for example index 7 uses the third
		// key.
		for (int index = 0; index < cvt.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 70;
				break;
			case 1:
				key = 26;
				break;
			case 2:
				key = 7;
				break;
			case 3:
				key = 97;
				break;
			default:
				key = 59;
				break;
			}
			cvt[index] ^= key;
		}
		return new String(cvt).intern();
	}
}
