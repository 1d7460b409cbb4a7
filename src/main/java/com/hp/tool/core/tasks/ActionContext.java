package com.hp.tool.core.tasks;

/**
 * Where the user acts: the window that owns the action, and through it the workspace.
 */
public class ActionContext {
    /** A window that works on a workspace. */
    public interface Owner {
        Workspace getWorkspace();
    }

    private final Owner owner;

    public ActionContext(Owner owner) {
        this.owner = owner;
    }

    public Owner getOwner() {
        return owner;
    }
}
