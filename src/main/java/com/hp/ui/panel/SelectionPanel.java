/*
 * Shows the records of a TimeSchedule as a tree of items under one root node, with a status label
 * beneath. The construction order matches its sibling panel: insert the root, read flags, refresh
 * once, register with the model, add tasks and look up a session. onTick posts a LoadTask to the
 * Swing event thread once per period. refresh rebuilds per-row arrays from the schedule's records,
 * then reconciles tree items keyed by each record's source Field string while holding the tree
 * lock.
 */
package com.hp.ui.panel;

import com.hp.b.a.stats.BaseListModel;
import com.hp.b.a.stats.TimeSchedule;
import com.hp.b.a.tasks.Field;
import com.hp.b.a.ui.Settings;
import com.hp.collections.Environment;
import com.hp.collections.Messages;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public final class SelectionPanel extends BasePanel {
    /**
     * Both patterns are filled from the pieces {time, info name, level} in syncRows; the first
     * becomes the item name and the second its description.
     */
    private static final String sepFirst;
    private static final String sepSecond;
    private static final String rootKey;
    private static final String placeholder;
    private TimeSchedule model;
    private String[] keys;
    private String[] values;
    private String[] counts;
    private String[] descriptors;
    private String[][] options;
    private Token root;
    private int rowCount;
    /**
     * True while the placeholder root is out of the tree; it guards removeRoot from running twice
     * and triggers the root's return when the schedule has no records.
     */
    private boolean dirty = false;
    private boolean[] flags;
    private Settings session;
    private String statusText;
    /**
     * Keys produced at class load through xorChars then decode; index 3 and 2 select the flags, 1
     * the initial session and 0 the retried one.
     */
    private static String[] lookups = {decode(xorChars("")), decode(xorChars("")), decode(xorChars("")), decode(xorChars(""))};

    /**
     * Flags are read before refresh because loadRows and syncRows depend on them; the session
     * lookup comes last, so statusText stays null when none is found.
     */
    public SelectionPanel(String panelTitle, TimeSchedule model, String[] headers, String[] rowHeaders, String rootTitle, int errorCount) {
        super(panelTitle, headers, rowHeaders);
        this.root = new Token(rootTitle);
        insertItem(rootKey, this.root, getRootNode(), 0);
        expandNode(this.root);
        this.model = model;
        sortEnabled = Environment.getFlag(lookups[3]);
        showDetails = Environment.getFlag(lookups[2]);
        refresh();
        this.model.addListener(this);
        addListeners();
        session = findByName(Messages.lookup(lookups[1]));
        if (session == null) return;
        statusText = session.getLabel();
    }

    private void addListeners() {
        if (!components.isEmpty()) return;
        ListenerTask l;
        actions.add(l = new ListenerTask(this));
        components.add(l);
        ObserverTask m;
        actions.add(m = new ObserverTask(this));
        components.add(m);
    }

    @Override
    public void onTick(long currentTime) {
        // The countdown skips refreshInterval ticks and acts on the next; with refreshInterval 2
        // and the countdown at 2, ticks one and two return and tick three resets it and proceeds.
        if (refreshCountdown-- > 0) return;
        refreshCountdown = refreshInterval;
        // Retries a missing or invalid session with lookups[0], not the key used in the
        // constructor.
        if (session == null || !session.isValid()) {
            session = findByName(Messages.lookup(lookups[0]));
            if (session != null) statusText = session.getLabel();
        }
        SwingUtilities.invokeLater(new LoadTask(this));
    }

    @Override
    public JComponent createPanel() {
        JPanel panel = new JPanel();
        // statusBar stays null until this runs, and refresh skips the label until then.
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
    protected List getNodes() {
        return null;
    }

    private void loadRows() {
        // A count of zero yields empty arrays, and syncRows then takes its empty-model branches.
        rowCount = model.getCount();
        keys = new String[rowCount];
        values = new String[rowCount];
        counts = new String[rowCount];
        descriptors = new String[rowCount];
        options = new String[rowCount][];
        flags = new boolean[rowCount];
        for (int i = 0; i < rowCount; ++i) {
            keys[i] = model.formatRecordTime(i);
            values[i] = model.getRecordInfo(i).getName(sortEnabled);
            counts[i] = Integer.toString(model.getRecordLevel(i));
            Field field = model.getRecordSource(i);
            int fieldCount = field.getOptionCount();
            options[i] = new String[fieldCount];
            for (int j = 0; j < fieldCount; ++j) options[i][j] = field.format(j, sortEnabled);
            // The key is only the source Field's string, so two records with the same source share
            // one tree item.
            descriptors[i] = model.getRecordSource(i).toString();
        }
    }

    private void syncRows() {
        if (rowCount == 0 && !dirty) {
            return;
        }
        if (rowCount == 0 && getItemCount() != 0) {
            clearItems();
            insertItem(rootKey, root, getRootNode(), 0);
            expandNode(this.root);
            dirty = false;
            return;
        }
        // Rows fewer than items: clear and reinsert; otherwise remove the root if it is still
        // there and append after the existing items.
        if (rowCount < getItemCount()) {
            clearItems();
        } else if (!dirty) {
            removeRoot();
        }
        int newCount = 0;
        int patchCount = 0;
        int discardCount = 0;
        int base = 0;
        // New items are appended after every item already in the tree.
        int rowIndex = getItemCount();
        for (int i = 0; i < rowCount; ++i) {
            String[] pieces = new String[]{ keys[i], values[i], counts[i] };
            String firstText = Messages.format(pieces, sepFirst);
            String secondText = Messages.format(pieces, sepSecond);
            Item item = (Item)getItem(descriptors[i]);
            if (item == null) {
                item = new Item(firstText, secondText, i, showDetails);
                ++newCount;
            } else {
                // True goes on to notifyChanged; false counts as a patch only; either way an item
                // still at row i is reloaded in place.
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
                // Unless forceRebuild is set, only items whose stored index differs from i reach
                // this point; each is reindexed, detached and reinserted one slot earlier in the
                // count.
                ++base;
                item.setIndex(i);
                removeNode(item);
                --rowIndex;
            }
            insertItem(descriptors[i], item, getRootNode(), rowIndex);
            ++rowIndex;
            int j = 0;
            for (int fieldCount = options[i].length; j < fieldCount; ++j) appendItem(new Token(options[i][j]), item);
            reloadNode(item);
        }
    }

    /**
     * Removes the root from the tree and from the key index, keeping the two in step.
     */
    private void removeRoot() {
        removeNode(root);
        removeItem(rootKey);
        dirty = true;
    }

    @Override
    public BaseListModel getModel() {
        return this.model;
    }

    static {
        sepFirst = "{0}  {1}  {2}";
        sepSecond = "{1}";
        rootKey = Messages.lookup(decode(xorChars("")));
        placeholder = Messages.lookup(decode(xorChars("")));
    }


    /**
     * Inputs of two or more characters pass through unmasked; an empty input gives an empty array.
     */
    private static char[] xorChars(String input) {
        if (input.length() == 0) return new char[0];
        char[] result = input.toCharArray();
        // Only a one-character input is masked here.
        while(result.length < 2) {
            if(result.length == 0)
                continue;
            result[0] ^= 0x6f;
            break;
        }
        return result;
    }


    /**
     * The array passed in is overwritten in place and then interned as a String.
     */
    private static String decode(char[] input) {
        if (input.length == 0) return "";
        char[] out = input;
        int i = 0;
        // Masks every character with a five-step key; the body runs at least once.
        do {
            // For i % 5 = 0 to 4 the key is 86, 8, 64, 24 and 111; index 6 therefore uses 8.
            out[i] = (char)(out[i] ^ (char)(i % 5 != 0 ? i % 5 == 1 ? 8 : i % 5 != 2 ? i % 5 != 3 ? 111 : 24 : 64 : 86));
            i++;
        } while (i < out.length);
        return new String(out).intern();
    }

}
