/*
 * Keeps a value window over a Settings series: the min and max bounds plus the index span from
 * startIndex up to endIndex whose column-2 values lie inside them. The constructor spans every
 * point and takes padded bounds from updateBounds; setRange scans column 2 to narrow the span,
 * then refreshes the series; reset restores the full span and padded bounds. rangeSet decides
 * whether toString prints the bounds or returns an empty string.
 */
package com.hp.ui;

import com.hp.collections.Messages;

class AxisRange {
    double minValue;
    double maxValue;
    int startIndex;
    int endIndex;
    final Settings series;
    boolean rangeSet;
    /**
     * Index 0 and index 2 wrap the rejected minimum, and index 1 is the message for bounds given
     * out of order.
     */
    private static String[] messages = {decodeMessage(""), decodeMessage(""), decodeMessage("")};
    /**
     * True when assertions are off for Settings, which skips both argument checks in setRange.
     */
    static final boolean checksDisabled = !Settings.class.desiredAssertionStatus();

    public AxisRange(Settings inSeries) {
        this.series = inSeries;
        this.minValue = -1.0;
        this.maxValue = -1.0;
        this.startIndex = 0;
        this.endIndex = this.series.getPointCount();
        this.rangeSet = false;
        // Runs last, overwriting the -1.0 placeholders with padded bounds from the series.
        this.updateBounds();
    }

    public void setRange(double minV, double maxV) {
        boolean flag = Settings.branchFlag;
        // Starts at 1 when checks are off, but the non-flag path resets it to 0 before scanning.
        int rangeIndex = checksDisabled ? 1 : 0;
        if (!flag) {
            if (!checksDisabled && !(minV >= 0.0)) {
                throw new AssertionError(messages[0] + minV + messages[2]);
            }
            if (!checksDisabled && !(maxV >= minV)) {
                throw new AssertionError(messages[1]);
            }
            // An unchanged range only marks the range as set.
            if (minV == this.minValue && maxV == this.maxValue) {
                this.rangeSet = true;
                return;
            }
            this.minValue = minV;
            this.maxValue = maxV;
            rangeIndex = 0;
            // Until a point shows otherwise, the range starts and ends past the last point.
            this.startIndex = this.endIndex = this.series.getPointCount();
        }
        if (flag) {
            if (rangeIndex < this.series.getPointCount()) {
                Settings.valueAt(this.series, rangeIndex, 2);
            }
        } else {
            // With column-2 values 1,3,5,7, min 2 and max 6, the start scan stops at index 1
            // because 3 >= 2.
            for (; rangeIndex < this.series.getPointCount(); ++rangeIndex) {
                if (Settings.valueAt(this.series, rangeIndex, 2) >= minV) {
                    this.startIndex = rangeIndex;
                    break;
                }
            }
        }
        // The end scan continues from startIndex and stops at index 3 because 7 > 6, giving the
        // span [1,3) that holds 3 and 5; if no value reaches min, both indexes stay at the point
        // count and the span is empty.
        for (int index = this.startIndex; index < this.series.getPointCount(); ++index) {
            double value = Settings.valueAt(this.series, index, 2);
            if (flag) {
                return;
            }
            if (value > maxV) {
                this.endIndex = index;
                break;
            }
        }
        // The series is refreshed only after both indexes are final.
        Settings.refresh(this.series);
        this.rangeSet = true;
    }

    public void reset() {
        this.updateBounds();
        this.startIndex = 0;
        this.endIndex = this.series.getPointCount();
        Settings.refresh(this.series);
        // Cleared so that toString prints nothing until setRange runs again.
        this.rangeSet = false;
    }

    @Override
    public String toString() {
        // Becomes 2 when a range is set, so the array holds both formatted bounds.
        int size = this.rangeSet ? 1 : 0;
        if (!Settings.branchFlag) {
            if (size == 0) {
                return "";
            }
            size = 2;
        }
        Object[] bounds = new Object[size];
        bounds[0] = Settings.getNumberFormat().format(this.minValue);
        bounds[1] = Settings.getNumberFormat().format(this.maxValue);
        String range = " " + Messages.format(bounds, Settings.getRangePattern());
        return range;
    }

    private void updateBounds() {
        boolean bl = Settings.branchFlag;
        double minValue = 0.0;
        double maxValue = 0.0;
        int count = this.series.getPointCount();
        // Takes the first and last column-2 values as the low and high ends; the span is exact
        // only when those values ascend.
        if (!bl && count > 0) {
            maxValue = Settings.valueAt(this.series, this.series.getPointCount() - 1, 2);
            minValue = Settings.valueAt(this.series, 0, 2);
        } else if (bl ? count != 0 : this.series.hasEntries()) {
            maxValue = Settings.lookupValue(this.series, Settings.getEntries(this.series).size() - 1, SymbolTable.rebase(35));
            minValue = Settings.lookupValue(this.series, 0, SymbolTable.rebase(35));
        }
        // Pad the bounds by a fiftieth of the span on each side.
        double delta = (maxValue - minValue) / 50.0;
        this.minValue = minValue - delta;
        if (!bl && this.minValue < 0.0) {
            this.minValue = 0.0;
        }
        this.maxValue = maxValue + delta;
    }

    // XOR-decodes an embedded message with a repeating five-value key.
    private static String decodeMessage(String encoded) {
        // Without this guard the do-while would index an empty array.
        if (encoded.length() == 0) return "";
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            chars[i] = (char) (chars[i] ^ (i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 84 : 56) : 113) : 58) : 20));
            ++i;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
