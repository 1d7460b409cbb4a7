/*
 * Acts on the first selected row of a SelectionDialog: it hides the dialog, stores the row index
 * in the dialog's session, then runs the session's worker with argument 2.
 */
package com.hp.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ListSelectionModel;

class SelectedRowListener implements ActionListener
{
  final ListSelectionModel selectionModel;
  final SelectionDialog    panel;

  SelectedRowListener(SelectionDialog panel,ListSelectionModel selectionModel)
  {
    this.panel          = panel;
    this.selectionModel = selectionModel;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    int index = selectionModel.getMinSelectionIndex();

    // With ManagerFrame.checkFlag at zero, an index of -1 (no selection) ends the handler before
    // the worker runs.
    if (ManagerFrame.checkFlag == 0)
    {
      if (index < 0)
      return;

      panel.hide();
      SelectionDialog.getSession(panel).setIndex(index);
    }

    SelectionDialog.getSession(panel).getWorker().run(2);
  }
}
