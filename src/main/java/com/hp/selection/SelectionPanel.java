/*
 * Selection panel that builds its controls once, uses a DefaultModel, shows its component as an
 * empty label, and refreshes when run as a Task.
 */
package com.hp.selection;

import com.hp.collections.Task;
import com.hp.ui.views.model.Model;
import com.hp.model.core.ValueList;
import com.hp.ui.views.model.defaults.DefaultModel;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class SelectionPanel
  extends BaseSelectionPanel
  implements Task
{
  public SelectionPanel(String id, ValueList model, String mode, String message)
    {
      super(id, model, mode, message);
    }

  @Override
  protected Model createModel()
    {
      return new DefaultModel();
    }

  @Override
  public JComponent createComponent(Font font)
    {
      // The superclass component must be a JLabel or this cast throws ClassCastException; its text
      // is then cleared.
      JLabel tp = (JLabel)super.createComponent(font);
      tp.setText("");
      return tp;
    }

  @Override
  protected void buildControls()
    {
      // Guard so repeated calls do not add a second set of controls.
      if (this.controls.isEmpty())
        {
          IconToggleAction toggle = new IconToggleAction(this.context);
          this.controls.add(toggle);
          this.primaryGroup.add(toggle);

          ReloadAction reload = new ReloadAction(this.context);
          this.controls.add(reload);
          this.secondaryGroup.add(reload);

          ModeToggleAction modeToggle;
          // Level picks the mode: 63 or above gives SYSCALL_MODE, while for example 62 gives
          // GLANCE_MODE.
          if (this.config.getLevel() >= 63)
            modeToggle = new ModeToggleAction(this, this.config, Mode.SYSCALL_MODE, false);
          else
            modeToggle = new ModeToggleAction(this, this.config, Mode.GLANCE_MODE, false);

          this.controls.add(modeToggle);

          // The mode toggle joins no button group; it is instead attached to this panel.
          modeToggle.attach(this);
        }
    }

  @Override
  public void execute()
    {
      refresh();
    }
}
