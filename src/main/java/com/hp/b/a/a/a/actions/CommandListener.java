/*
 * Opens a fixed help topic through MainFrame.showTopic whenever any action event arrives. The
 * topic name is computed once, in the static initializer, and all instances share it.
 */
package com.hp.b.a.a.a.actions;

import com.hp.helpviewer.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommandListener
  implements ActionListener
{
  final Owner owner;
  private static String command;
  
  // Decodes the obfuscated topic name
  static
  {
    char[] chars = "".toCharArray();
    int length = chars.length;
    int index = 0;
    // For an empty array, compare starts true and the loop ends at once. For one character, that
    // character is xored before any bound check. The key depends on index % 5; for example, index
    // 6 uses key 96.
    boolean compare = length > 1 || length == 0;
    while (true) {
      if (compare)
      {
        if (length <= index) {
          break;
        }
        compare = false;
        continue;
      }
      int key;
      switch (index % 5)
      {
      case 0: 
        key = 54;
        break;
      case 1: 
        key = 96;
        break;
      case 2: 
        key = 100;
        break;
      case 3: 
        key = 60;
        break;
      default: 
        key = 120;
      }
      chars[index] = ((char)(chars[index] ^ key));
      index++;
      compare = true;
    }
    command = new String(chars).intern();
  }
  
  CommandListener(Owner paramOwner)
  {
    this.owner = paramOwner;
  }
  
  @Override
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    // The event's contents are ignored; every action shows the same topic.
    MainFrame.showTopic(command);
  }
}
