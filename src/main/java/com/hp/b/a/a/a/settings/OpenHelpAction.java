/*
 * Action listener that shows one fixed topic in the help viewer's main frame each time it fires.
 * The topic string is built once, when the class loads, by the static block, and the stored owner
 * window plays no part in showing it.
 */
package com.hp.b.a.a.a.settings;

import com.hp.helpviewer.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenHelpAction
    implements ActionListener
{

OpenHelpAction(GroupComboListener editorWindow)
  {
    this.owner = editorWindow;
  }

@Override
public void actionPerformed(ActionEvent event)
  {
    MainFrame.showTopic(topic);
  }

final GroupComboListener owner;
  private static String topic;

  // Decodes the XOR-masked topic
  static 
  {
    int length = "".toCharArray().length;
    char[] chars = "".toCharArray();
    for (int j = 0; j < length; j++)
    {
      char c = chars[j];
      int k = j % 5;
      // The key is picked by position modulo 5 from five fixed constants, so positions 0, 5 and 10
      // all share one key.
      int key = k != 0 ? k != 1 ? k != 2 ? k != 3 ? 40 : 20 : 41 : 30 : 50;

      chars[j] = (char)(c ^ key);
    }
    topic = (new String(chars)).intern();
  }
}
