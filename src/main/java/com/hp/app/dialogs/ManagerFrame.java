package com.hp.app.dialogs;

import com.hp.core.app.action.Query;
import com.hp.monitor.task.ConfigLoader;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * The manager of the entries, rules and alerts that a client hands to the agent's views.
 * Written here only as far as the connect wizard uses it (the rows it hands over and takes
 * back); the dialog that edits them comes with the settings dialogs.
 */
public class ManagerFrame extends JDialog implements Query {
    static int flag;
    static int checkFlag;
    private String[][] rows = new String[0][];

    public ManagerFrame(Frame owner, boolean modal, ConfigLoader config) {
        super(owner, modal);
    }

    @Override
    public String[][] getRows() {
        return rows;
    }

    @Override
    public void setRows(String[][] rows) {
        this.rows = rows;
    }
}
