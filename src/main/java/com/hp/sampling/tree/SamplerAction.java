/*
 * A Swing action that makes one sampler current in its controller when triggered. It stores the
 * sampler as both selected and active, then picks the selection by sampler type: a SimpleSampler
 * clears the selection, a ControllerSampler selects the controller's pending index, and any other
 * sampler selects index 0. Afterwards the controller's handler announces the sampler change.
 */
package com.hp.sampling.tree;

import com.hp.jmeter.timeline.ControllerSampler;
import com.hp.jmeter.timeline.NodeRenderer;
import com.hp.jmeter.timeline.SimpleSampler;
import com.hp.collections.Messages;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SamplerAction extends AbstractAction {

  private NodeRenderer sampler;
  final SamplerController controller;
  static private final char[] KEY = new char[] {
    'D','3','\024','~','8'};
  static private final String name = decode("");

  // reverses the XOR applied to the stored strings
  static private String decode(String str) {
    char[] chars = str.toCharArray();
    for (int i = 0; i < chars.length; i++)
      chars[i] = (char)(chars[i] ^ KEY[i % KEY.length]);
    return new String(chars).intern();
  }

  SamplerAction (SamplerController controller, NodeRenderer sampler) {
    super(name);
    this.controller = controller;
    this.sampler = sampler;
  }

  @Override
  public void actionPerformed (ActionEvent e) {
    SamplerController.updateSelectedSampler(this.controller, this.sampler);
    // This must run before select or clearSelection, because both build the new context from the
    // active sampler.
    SamplerController.updateActiveSampler(this.controller, this.sampler);
    if (this.sampler instanceof SimpleSampler) {
      this.controller.clearSelection();
    } else 
    if (this.sampler instanceof ControllerSampler) {
      // The pending index starts at -1, so if it was never set this calls select(-1), which leaves
      // selectedIndex at -1.
      this.controller.select(SamplerController.pendingIndexOf(this.controller));
    } else {
      this.controller.select(0);
    }
    // For a SimpleSampler, clearSelection has already fired a sampler change, so listeners receive
    // two.
    SamplerController.handlerOf(this.controller).fireSamplerChanged(this.sampler);
    if (Messages.toggled)
      ResultPair.state++;
  }

}
