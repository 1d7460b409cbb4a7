package com.hp.ui;

class LookupRow
  extends RequestTable
{
  LookupRow (com.hp.ui.ItemComboModel model)
  {
    owner = model;
  }

  @Override
  public String getCellText (final int row, final int col)
  {
    if (col <= 1)
    {
      return com.hp.ui.ItemComboModel.getFirstRows (owner)[row + 1][0]
          .toString ();
    }
    else
    {
      return com.hp.ui.ItemComboModel.getFirstRows (owner)[row + 1][2]
          .toString ();
    }
  }

  @Override
  public String getCellTooltip (final int row, final int col)
  {
    if (col <= 1)
    {
      return com.hp.ui.ItemComboModel.getFirstRows (owner)[row + 1][1]
          .toString ();
    }
    else
    {
      return com.hp.ui.ItemComboModel.getFirstRows (owner)[row + 1][3]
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
    return owner.getTitle ();
  }

  @Override
  public com.hp.helpviewer.desktop.support.PayloadHolder getDataModel ()
  {
    return owner.getPayload ();
  }

  final com.hp.ui.ItemComboModel owner;
}
