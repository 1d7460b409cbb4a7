package com.hp.ui;

import com.hp.cli.Launcher;
import com.hp.cli.tasks.TaskException;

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

	private Selection state = new Selection(this);

	private static String[] strings = { decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")), decodeString(toChars("")),
			decodeString(toChars("")), decodeString(toChars("")),
			decodeString(toChars("")), decodeString(toChars("")),
			decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
			decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
			decodeString(toChars("")), decodeString(toChars("")) };

	static {
		String prefixRegex = decodeString(toChars(""));
		String fieldRegex = decodeString(toChars(""));
		String typeRegex = decodeString(toChars(""));
		String sizeRegex = decodeString(toChars(""));
		prefixPattern = Pattern.compile(prefixRegex + decodeString(toChars("")));
		String poolRegex = decodeString(toChars("")) + typeRegex + decodeString(toChars("")) + sizeRegex
				+ decodeString(toChars("")) + sizeRegex + decodeString(toChars("")) + sizeRegex
				+ decodeString(toChars("")) + decodeString(toChars("")) + decodeString(toChars(""));
		String totalRegex = decodeString(toChars("")) + sizeRegex + decodeString(toChars("")) + sizeRegex
				+ decodeString(toChars("")) + sizeRegex + decodeString(toChars(""));
		String fieldListRegex = decodeString(toChars("")) + fieldRegex + decodeString(toChars("")) + fieldRegex
				+ decodeString(toChars("")) + fieldRegex + decodeString(toChars(""));
		statsPattern = Pattern.compile(fieldRegex + decodeString(toChars("")) + typeRegex + poolRegex
				+ decodeString(toChars("")) + totalRegex + decodeString(toChars("")) + poolRegex + ""
				+ decodeString(toChars("")) + decodeString(toChars("")) + fieldRegex
				+ decodeString(toChars("")) + fieldListRegex + decodeString(toChars("")));
		joinPattern = Pattern.compile(decodeString(toChars("")) + fieldRegex
				+ decodeString(toChars("")) + decodeString(toChars("")));
		trimPattern = Pattern.compile(decodeString(toChars("")));
		keyPattern = Pattern.compile(decodeString(toChars("")));
	}

	private MemoryStats parseLine(String prefixStripped) throws TaskException {
		MemoryStats parsed = null;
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
		name = matcher.group(1) + matcher.group(3);

		matcher = trimPattern.matcher(name);
		if (matcher.matches()) {
			name = matcher.group(1) + matcher.group(2);
		}
		return name;
	}

	private String extractKey(String srctype) throws TaskException {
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
			if (!(kind.equals(strings[11]) || kind.equals(strings[16]) || kind
					.equals(strings[14]))) {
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
			if (matcher.group(8) != null) {
				stats.setTotalBefore(Long.parseLong(matcher.group(8)) * 1024L);
			}
			stats.setTotalAfter(Long.parseLong(matcher.group(9)) * 1024L);
			stats.setTotalCapacity(Long.parseLong(matcher.group(10)) * 1024L);

			if (type.contains(strings[10])) {
				stats.setCollectionType(14);
			} else if (kind.equals(strings[8])) {
				stats.setCollectionType(12);
			} else if (kind.equals(strings[13]) || kind.equals(strings[14])) {
				stats.setCollectionType(2);
			} else if (kind.equals(strings[12])) {
				stats.setCollectionType(10);
			} else if (kind.equals(strings[16]) || kind.equals(strings[11])) {
				stats.setCollectionType(1);
			} else if (kind.equals(strings[9]) || kind.equals(strings[17])
					|| kind.equals(strings[4])) {
				stats.setCollectionType(0);
			} else {
				throw new TaskException(1, strings[7] + kind);
			}
		} else if (type.startsWith(strings[5])) {
			if (type.contains(strings[10])) {
				stats.setCollectionType(14);
			} else {
				stats.setCollectionType(15);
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
			stats.setTotalBefore(Long.parseLong(matcher.group(8)) * 1024L);
			stats.setTotalAfter(Long.parseLong(matcher.group(9)) * 1024L);
			stats.setTotalCapacity(Long.parseLong(matcher.group(10)) * 1024L);
		} else {
			throw new TaskException(1, strings[6] + type + "");
		}

		String what = matcher.group(12);
		if (what != null && what.contains(strings[18])) {
			if (matcher.group(13) != null) {
				stats.setTertiaryBefore(Long.parseLong(matcher.group(13)) * 1024L);
			}
			if (matcher.group(14) != null)
				stats.setTertiaryAfter(Long.parseLong(matcher.group(14))
						* 1024L);

			if (matcher.group(15) != null)
				stats.setTertiaryCapacity(Long.parseLong(matcher.group(15)) * 1024L);
			stats.setDuration(Double.parseDouble(matcher.group(16)));
			stats.setFormat(4);
			return stats;
		}

		if (matcher.group(13) != null) {
			stats.setSecondaryBefore(Long.parseLong(matcher.group(13)) * 1024L);
		}
		if (matcher.group(14) != null)
			stats.setSecondaryAfter(Long.parseLong(matcher.group(14)) * 1024L);

		if (matcher.group(15) != null)
			stats.setSecondaryCapacity(Long.parseLong(matcher.group(15)) * 1024L);
		stats.setDuration(Double.parseDouble(matcher.group(16)));
		stats.setFormat(4);

		return stats;
	}

	private void updateState(String line2) {
		Matcher matcher = Pattern.compile(strings[2]).matcher(line2);
		if (matcher.matches()) {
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
			line = line.substring(label.length() + 2);
		}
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
				return false;
			}
		}
		if (!label.equals("") && stats != null)
			stats.setLabel(label);
		return true;
	}

	public boolean isSet() {
		return (state.index == 0 & true);
	}

	private static char[] toChars(String str) {
		char[] cvt = str.toCharArray();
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
