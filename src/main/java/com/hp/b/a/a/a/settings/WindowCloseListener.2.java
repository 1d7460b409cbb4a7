package com.hp.b.a.a.a.settings;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener
    extends WindowAdapter
{

WindowCloseListener(EditorWindow editorWindow)
  {
    this.window = editorWindow;
  }

@Override
public void windowClosing(WindowEvent event)
  {
    this.window.closeWindow();
  }

final EditorWindow window;
}
