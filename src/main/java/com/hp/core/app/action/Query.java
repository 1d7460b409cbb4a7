package com.hp.core.app.action;

/**
 * The entries, rules and alerts a client hands to a view of the agent, and takes back from it.
 */
public interface Query {
    /** The rows to hand over, each {section, name, text, active}. */
    String[][] getRows();

    /** Takes the rows the agent holds after an exchange. */
    void setRows(String[][] rows);
}
