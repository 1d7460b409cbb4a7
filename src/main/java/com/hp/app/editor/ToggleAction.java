package com.hp.app.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The tool bar button of the counters view: switches to the details.
 */
class ToggleAction extends AbstractAction
{
   final ResultsPanel panel;

   ToggleAction(ResultsPanel panel)
   {
      super("Details");
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event)
   {
      new ToolsMenuListener(ResultsPanel.getHost(panel)).actionPerformed(event);
   }
}
