/*
 * Swing action that, when fired, takes the row at the owner controller's current index and updates
 * with that row's content key and value. It then updates with the two coordinates of the row's
 * position, and asks the owner to refresh when the owner has a key or checks are skipped. Before
 * reading the row it checks that the index lies inside the row list, unless Flags.skipChecks is
 * set or assertions are off for TreeController.
 */
package com.hp.b.a.a.a.g.actions;

import com.hp.collections.Messages;
import com.hp.jmeter.core.ArrayNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RefreshAction extends AbstractAction {

  static final boolean assertionsDisabled;
  final TreeController owner;
  private static String[] strings;

  // Decodes the obfuscated message keys.
  static {
    // Builds the two message keys: each character is XORed with a key that cycles through five
    // values by position, and the length check keeps the do-while from indexing an empty array.
    String[] table = new String[2];
    char[] chars = "".toCharArray();
    int index = 0;
    if (chars.length > 0)
    do {
      int key;
      switch (index % 5) {
        case 0:
          key = 122;
          break;
        case 1:
          key = 40;
          break;
        case 2:
          key = 21;
          break;
        case 3:
          key = 48;
          break;
        default:
          key = 81;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < chars.length);
    table[0] = new String(chars).intern();
    chars = "".toCharArray();
    index = 0;
    if (chars.length > 0)
    do {
      int key;
      switch (index % 5) {
        case 0:
          key = 122;
          break;
        case 1:
          key = 40;
          break;
        case 2:
          key = 21;
          break;
        case 3:
          key = 48;
          break;
        default:
          key = 81;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < chars.length);
    table[1] = new String(chars).intern();
    strings = table;
    // Follows TreeController's assertion setting rather than this class's own, so enabling
    // assertions for TreeController turns on the index check in actionPerformed.
    assertionsDisabled = !TreeController.class.desiredAssertionStatus();
  }

  public RefreshAction(TreeController owner) {
    // The action's displayed name is the message looked up for the second key.
    super(Messages.lookup(strings[1]));
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    if (!Flags.skipChecks)
      if (!assertionsDisabled
          && (TreeController.indexOf(owner) < 0 || TreeController.indexOf(owner) >= TreeController.rows(owner).size())) {
        // Thrown when the index is negative or not below the row count, for example index 3 with
        // three rows.
        throw new AssertionError(strings[0]);
      }
    ArrayNode node = TreeController.rows(owner).get(TreeController.indexOf(owner));
    TreeUtils.update(node.getContent().getKey(), node.getContent().getValue(false));
    // The position is turned into two values, coordinate 0 and coordinate 1, which are passed as
    // the pair to update.
    TreeUtils.update(TreeController.coordinate(owner, node.getPosition(), 0), TreeController.coordinate(owner, node.getPosition(), 1));
    if (Flags.skipChecks || TreeController.keyOf(owner) != null)
      owner.refresh();
  }

}
