/*
 * Shows an ActionTablePanel's rows in a TableScrollPane, reading cell texts and tooltips from
 * ActionTablePanel.getFirstRows and taking the corner component, header title and data model from
 * the owner.
 */
package com.hp.ui;

class LookupRow
  extends TableScrollPane
{
  LookupRow (ActionTablePanel model)
  {
    owner = model;
  }

  @Override
  public String getCellText (final int row, final int col)
  {
    // Rows are shifted by one, so row 0 of getFirstRows is never shown; columns 0 and 1 share
    // element 0, and later columns show element 2.
    if (col <= 1)
    {
      return ActionTablePanel.getFirstRows (owner)[row + 1][0]
          .toString ();
    }
    else
    {
      return ActionTablePanel.getFirstRows (owner)[row + 1][2]
          .toString ();
    }
  }

  @Override
  public String getCellTooltip (final int row, final int col)
  {
    if (col <= 1)
    {
      return ActionTablePanel.getFirstRows (owner)[row + 1][1]
          .toString ();
    }
    else
    {
      return ActionTablePanel.getFirstRows (owner)[row + 1][3]
          .toString ();
    }
  }

  @Override
  public java.awt.Component getCornerComponent ()
  {
    return owner.getComponent ();
  }

  @Override
  public String getHeaderTitle ()
  {
    return owner.getTitle2 ();
  }

  @Override
  public com.hp.helpviewer.desktop.support.PayloadHolder getDataModel ()
  {
    return owner.getSettings ();
  }

  final ActionTablePanel owner;
}
