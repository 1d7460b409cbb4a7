/*
 * Mutable holder for a single string, which stays null under the no-argument constructor.
 */
package com.hp.tree.view;

public class TextHolder {

	private String text;

	public TextHolder() {
	}

	public TextHolder(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
