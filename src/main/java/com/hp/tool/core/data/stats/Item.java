package com.hp.tool.core.data.stats;

import javax.swing.text.StyledDocument;

/**
 * A document a chart's model attaches to its data (a finding, a note): its kind
 * decides the icon of its button, and it writes itself into the text pane that
 * shows it.
 */
public abstract class Item {
    public abstract String getKind();

    public abstract void populate(StyledDocument document);
}
