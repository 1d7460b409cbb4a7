/*
 * Writes a spinner's new integer into slot index of the TableNavigator's values array, then passes
 * the navigator's root and the whole array to its updater.
 */
package com.hp.app.editor.tables;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SpinnerValueListener implements ChangeListener
{
  final JSpinner spinner;
  final int index;
  final TableNavigator owner;

  SpinnerValueListener(TableNavigator owner,JSpinner spinner,int index)
  {
    this.owner   = owner;
    this.spinner = spinner;
    this.index   = index;
  }

  @Override
  public void stateChanged(ChangeEvent event)
  {
    // The spinner's model must hold Integer values, or this cast throws.
    Integer value = (Integer)spinner.getValue();

    owner.values[index] = value;
    TableNavigator.getUpdater(owner).update(TableNavigator.getRoot(owner),owner.values);
  }
}
