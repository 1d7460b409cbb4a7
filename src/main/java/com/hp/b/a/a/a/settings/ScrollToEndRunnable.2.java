package com.hp.b.a.a.a.settings;

import javax.swing.text.BadLocationException;

class ScrollToEndRunnable
    implements Runnable
{

ScrollToEndRunnable(EditorWindow editorWindow)
  {
    this.owner = editorWindow;
  }

@Override
public void run()
  {
    try
    {
      EditorWindow.getTextArea(this.owner).scrollRectToVisible(EditorWindow.getTextArea(this.owner).modelToView(EditorWindow.getTextArea(this.owner).getDocument().getLength()));
    }
    catch (BadLocationException badLocationException)
    {
    }
  }

final EditorWindow owner;
}
