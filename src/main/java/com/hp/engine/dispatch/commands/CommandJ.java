package com.hp.engine.dispatch.commands;

/**
 * A tool-bar command of a session's project window, listed by ToolbarSetupTask
 * where the session's settings offer it; what it runs is not in the first commit.
 */
public class CommandJ {
}
