package com.hp.tree.view;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;

import com.hp.helpviewer.ui.TreeController;

/**
 * The tool bar of the navigation tree: one button for each of the
 * controller's eight actions, then the component it is given.
 */
class ActionController extends JToolBar {

	private final TreeController controller;

	ActionController(TreeController controller, JComponent story) {
		this.controller = controller;
		setFloatable(false);
		add(button(0, new FirstActionListener(this)));
		add(button(1, new SecondActionListener(this)));
		add(button(2, new ThirdActionListener(this)));
		add(button(3, new FourthActionListener(this)));
		add(button(4, new FifthActionListener(this)));
		add(button(5, new SixthActionListener(this)));
		add(button(6, new SeventhActionListener(this)));
		add(button(7, new EighthActionListener(this)));
		if (story != null) {
			addSeparator();
			add(story);
		}
	}

	private static JButton button(int action, ActionListener listener) {
		JButton button = new JButton(TreeController.ACTION_NAMES[action]);
		button.addActionListener(listener);
		button.setFocusable(false);
		return button;
	}

	static TreeController controllerOf(ActionController actions) {
		return actions.controller;
	}
}
