/*
 * Shows the rows of a HistoryModel as a tree of items under one root node, with a status label
 * beneath. The constructor inserts and expands a placeholder root, reads two environment flags,
 * runs refresh once and registers with the model. After that, onTick posts an UpdateTask to the
 * Swing event thread once per refresh period. refresh copies each model row into parallel arrays
 * through loadRows; then syncRows, holding the tree lock, matches tree items to those rows by
 * descriptor key. The dirty flag records that the placeholder root has been taken out, so it can
 * be restored when the model empties.
 */
package com.hp.ui.panel;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.HistoryModel;
import com.hp.b.a.tasks.Field;
import com.hp.b.a.ui.Settings;
import com.hp.collections.Environment;
import com.hp.collections.Messages;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public final class ChoicePanel extends BasePanel {
    /**
     * sepFirst has three slots and sepSecond one; syncRows fills both through Messages.format from
     * a row's pieces {key, value, count} to get each item's name and description.
     */
    private static final String sepFirst;
    private static final String sepSecond;
    private static final String placeholder;
    private static final String rootKey;
    private HistoryModel model;
    private String[] keys;
    private String[] values;
    private String[] counts;
    private String[] descriptors;
    private String[][] options;
    private Token root;
    private int rowCount;
    /**
     * Set by removeRoot; syncRows reads it to avoid a second removal and to restore the root once
     * the model has no rows.
     */
    private boolean dirty = false;
    private boolean[] flags;
    private Settings session;
    private String statusText;
    /**
     * Four keys built at class load through xorChars and then decode; entries 1 and 2 select
     * environment flags, and 0 and 3 select the session.
     */
    private static String[] lookups = {decode(xorChars("")), decode(xorChars("")), decode(xorChars("")), decode(xorChars(""))};

    /**
     * The root goes in before the first refresh so syncRows has a root to remove. Both flags are
     * read before refresh because loadRows formats with sortEnabled and syncRows builds items with
     * showDetails.
     */
    public ChoicePanel(String panelTitle, HistoryModel model, String[] headers, String[] rowHeaders, String rootTitle, int errorCount) {
        super(panelTitle, headers, rowHeaders);
        this.root = new Token(rootTitle);
        insertItem(rootKey, this.root, getRootNode(), 0);
        expandNode(this.root);
        this.model = model;
        sortEnabled = Environment.getFlag(lookups[2]);
        showDetails = Environment.getFlag(lookups[1]);
        refresh();
        this.model.addListener(this);
        addListeners();
        session = findByName(Messages.lookup(lookups[0]));
        if (session == null) return;
        statusText = session.getLabel();
    }

    /**
     * Once components holds entries a repeated call adds nothing, so each task is registered in
     * both lists only one time.
     */
    private void addListeners() {
        if (!components.isEmpty()) return;
        ListenerTask listener;
        actions.add(listener = new ListenerTask(this));
        components.add(listener);
        ObserverTask observer;
        actions.add(observer = new ObserverTask(this));
        components.add(observer);
    }

    @Override
    public void onTick(long currentTime) {
        // Proceeds once every refreshInterval + 1 ticks: with refreshInterval 3 and the countdown
        // at 3, three ticks only decrement it, and the fourth finds 0, resets it to 3 and
        // continues.
        if (refreshCountdown-- > 0) return;
        refreshCountdown = refreshInterval;
        if (session == null || !session.isValid()) {
            session = findByName(Messages.lookup(lookups[3]));
            if (session != null) statusText = session.getLabel();
        }
        // The view update runs later on the Swing event thread, not on the caller's thread.
        SwingUtilities.invokeLater(new UpdateTask(this));
    }

    @Override
    public JComponent createPanel() {
        JPanel panel = new JPanel();
        panel.add(statusBar = new JLabel(placeholder));
        return panel;
    }

    @Override
    public synchronized void refresh() {
        loadRows();
        synchronized (getTreeLock()) {
            syncRows();
        }
        restyle = false;
        forceRebuild = false;
        if (statusBar == null) return;
        if (session == null || !session.isValid()) statusBar.setText(" ");
        else statusBar.setText(session.getText());
    }

    @Override
    public void dispose() {
        model.removeListener(this);
        model.release();
        updateView();
    }

    @Override
    public BaseListModel getModel() {
        return model;
    }

    @Override
    protected List getNodes() {
        return null;
    }

    /**
     * Label followed by the Field's string form; rows with equal label and Field therefore map to
     * the same tree item.
     */
    String describe(int index) {
        return model.getLabel(index) + model.getItemType(index);
    }

    private void loadRows() {
        rowCount = model.getCount();
        keys = new String[rowCount];
        values = new String[rowCount];
        counts = new String[rowCount];
        descriptors = new String[rowCount];
        options = new String[rowCount][];
        flags = new boolean[rowCount];
        for (int i = 0; i < rowCount; ++i) {
            keys[i] = model.formatItemEnd(i);
            values[i] = model.getItemName(i).getName(sortEnabled);
            counts[i] = Integer.toString(model.getItemCode(i));
            Field field = model.getItemType(i);
            int fieldCount = field.getOptionCount();
            options[i] = new String[fieldCount];
            for (int j = 0; j < fieldCount; ++j) {
                options[i][j] = field.format(j, sortEnabled);
            }
            descriptors[i] = describe(i);
        }
    }

    private void syncRows() {
        if (rowCount == 0 && !dirty) {
            return;
        }
        // The model emptied after rows were shown: every item goes, the expanded root returns, and
        // dirty resets so a later non-empty sync removes the root again.
        if (rowCount == 0 && getItemCount() != 0) {
            clearItems();
            insertItem(rootKey, root, getRootNode(), 0);
            expandNode(root);
            dirty = false;
            return;
        }
        // With 5 items in the tree and 3 rows, the tree is cleared before reinsertion; with 3
        // items and 5 rows, only the root is removed, and only if it is still present.
        if (rowCount < getItemCount()) {
            clearItems();
        } else if (!dirty) {
            removeRoot();
        }
        int newCount = 0;
        int patchCount = 0;
        int discardCount = 0;
        int base = 0;
        int rowIndex = getItemCount();
        for (int i = 0; i < rowCount; ++i) {
            String[] pieces = new String[]{ keys[i], values[i], counts[i] };
            String firstText = Messages.format(pieces, sepFirst);
            String secondText = Messages.format(pieces, sepSecond);
            Item item = (Item) getItem(descriptors[i]);
            if (item == null) {
                item = new Item(firstText, secondText, i, showDetails);
                ++newCount;
            } else {
                boolean matched = item.setNameAndDescription(firstText, secondText);
                if (restyle) item.setExpanded(showDetails);
                int baseIndex = item.getIndex();
                // Items still at their row are updated in place; others are removed and inserted again.
                if (!forceRebuild && baseIndex == i) {
                    if (!matched) {
                        ++patchCount;
                    } else {
                        ++discardCount;
                        notifyChanged((Node) item);
                    }
                    reloadNode(item);
                    continue;
                }
                // A moved item takes its new row index and is detached; rowIndex drops by one
                // because the detached item no longer fills a slot before the insertion point.
                ++base;
                item.setIndex(i);
                removeNode(item);
                --rowIndex;
            }
            insertItem(descriptors[i], item, getRootNode(), rowIndex);
            ++rowIndex;
            int j = 0;
            for (final int fieldCount = options[i].length; j < fieldCount; ++j) {
                appendItem(new Token(options[i][j]), item);
            }
            reloadNode(item);
        }
    }

    /**
     * Takes the root out of both the tree and the key index, so getItem no longer finds it.
     */
    private void removeRoot() {
        removeNode(root);
        removeItem(rootKey);
        dirty = true;
    }

    static {
        sepFirst = "{0}  {1}  {2}";
        sepSecond = "{1}";
        placeholder = Messages.lookup(decode(xorChars("")));
        rootKey = Messages.lookup(decode(xorChars("")));
    }


    /**
     * Longer inputs come back as their unchanged characters, and an empty input as an empty array.
     */
    private static char[] xorChars(String input) {
        if (input.length() == 0) return new char[0];
        char[] result = input.toCharArray();
        // Only a one-character input is masked here.
        while(result.length < 2) {
            if(result.length == 0)
                continue;
            result[0] ^= 0x73;
            break;
        }
        return result;
    }


    private static String decode(char[] input) {
        if (input.length == 0) return "";
        char[] out = input;
        int i = 0;
        // Masks every character with a five-step key; the body runs at least once.
        do {
            // For i % 5 = 0 to 4 the key is 122, 116, 99, 75 and 115, so index 7 uses 99 and index
            // 5 starts the cycle again.
            out[i] = (char)(out[i] ^ (char)(i % 5 != 0 ? i % 5 == 1 ? 116 : i % 5 != 2 ? i % 5 != 3 ? 115 : 75 : 99 : 122));
            i++;
        } while (i < out.length);
        return new String(out).intern();
    }

}
