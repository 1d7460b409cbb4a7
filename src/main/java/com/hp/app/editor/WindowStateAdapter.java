/*
 * Forwards window events to the MainWindow: closing calls closeWindow, iconifying calls minimize
 * and deiconifying calls restore. Other window events keep WindowAdapter's empty defaults.
 */
package com.hp.app.editor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowStateAdapter extends WindowAdapter
{
  final MainWindow window;

  WindowStateAdapter(MainWindow window) { this.window = window; }
  @Override public void windowClosing   (WindowEvent event) { window.closeWindow();  }
  @Override public void windowIconified (WindowEvent event) { window.minimize();     }
  @Override public void windowDeiconified (WindowEvent event) { window.restore(); }
}
