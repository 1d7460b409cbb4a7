/*
 * Runnable that calls process on the RestrictedProcessor it was given, each time it runs.
 */
package com.hp.ui.panel;

class NodeRunner implements Runnable { 
	
	final RestrictedProcessor node;

  NodeRunner(RestrictedProcessor node) {
    this.node = node;
  }

  public void run() {
    node.process();
  }

}
