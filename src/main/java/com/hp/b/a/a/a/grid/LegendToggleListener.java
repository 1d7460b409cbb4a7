/*
 * Shows or hides plot series from legend checkbox clicks. It finds which of the processor's
 * checkboxes fired the event and sets the renderer's series at that same array index to the
 * checkbox's selected state, so the checkbox order must match the series order.
 */
package com.hp.b.a.a.a.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class LegendToggleListener implements ActionListener
{
    final ExtendedProcessor legend;

    LegendToggleListener(ExtendedProcessor processor)
    {
        legend = processor;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        boolean show = AbstractConfigPanel.traceEnabled;
        Object c = event.getSource();

        if (!show)
        {
            // A source that is not a checkbox cannot match any entry in the array, so the event is
            // dropped before the scan.
            if (c instanceof JCheckBox == false)
            {
                return;
            }
        }

        int i = 0;

        while (i < ExtendedProcessor.getCheckBoxes(legend).length)
        {
            if (!show)
            {
                // The matching checkbox's position is the series index: if the third checkbox is
                // ticked, series 2 is made visible, and the scan stops at that first match.
                if (ExtendedProcessor.getCheckBoxes(legend)[i].equals(c))
                {
                    boolean b = ExtendedProcessor.getCheckBoxes(legend)[i].isSelected() == true ? true: false;

                    ExtendedProcessor.getPlot(legend).getRenderer().setSeriesVisible(i, b);
                    if (!show)
                    {
                        return;
                    }
                }
            }

            i++;

            if (!show)
            {
                continue;
            }
        }
    }
}
