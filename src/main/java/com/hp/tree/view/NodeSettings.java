/*
 * Mutable bean holding a tree node's name, index, visibility, tooltip, size and icon name. It also
 * carries one static flag that the tree mouse and selection handlers read.
 */
package com.hp.tree.view;

/**
 * Holds Setting details of Node
 * 
 *
 */
public class NodeSettings {

	private String name;

	private int index;

	private boolean visible;

	private String tooltip;

	private int width;

	private int height;

	private String iconName;

	/**
	 * Static, so a single JVM-wide value. When false, TreeMouseHandler and TreeSelectionHandler
	 * return on a null path and unwrap it with getLastPathComponent; when true they skip both
	 * steps.
	 */
	public static boolean enabled;

	public NodeSettings() {

	}

	/**
	 * Leaves visible false, width and height 0, and tooltip and iconName null until their setters
	 * run.
	 */
	public NodeSettings(String name, int index) {
		this.name = name;
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}
}
