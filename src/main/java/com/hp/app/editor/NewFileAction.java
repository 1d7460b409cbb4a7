package com.hp.app.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.hp.net.session.Configuration;

/**
 * Opens another results window on the server the settings name.
 */
class NewFileAction extends AbstractAction
{
   final MainWindow window;

   NewFileAction(MainWindow window)
   {
      super(MainWindow.getTitleText(), MainWindow.getMainIcon());
      this.window = window;
   }

   @Override
   public void actionPerformed(ActionEvent event) { MainWindow.open(Configuration.fromSettings()); }
}
