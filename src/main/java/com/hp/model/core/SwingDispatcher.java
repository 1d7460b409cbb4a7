package com.hp.model.core;

import com.hp.collections.Messages;

import javax.swing.SwingUtilities;

/**
 * Forwards {@link TaskRunner} notifications through the Swing event queue.
 */
public class SwingDispatcher implements TaskRunner {
    private TaskRunner runner;

    /**
     * Swing event dispatcher constructor.
     * 
     * @param runner target {@link TaskRunner}.
     */
    public SwingDispatcher(TaskRunner runner) {
        if (ValueList.flags == 0) {
            assert runner != null;
            this.runner = runner;
        }
        if (Messages.tracing) {
            ValueList.flags++;
        }
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(new DispatchTask(this));
    }

    static TaskRunner getRunner(SwingDispatcher dispatcher) {
        return dispatcher.runner;
    }
}
