package com.hp.b.a.a.a.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeActionListener
    implements ActionListener
{

DisposeActionListener(EditorWindow editorWindow)
  {
    this.owner = editorWindow;
  }

@Override
public void actionPerformed(ActionEvent event)
  {
    this.owner.dispose();
  }

final EditorWindow owner;
}
