/*
 * Shows the URL given at construction through MainFrame.showTopic each time its action fires, so
 * every firing opens the same topic.
 */
package com.hp.app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.hp.helpviewer.ui.MainFrame;

class UrlOpenListener implements ActionListener
{
  final String      url;
  final ResultsPanel panel;

  UrlOpenListener(ResultsPanel panel,String url)
  {
    this.panel = panel;
    this.url = url;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    MainFrame.showTopic(url);
  }
}
