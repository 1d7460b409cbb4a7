/*
 * Lifecycle implementation that calls TabsPanel.refresh on its owner for activate and deactivate
 * alike.
 */
package com.hp.app.editor.tables;

class ForwardingListener implements Lifecycle 
{
  final TabsPanel owner;

  ForwardingListener(TabsPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public void activate() 
  {
    TabsPanel.refresh(owner);
  }

  @Override
  public void deactivate() 
  {
    TabsPanel.refresh(owner);
  }
}
