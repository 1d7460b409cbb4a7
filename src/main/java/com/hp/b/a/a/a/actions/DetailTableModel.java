/*
 * Table pane over the owner panel's detailRows. Each call reads the owner's current array, so the
 * pane reflects whatever showSample last stored. Corner component, header title and data model
 * come from the detail accessors on SampleDetailPanel.
 */
package com.hp.b.a.a.a.actions;

import com.hp.helpviewer.desktop.support.PayloadHolder;
import com.hp.ui.TableScrollPane;

import java.awt.Component;

class DetailTableModel extends TableScrollPane
{
  final SampleDetailPanel owner;

  DetailTableModel(SampleDetailPanel samplePanel)
  {
    this.owner = samplePanel;
  }

  @Override
  public String getCellText(int row, int col) {
    // Returns column 0 of the row for any col, with column 1 used as the tooltip. Throws
    // NullPointerException if called before showSample has filled detailRows.
    return this.owner.detailRows[row][0].toString();
  }

  @Override
  public String getCellTooltip(int row, int col) {
    return this.owner.detailRows[row][1].toString();
  }

  @Override
  public Component getCornerComponent() {
    return SampleDetailPanel.getDetailComponent(this.owner);
  }

  @Override
  public String getHeaderTitle() {
    return SampleDetailPanel.getDetailTitle(this.owner);
  }

  @Override
  public PayloadHolder getDataModel() {
    return SampleDetailPanel.getDetailInfo(this.owner);
  }
}
