/*
 * Wraps a ToggleTarget in an action: on each perform, the inherited selected flag is mirrored into
 * a stored value and handed to the target.
 */
package com.hp.selection;

import com.hp.app.gui.common.ToggleTarget;
import com.hp.widgets.markers.DebugFlags;

final class CommandAction extends DebugFlags {
  private ToggleTarget target;

  CommandAction(ToggleTarget t) {
    super(Labels.getTitleKey(), strings[1]);
    this.target = t;
    // Stores the starting selected state so the value agrees with the flag before perform first
    // runs.
    putValue(strings[0], selected);
  }

  @Override
  protected void perform() {
    putValue(strings[0], selected);
    target.setToggled(selected);
  }

  // Each character is flipped with a five-value key.
  private static String decodeString(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      chars[i] ^= (i % 5 == 0 ? 'O' : i % 5 == 1 ? '\005' : i % 5 == 2 ? '7' : i % 5 == 3 ? 'F' : 'N');
    }
    return new String(chars).intern();
  }

  private static String[] strings = { decodeString("".toCharArray()), decodeString("".toCharArray()) };
}
