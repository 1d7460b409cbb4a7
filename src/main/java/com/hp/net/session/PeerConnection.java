package com.hp.net.session;

import com.hp.b.a.ui.Settings;
import com.hp.core.app.action.Query;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The requests of one view of the agent, over its session's connection: the entries, rules and
 * alerts, and the collection settings, that the client hands to the agent.
 */
public class PeerConnection {
    private final Session session;
    private final int id;

    PeerConnection(Session session, int id) {
        this.session = session;
        this.id = id;
    }

    /**
     * Hands the query's rows to the agent and gives the query the rows the agent then holds.
     * Returns the agent's objections, one a line, or null when it took every row.
     */
    public String exchangeWith(Query query) {
        String[][] rows = query.getRows();
        String[] lines = new String[rows.length + 2];
        lines[0] = "ENTRIES\t" + id;
        for (int i = 0; i < rows.length; i++)
            lines[i + 1] = "ROW\t" + String.join("\t", rows[i]);
        lines[lines.length - 1] = "END";
        StringBuilder rejected = new StringBuilder();
        List<String[]> held = new ArrayList<>();
        try {
            for (String[] f : session.request(lines)) {
                if (f[0].equals("REJECT"))
                    rejected.append(rejected.length() > 0 ? "\n" : "").append(f[1]);
                else
                    held.add(new String[] { f[1], f[2], f[3], f[4] });
            }
        } catch (IOException e) {
            return e.getMessage();
        }
        query.setRows(held.toArray(new String[0][]));
        return rejected.length() > 0 ? rejected.toString() : null;
    }

    /** The view's collection settings as the agent holds them. */
    public List<Settings> getSettings() throws IOException {
        List<Settings> settings = new ArrayList<>();
        for (String[] f : session.request("SETTINGS\t" + id))
            settings.add(new Settings(f[1], Double.parseDouble(f[2]), Double.parseDouble(f[3]), Double.parseDouble(f[4]),
                    Double.parseDouble(f[5]), Double.parseDouble(f[6]), f[7], Boolean.parseBoolean(f[8])));
        return settings;
    }

    /** Hands a setting to the agent, which follows it from its next sample on. */
    public void apply(Settings s) throws IOException {
        session.request("SET\t" + id + "\t" + s.getKey() + "\t" + s.getValue() + "\t" + s.getRate() + "\t"
                + s.getMode() + "\t" + s.isEnabled());
    }
}
