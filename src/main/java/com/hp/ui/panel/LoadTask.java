/*
 * Runnable that calls refresh on the SelectionPanel it was given, each time it runs.
 */
package com.hp.ui.panel;

class LoadTask implements Runnable {
	
	final SelectionPanel job;

  LoadTask(SelectionPanel job) {
    this.job = job;
  }

  public void run() {
  	job.refresh();
  }

}
