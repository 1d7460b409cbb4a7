/*
 * On each model update, copies the enabled flag of the ToggleComponent's model onto the component
 * itself, keeping the two in step.
 */
package com.hp.selection;

import com.hp.ui.views.model.UpdateListener;

class EnabledUpdater
  implements UpdateListener
{
  final ToggleComponent source;

  EnabledUpdater(ToggleComponent source)
    {
      this.source = source;
    }

  @Override
  public void update()
    {
      this.source.setEnabled(ToggleComponent.getModel(this.source).isEnabled());
    }
}
