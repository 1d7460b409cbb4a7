/*
 * Summary counterpart of the detail table pane. It reads owner.summaryRows on every call, giving
 * column 0 as cell text and column 1 as tooltip. It calls toString, so the Object values render as
 * text. Corner component, title and data model come from the summary accessors.
 */
package com.hp.b.a.a.a.actions;

import com.hp.helpviewer.desktop.support.PayloadHolder;
import com.hp.ui.TableScrollPane;

import java.awt.Component;

class SummaryTableModel extends TableScrollPane {

	final SampleDetailPanel owner;

	SummaryTableModel(SampleDetailPanel samplePanel) {
		owner = samplePanel;
	}

	@Override
	public String getCellText(int row, int col) {
		return owner.summaryRows[row][0].toString();
	}

	@Override
	public String getCellTooltip(int row, int col) {
		return owner.summaryRows[row][1].toString();
	}

	@Override
	public Component getCornerComponent() {
		return SampleDetailPanel.getSummaryComponent(owner);
	}

	@Override
	public String getHeaderTitle() {
		return SampleDetailPanel.getSummaryTitle(owner);
	}

	@Override
	public PayloadHolder getDataModel() {
		return SampleDetailPanel.getSummaryInfo(owner);
	}

}
