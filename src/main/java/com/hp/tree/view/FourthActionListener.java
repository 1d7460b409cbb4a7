/*
 * Calls onFourthAction on whatever ActionController.controllerOf returns for the held controller;
 * the event's details are ignored.
 */
package com.hp.tree.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FourthActionListener implements ActionListener {
	final ActionController actions;

	FourthActionListener(ActionController actions) {
		this.actions = actions;
	}

	public void actionPerformed(ActionEvent e) {
		ActionController.controllerOf(actions).onFourthAction();
	}
};
