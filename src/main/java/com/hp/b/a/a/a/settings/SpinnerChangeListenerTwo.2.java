package com.hp.b.a.a.a.settings;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SpinnerChangeListenerTwo
    implements ChangeListener
{

SpinnerChangeListenerTwo(RangePanel rangePanel)
  {
    this.owner = rangePanel;
  }

@Override
public void stateChanged(ChangeEvent event)
  {
    JSpinner spinner = (JSpinner)event.getSource();
    Double value = (Double)spinner.getValue();
    RangePanel.setSavedValue(this.owner, value.doubleValue());
  }

final RangePanel owner;
}
