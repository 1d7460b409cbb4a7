package com.hp.selection;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.TreeMap;

/** What a {@link TableSelectDialog} is opened with: its options and the id it is registered under. */
final class Settings {
    final Options options;
    final Object windowId;

    Settings(Options options, Object windowId) {
        this.options = options;
        this.windowId = windowId;
    }

    /** The rows of the third table: six entries ("name column") for each row name, keyed in order. */
    static final class Options {
        private final TreeMap rows;

        Options(TreeMap rows) {
            this.rows = rows;
        }

        /** Whether the secondary and third tables are shown beside the primary one. */
        boolean hasSecondaryTables() {
            return !rows.isEmpty();
        }

        TreeMap getRows() {
            return rows;
        }

        /** One row for each network interface of this machine. */
        static Options ofThisMachine() {
            TreeMap rows = new TreeMap();
            try {
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (int column = 1; column <= 6; column++) {
                        rows.put(nif.getName() + ' ' + column, nif.getName());
                    }
                }
            } catch (SocketException e) {
                TableSelectDialog.getLogger().warning(e.toString());
            }
            return new Options(rows);
        }
    }
}
