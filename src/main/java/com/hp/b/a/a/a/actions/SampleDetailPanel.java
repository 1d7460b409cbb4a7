/*
 * Shows one sample record as two read-only key/value tables, a summary and a detail table, each
 * under a heading in a vertical stack. The constructor creates both panes, which hold a reference
 * back to this panel. showSample fills summaryRows and detailRows from a RecordParser and hands
 * them to the panes, which read them back through that reference. printSummary writes the same
 * rows as padded text, so it needs showSample to have run first. Label text comes from Messages,
 * keyed by strings that the two private decoding helpers produce.
 */
package com.hp.b.a.a.a.actions;

import com.hp.helpviewer.desktop.support.PayloadHolder;
import com.hp.app.core.client.gui.ActionProvider;
import com.hp.b.a.a.a.ui.window.task.TabbedPanelBase;
import com.hp.collections.Messages;
import com.hp.jmeter.core.Header2;
import com.hp.jmeter.core.RecordParser;
import com.hp.ui.BasePanel;
import com.hp.ui.HeadingLabel;
import com.hp.ui.StyledCell;
import com.hp.ui.TableScrollPane;

import java.awt.Component;
import java.io.PrintWriter;
import java.text.NumberFormat;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class SampleDetailPanel extends BasePanel implements ActionProvider {
    /**
     * Concrete types are SummaryTableModel and DetailTableModel, whose cells come from summaryRows
     * and detailRows below.
     */
    protected TableScrollPane summaryTable;

    protected TableScrollPane detailTable;

    /**
     * Zero means not yet measured. computeColumnWidths sets each to the longest key length plus
     * two.
     */
    private int summaryKeyWidth = 0;

    private int detailKeyWidth = 0;

    /**
     * Rows of {label, value}. Values may be any Object, such as a status, a duration or a styled
     * note, but printSummary casts column 0 to String.
     */
    Object[][] summaryRows;

    /**
     * Exactly eight {label, text} rows after showSample.
     */
    String[][] detailRows;

    /**
     * Both headings are resolved once, when the class loads in the static block.
     */
    private static String summaryHeading;

    private static String detailHeading;

    static {
        summaryHeading = Messages.lookup(SampleDetailPanel
                .decodeString(prepareChars("")));
        detailHeading = Messages.lookup(SampleDetailPanel
                .decodeString(prepareChars("")));
    }

    public SampleDetailPanel(String title, TabbedPanelBase wb) {
        super(title, wb);
        // One name array and one width array serve both tables. The fractions 0.3 and 0.7 split
        // the width between the key and value columns.
        String[] colNames = new String[2];
        double[] colWidths = new double[2];
        colNames[0] = Messages.lookup(SampleDetailPanel
                .decodeString(prepareChars("")));
        colNames[1] = Messages.lookup(SampleDetailPanel
                .decodeString(prepareChars("")));
        colWidths[0] = 0.3d;
        colWidths[1] = 0.7d;
        // No sample has been shown yet, so both row arrays are still null while the panes are
        // built.
        summaryTable = new SummaryTableModel(this);
        summaryTable.setColumnNames(colNames);
        summaryTable.setColumnWidths(colWidths);
        detailTable = new DetailTableModel(this);
        detailTable.setColumnNames(colNames);
        detailTable.setColumnWidths(colWidths);
        // With a Y_AXIS box, the order of the add calls is the top-to-bottom order on screen.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(new HeadingLabel(summaryHeading));
        add(summaryTable);
        add(new HeadingLabel(detailHeading));
        add(detailTable);
        setName(SampleDetailPanel.decodeString(prepareChars("")));
    }

    /**
     * nf is forced to exactly two fraction digits for the amount rows, so 3.5 formats as "3.50",
     * with a separator that depends on the default locale.
     */
    public void showSample(RecordParser sample) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        String note = sample.getNote();
        boolean hasNote = (note != null) && (note.length() > 0);
        // A note that is null or empty drops the fifth summary row. Sizing the array exactly keeps
        // printSummary from meeting null entries.
        int rowCount = hasNote ? 5 : 4;
        summaryRows = new Object[rowCount][2];
        detailRows = new String[8][2];
        int row = 0;
        summaryRows[row][0] = Messages.lookup(SampleDetailPanel
                .decodeString(prepareChars("")));
        // Each row++ stores the value in the current row and moves on to the next key.
        summaryRows[row++][1] = sample.getStatus();
        summaryRows[row][0] = Messages.lookup(SampleDetailPanel
                .decodeString(prepareChars("")));
        summaryRows[row++][1] = sample.getResolvedLabel();
        summaryRows[row][0] = Messages.lookup(SampleDetailPanel
                .decodeString(prepareChars("")));
        summaryRows[row++][1] = sample.getLabel();
        summaryRows[row][0] = Messages.lookup(SampleDetailPanel
                .decodeString(prepareChars("")));
        summaryRows[row++][1] = sample.getDuration();
        if (hasNote) {
            summaryRows[row][0] = Messages.lookup(SampleDetailPanel
                    .decodeString(prepareChars("")));
            // The note is passed both raw and wrapped between a decoded prefix and suffix.
            summaryRows[row++][1] = StyledCell
                    .styled(
                            note,
                            SampleDetailPanel
                                    .decodeString(prepareChars(""))
                                    + note
                                    + SampleDetailPanel
                                            .decodeString(prepareChars("")));
        }
        // The same counter now indexes the detail rows from zero.
        row = 0;
        detailRows[row][0] = Messages.lookup(SampleDetailPanel
                .decodeString(prepareChars("")));
        String tp;
        // With no primary, a fallback label replaces the formatted amount.
        if (sample.getPrimary() != null) {
            tp = Messages.formatKeyed(decodeString(prepareChars("")),
                    new Object[] { nf.format(sample.getPrimary().getAmount()) });
        } else {
            tp = Messages.lookup(SampleDetailPanel
                    .decodeString(prepareChars("")));
        }
        detailRows[row++][1] = tp;
        detailRows[row][0] = Messages.lookup(SampleDetailPanel
                .decodeString(prepareChars("")));
        Header2 h = sample.getHeader();
        if (h != null) {
            tp = Messages
                    .formatKeyed(decodeString(prepareChars("")),
                            new Object[] { nf.format(sample.getHeader()
                                    .getAmount()) });
            // Only a strictly positive value is appended. For example, 2.25 adds a second
            // formatted part, while 0 or a negative value leaves just the amount.
            h = sample.getHeader();
            float pt = h.getValue();
            if (pt > 0.0F) {
                tp += " " + Messages.formatKeyed(decodeString(prepareChars("")),
                        new Object[] { nf.format(pt) });
            }
        } else {
            tp = Messages.lookup(SampleDetailPanel.decodeString(prepareChars("")));
        }
        detailRows[row++][1] = tp;
        // A fresh default NumberFormat drops the forced two decimals, so counts such as 1234 print
        // as whole numbers with the locale's grouping.
        nf = NumberFormat.getInstance();
        detailRows[row][0] = Messages.lookup(SampleDetailPanel.decodeString(prepareChars("")));
        String val = nf.format(sample.getRowCount());
        detailRows[row++][1] = val;
        detailRows[row][0] = Messages.lookup(SampleDetailPanel.decodeString(prepareChars("")));
        // The count is the array length. A null array shows a fallback label instead of 0.
        if (sample.getExtras() != null) {
            val = nf.format(sample.getExtras().length);
        } else {
            val = Messages.lookup(SampleDetailPanel.decodeString(prepareChars("")));
        }
        detailRows[row++][1] = val;
        detailRows[row][0] = Messages.lookup(SampleDetailPanel.decodeString(prepareChars("")));
        // Width, count, height and depth are read from the sample itself, but each is shown only
        // when the sample has a header, otherwise a fallback label.
        if (null != sample.getHeader()) {
            val = nf.format(sample.getWidth());
        } else {
            val = Messages.lookup(SampleDetailPanel.decodeString(prepareChars("")));
        }

        detailRows[row++][1] = val;
        detailRows[row][0] = Messages.lookup(SampleDetailPanel.decodeString(prepareChars("")));
        if (null != sample.getHeader()) {
            val = nf.format(sample.getCount());
        } else {
            val = Messages.lookup(SampleDetailPanel.decodeString(prepareChars("")));
        }
        detailRows[row++][1] = val;
        detailRows[row][0] = Messages.lookup(SampleDetailPanel.decodeString(prepareChars("")));
        if (null != sample.getHeader()) {
            val = nf.format(sample.getHeight());
        } else {
            val = Messages.lookup(SampleDetailPanel.decodeString(prepareChars("")));
        }
        detailRows[row++][1] = val;
        detailRows[row][0] = Messages.lookup(SampleDetailPanel.decodeString(prepareChars("")));
        if (null != sample.getHeader()) {
            val = nf.format(sample.getDepth());
        } else {
            val = Messages.lookup(SampleDetailPanel.decodeString(prepareChars("")));
        }
        detailRows[row++][1] = val;
        // Each table is given its array, then built, then resized, in that order.
        summaryTable.setRows(summaryRows);
        summaryTable.build();
        summaryTable.resizeToFit();
        detailTable.setRows(detailRows);
        detailTable.build();
        detailTable.resizeToFit();
    }

    // Widths are computed once and then kept.
    private void computeColumnWidths() {
        if (summaryKeyWidth == 0) {
            for (int row = 0; row < summaryRows.length; row++) {
                int width = ((String) summaryRows[row][0]).length() + 2;
                if (width > summaryKeyWidth) {
                    summaryKeyWidth = width;
                }
            }
        }
        if (detailKeyWidth == 0) {
            for (int row = 0; row < detailRows.length; row++) {
                int width = detailRows[row][0].length() + 2;
                if (width > detailKeyWidth) {
                    detailKeyWidth = width;
                }
            }
        }
    }

    @Override
    public Action[] getActions() {
        return new Action[] { action };
    }

    @Override
    public void populateToolBar(JToolBar toolBar) {
        // When the action has an icon, the button text is cleared so only the icon shows.
        JButton b = new JButton(action);
        if (b.getIcon() != null) {
            b.setText("");
        }
        toolBar.add(b);
    }

    @Override
    public void printSummary(PrintWriter stream, String title) {
        // Widths are measured before anything is written. The output is the title, a blank line,
        // the summary heading and rows, a blank line, then the detail heading and rows.
        computeColumnWidths();
        stream.println(title);
        stream.println();
        stream.println(summaryHeading);
        for (int row = 0; row < summaryRows.length; row++) {
            // The key goes to printPadded with the measured width, and println then finishes the
            // line with the value.
            printPadded(stream, (String) summaryRows[row][0], summaryKeyWidth);
            stream.println(summaryRows[row][1]);
        }
        stream.println();
        stream.println(detailHeading);
        for (int row = 0; row < detailRows.length; row++) {
            printPadded(stream, detailRows[row][0], detailKeyWidth);
            stream.println(detailRows[row][1]);
        }
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    /**
     * The summary and detail accessors return the same panel component, title and settings. They
     * exist so the table models can reach these through static calls.
     */
    static Component getSummaryComponent(SampleDetailPanel samplePanel) {
        return samplePanel.getComponent();
    }

    static String getSummaryTitle(SampleDetailPanel samplePanel) {
        return samplePanel.getTitle2();
    }

    static PayloadHolder getSummaryInfo(SampleDetailPanel samplePanel) {
        return samplePanel.getSettings();
    }

    static Component getDetailComponent(SampleDetailPanel samplePanel) {
        return samplePanel.getComponent();
    }

    static String getDetailTitle(SampleDetailPanel samplePanel) {
        return samplePanel.getTitle2();
    }

    static PayloadHolder getDetailInfo(SampleDetailPanel samplePanel) {
        return samplePanel.getSettings();
    }

    // First step of decoding: a single character is masked with 0x16, longer input is left as is.
    private static char[] prepareChars(String encString) {
        if (encString.length() == 0) return new char[0];
        char[] encChar = encString.toCharArray();
        do {
            if (encChar.length >= 2) {
                return encChar;
            }
        } while (encChar.length == 0);
        encChar[0] = (char) (encChar[0] ^ 0x16);
        return encChar;
    }

    // Second step of decoding: each character is masked with a repeating five-value key.
    private static String decodeString(char[] encChar) {
        for (int pos = 0; pos < encChar.length; pos++) {
            int x;
            switch (pos % 5) {
                case 0:
                    x = 29;
                    break;
                case 1:
                    x = 94;
                    break;
                case 2:
                    x = 81;
                    break;
                case 3:
                    x = 96;
                    break;
                default:
                    x = 22;
                    break;
            }
            encChar[pos] = (char) (encChar[pos] ^ x);
        }
        return new String(encChar).intern();
    }
}
