package com.hp.b.a.a.a.settings;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SpinnerChangeListener
    implements ChangeListener
{

SpinnerChangeListener(RangePanel rangePanel)
  {
    this.owner = rangePanel;
  }

@Override
public void stateChanged(ChangeEvent event)
  {
    JSpinner spinner = (JSpinner)event.getSource();
    Double value = (Double)spinner.getValue();
    RangePanel.setSavedRate(this.owner, value.doubleValue());
  }

final RangePanel owner;
}
