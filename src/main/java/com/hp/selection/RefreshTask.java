/*
 * Runnable that reapplies the ColumnHost's current columns by passing them back to its setColumns
 * method.
 */
package com.hp.selection;

class RefreshTask implements Runnable
  {
    final ColumnHost owner;

    RefreshTask(ColumnHost owner)
      {
        this.owner = owner;
      }

    @Override
    public void run()
      {
        owner.setColumns(ColumnHost.getColumns(owner));
      }
  }
