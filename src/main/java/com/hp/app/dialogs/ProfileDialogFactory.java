/*
 * Task dialog factory that builds a new SelectionDialog on the given frame at each createDialog
 * call, so no dialog instance is shared between calls.
 */
package com.hp.app.dialogs;

import javax.swing.JFrame;

import com.hp.app.client.session.task.TaskDialog;
import com.hp.app.client.session.task.TaskDialogFactory;

public class ProfileDialogFactory implements TaskDialogFactory {

    private JFrame frame;

    public ProfileDialogFactory(JFrame frame) {
        this.frame = frame;
    }

    @Override
    public TaskDialog createDialog() {
        return new SelectionDialog(frame);
    }
}
