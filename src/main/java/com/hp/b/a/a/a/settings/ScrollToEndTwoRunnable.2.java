package com.hp.b.a.a.a.settings;

import javax.swing.text.BadLocationException;

class ScrollToEndTwoRunnable
    implements Runnable
{

ScrollToEndTwoRunnable(ResultUpdater resultUpdater)
  {
    this.owner = resultUpdater;
  }

@Override
public void run()
  {
    try
    {
      EditorWindow.getTextArea(this.owner.window).scrollRectToVisible(EditorWindow.getTextArea(this.owner.window).modelToView(EditorWindow.getTextArea(this.owner.window).getDocument().getLength()));
    }
    catch (BadLocationException badLocationException)
    {
    }
  }

final ResultUpdater owner;
}
