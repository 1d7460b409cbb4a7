/*
 * Opens the control frame's editor window, or brings it to the front if it already exists, then
 * fills it and shows it. The window is created lazily and stored back on the frame through
 * setHandler, so later clicks reuse the same instance. It shows the model's output when there is
 * some, and otherwise a message looked up by a key from the static block.
 */
package com.hp.b.a.a.a.settings;

import com.hp.collections.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenWindowAction
    implements ActionListener
{

OpenWindowAction(ControlFrame controlFrame)
  {
    this.owner = controlFrame;
  }

@Override
public void actionPerformed(ActionEvent event)
  {
    // An existing window only gets focus here; its content is still refreshed below.
    if (ControlFrame.getHandler(this.owner) != null)
    {
      ControlFrame.getHandler(this.owner).requestFocus();
    }
    else
    {
      // The title joins the caption text, the first label and the frame's name, and the new window
      // shares the frame's model.
      ControlFrame.setHandler(this.owner, new GroupComboListener(ControlFrame.getFrame(this.owner), ControlFrame.getCaptionText() + labels[0] + ControlFrame.getName(this.owner), ControlFrame.getModel(this.owner)));
    }
    if (ControlFrame.getModel(this.owner).hasOutput())
    {
      ControlFrame.getHandler(this.owner).setOutput(ControlFrame.getModel(this.owner).getOutput());
    }
    else {
      ControlFrame.getHandler(this.owner).setMessage(Messages.lookup(labels[1]));
    }
    ControlFrame.getHandler(this.owner).show();
  }

// Decodes the XOR-masked labels
static 
  {
    int length = "".toCharArray().length;
    String[] strings = new String[2];
    char[] chars = "".toCharArray();
    for (int j = 0; j < length; j++)
    {
      char c = chars[j];
      int k = j % 5;
      // Both strings use the same five-key cycle, which restarts at position 0 for each string.
      int key = k != 0 ? k != 1 ? k != 2 ? k != 3 ? 112 : 63 : 85 : 88 : 78;

      chars[j] = (char)(c ^ key);
    }
    strings[0] = new String(chars).intern();
    length = "".toCharArray().length;
    chars = "".toCharArray();
    for (int j = 0; j < length; j++)
    {
      char c = chars[j];
      int k = j % 5;
      int key = k != 0 ? k != 1 ? k != 2 ? k != 3 ? 112 : 63 : 85 : 88 : 78;

      chars[j] = (char)(c ^ key);
    }
    // labels refers to the same array, so the value stored in strings[1] afterwards is still seen
    // through labels.
    labels = strings;
    strings[1] = new String(chars).intern();
  }

final ControlFrame owner;
  private static String[] labels;
}
