/*
 * Runnable that replaces the BasePanel's text area contents with its model's toString output.
 */
package com.hp.app.editor.tables;

class StatusTextTask implements Runnable
{
  final StatusUpdateListener listener; 

  StatusTextTask(StatusUpdateListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void run() 
  {
    listener.owner.textArea.setText(listener.owner.model.toString());
  }
}
