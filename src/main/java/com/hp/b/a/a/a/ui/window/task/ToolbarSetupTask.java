/*
 * Registers toolbar commands for a panel on the controller's commandFactory, choosing them from
 * four session settings. For a context of kind 14, every command is bound to that context's
 * payload; other contexts register commands without one. When done, it marks the controller ready
 * and wakes every thread waiting on the controller's lock.
 */
package com.hp.b.a.a.a.ui.window.task;

import com.hp.engine.ResultSetter;
import com.hp.engine.dispatch.commands.CommandB;
import com.hp.engine.dispatch.commands.CommandC;
import com.hp.engine.dispatch.commands.CommandD;
import com.hp.engine.dispatch.commands.CommandE;
import com.hp.engine.dispatch.commands.CommandF;
import com.hp.engine.dispatch.commands.CommandG;
import com.hp.engine.dispatch.commands.CommandH;
import com.hp.engine.dispatch.commands.CommandI;
import com.hp.engine.dispatch.commands.CommandJ;

class ToolbarSetupTask implements Runnable {

    final TaskWindow controller;
    final TabbedPanelBase panel;

    ToolbarSetupTask(TaskWindow controller, TabbedPanelBase panel) {
        this.controller = controller;
        this.panel = panel;
    }

    @Override
    public void run() {
        int t;
        t = controller.context.getKind();
        if (t == 14) {
            // A context of kind 14 must be a ResultSetter, or this cast throws ClassCastException.
            final ResultSetter rc = (ResultSetter) controller.context;
            boolean aa;
            aa = TaskWindow.session(controller).getSettings().isOptionOne();
            if (aa) {
                controller.commandFactory.add(rc.getPayload(), new CommandF(), panel, false);
                controller.commandFactory.add(rc.getPayload(), new CommandE(), panel, false);
                controller.commandFactory.add(rc.getPayload(), new CommandD(), panel, false);
                controller.commandFactory.add(rc.getPayload(), new CommandC(), panel, false);
                controller.commandFactory.add(rc.getPayload(), new CommandJ(), panel, false);
            }
            aa = TaskWindow.session(controller).getSettings().isOptionTwo();
            if (aa) controller.commandFactory.add(rc.getPayload(), new CommandI(), panel, false);
        } else {
            boolean aa;
            aa = TaskWindow.session(controller).getSettings().isOptionOne();
            if (aa) {
	            controller.commandFactory.add(new CommandF(), panel, false);
                controller.commandFactory.add(new CommandE(), panel, false);
                controller.commandFactory.add(new CommandD(), panel, false);
                controller.commandFactory.add(new CommandC(), panel, false);
	            // Option three adds CommandB even when option one is off, through the else branch
	            // below. When option one is on, CommandB comes after CommandC.
	            aa = TaskWindow.session(controller).getSettings().isOptionThree();
	            if (aa) controller.commandFactory.add(new CommandB(), panel, false);
                controller.commandFactory.add(new CommandJ(), panel, false);
                controller.commandFactory.add(new CommandG(), panel, false);
            } else {
                aa = TaskWindow.session(controller).getSettings().isOptionThree();
                if (aa) {
                	controller.commandFactory.add(new CommandB(), panel, false);
                }
            }
            aa = TaskWindow.session(controller).getSettings().isOptionTwo(); 
            if (aa) controller.commandFactory.add(new CommandI(), panel, false);
            aa = TaskWindow.session(controller).getSettings().isOptionFour(); 
            if (aa) controller.commandFactory.add(new CommandH(), panel, false);
        }

        // Setting the flag and notifying under the same lock means a thread that checks the flag
        // while holding that lock cannot miss the wake-up.
        synchronized (TaskWindow.getLock(controller)) {
            TaskWindow.setReady(controller, true);
            TaskWindow.getLock(controller).notifyAll();
        }
    } 
}
