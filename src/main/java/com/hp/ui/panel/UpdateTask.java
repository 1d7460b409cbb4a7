/*
 * Runnable that calls refresh on the ChoicePanel it was given, each time it runs.
 */
package com.hp.ui.panel;

class UpdateTask implements Runnable {
	
	final ChoicePanel model;

  UpdateTask(ChoicePanel model) {
    this.model = model;
  }

  public void run() {
  	model.refresh();
  }
	
}
