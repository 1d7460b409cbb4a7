package com.hp.app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Tools menu item of a window that opened on its details: switches the view.
 */
class SecondaryMenuListener implements ActionListener
{
   final MainWindow window;

   SecondaryMenuListener(MainWindow window) { this.window = window; }

   @Override
   public void actionPerformed(ActionEvent event) { new ToolsMenuListener(window).actionPerformed(event); }
}
