package com.hp.b.a.a.a.grid;

import java.awt.event.ActionListener;

public class SeriesEntry
{
    private String name;

    private String description;

    private boolean visible;

    private boolean enabled;

    private ActionListener listener;

    public SeriesEntry()
    {
    }

    public SeriesEntry(String name, String description)
    {
        this.name = name;
        this.description = description;
    }

    /**
     * Update the name.
     *
     * @param name Name.
     */
    public void setName(final String name)
    {
        this.name = name;
    }

    /**
     * Get the name.
     *
     * @return Name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Update the description.
     *
     * @param description Description.
     */
    public void setDescription(final String description)
    {
        this.description = description;
    }

    /**
     * Get the description.
     *
     * @return Description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Update the visible state.
     *
     * @param visible The visible state.
     */
    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    /**
     * Get the visible state.
     *
     * @return Visible
     */
    public boolean isVisible()
    {
        return visible;
    }

    /**
     * Update the enabled state.
     *
     * @param enabled The enabled state.
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Get the enabled state.
     *
     * @return Enabled
     */
    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Update the action listener.
     *
     * @param listener Listener.
     */
    public void setListener(final ActionListener listener)
    {
        this.listener = listener;
    }

    /**
     * Get the action listener.
     *
     * @return Listener
     */
    public ActionListener getListener()
    {
        return listener;
    }
}
