/*
 * For one record, tracks which sampler from the factory is selected and which is active, the
 * selection context built from them, and the chosen index. It notifies listeners through a
 * ControllerHandler when these change. SamplerActions made by createAction drive it through the
 * package-level static accessors. Those accessors set the active sampler first, because select and
 * clearSelection both build the context from it. getResult builds a Ruler from the active sampler
 * and the context, and clear drops the record and the context.
 */
package com.hp.sampling.tree;

import com.hp.jmeter.chart.SamplerFactory;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.graph.Context;
import com.hp.jmeter.graph.TreeRootView;
import com.hp.jmeter.timeline.NodeRenderer;
import com.hp.collections.Messages;
import com.hp.b.a.a.a.grid.Ruler;

import javax.swing.AbstractAction;

public class SamplerController implements Controller {
  private RecordParser record;
  private int pendingIndex;
  private NodeRenderer[] samplers;
  private NodeRenderer selectedSampler;
  private Context context;
  private NodeRenderer activeSampler;
  private int selectedIndex;
  private ControllerHandler handler;

  // accessors used by SamplerAction
  static NodeRenderer updateSelectedSampler(SamplerController controller, NodeRenderer node) {
    return controller.selectedSampler = node;
  }

  static void updateActiveSampler(SamplerController controller, NodeRenderer node) {
    controller.setActiveSampler(node);
  }

  static int pendingIndexOf(SamplerController controller) {
    return controller.pendingIndex;
  }

  static ControllerHandler handlerOf(SamplerController controller) {
    return controller.handler;
  }

  static private final char[] KEY = new char[] {
    'r','Z','[','\017','4'};
  static private final String[] messages = new String[] {
    decode(""),
    decode(""),
  };

  // reverses the XOR applied to the stored strings
  static private String decode(String str) {
    char[] chars = str.toCharArray();
    for (int i = 0; i < chars.length; i++)
      chars[i] = (char)(chars[i] ^ KEY[i % KEY.length]);
    return new String(chars).intern();
  }

  public SamplerController (RecordParser record) {
    super();
    // -1 marks "no index" for both pendingIndex and selectedIndex, and getIndex relies on this.
    this.pendingIndex = -1;
    this.selectedIndex = -1;
    this.record = record;
    this.context = new TreeRootView(record);
    this.samplers = SamplerFactory.getSamplers();
    // The factory must return at least one sampler. activeSampler stays null until an action runs,
    // so until then getResult returns null, and select and clearSelection would dereference null.
    this.selectedSampler = this.samplers[0];
    this.handler = new ControllerHandler();
    if (ResultPair.state != 0)
      Messages.toggled = !Messages.toggled;
  }

  public Ruler getResult () {
    Ruler result = (this.activeSampler == null ? null : this.activeSampler.build(this.context, null));
    return result;
  }

  public void setPendingIndex (int index) {
    this.pendingIndex = index;
  }

  public int getIndex () {
    // Example: with pendingIndex 3 and no selection this returns 3; after select(1) it returns 1;
    // after clearSelection it returns 3 again.
    int i = this.selectedIndex == -1 ? this.pendingIndex : this.selectedIndex;
    return i;
  }

  @Override
  public void select (int index) {
    this.context = this.activeSampler.contextOf(this.record, index);
    // This check runs only when assertions are enabled; otherwise a null context is stored without
    // error.
    assert this.context != null : messages[0];
    this.selectedIndex = index;
    this.handler.fireIndexChanged(this.selectedIndex);
  }

  public void clearSelection () {
    this.context = this.activeSampler.contextOf(this.record);
    assert this.context != null : messages[0];
    this.selectedIndex = -1;
    this.handler.fireSamplerChanged(this.selectedSampler);
    // Listeners receive the pending index, which is the value getIndex reports once selectedIndex
    // is back at -1.
    this.handler.fireIndexChanged(this.pendingIndex);
  }

  public int getSamplerCount () {
    return this.samplers.length;
  }

  public String getSamplerName (int index) {
    return this.samplers[index].getName();
  }

  public boolean isEnabled (int index) {
    // The index must lie in 0..getSamplerCount()-1, as in getSamplerName.
    return this.samplers[index].accepts(this.record);
  }

  public NodeRenderer getSelectedSampler () {
    return this.selectedSampler;
  }

  public AbstractAction createAction (int index) {
    // Each call creates a new action bound to this controller and to the sampler at that index.
    return new SamplerAction(this, this.samplers[index]);
  }

  private void setActiveSampler (NodeRenderer sampler) {
    this.activeSampler = sampler;
  }

  public String describe () {
    // Gives an empty string when no sampler is selected; otherwise it also needs a non-null
    // context, which clear takes away.
    String str = (this.selectedSampler != null) ? (Messages.formatKeyed(messages[1], new Object[] {this.selectedSampler.getName(),this.getSelectionModel().describe(false)})) : ("");
    return str;
  }

  public Context getSelectionModel () {
    return this.context;
  }

  public void addListener (ActionListener2 listener) {
    this.handler.addListener(listener);
  }

  public void removeListener (ActionListener2 listener) {
    this.handler.removeListener(listener);
  }

  public void clear () {
    // After this, getSelectionModel returns null, and select or clearSelection pass a null record
    // to the active sampler.
    this.record = null;
    this.context = null;
  }


}
