/*
 * Panel that draws its chart's label turned a quarter turn counter-clockwise, by painting into an
 * offscreen image the size of the panel and copying that image onto the screen.
 */
package com.hp.b.a.a.a.grid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

class RotatedLabel extends JPanel {
	private Graphics2D bufferGraphics;
	private BufferedImage buffer;
	private int bufferWidth;
	private int bufferHeight;
	final ChartBase owner;

	RotatedLabel(ChartBase chart) {
		this.owner = chart;
	}

	private void createBuffer() {
		this.buffer = (BufferedImage)this.createImage(this.bufferWidth, this.bufferHeight);
		this.bufferGraphics = this.buffer.createGraphics();
	}

	@Override
	public void paint(Graphics graphics) {
		boolean trace = AbstractConfigPanel.traceEnabled;
		super.paint(graphics);
		Dimension size = this.getSize();
		if (!trace) {
			// With the trace flag off, the image is rebuilt only when the panel size changes.
			if (size.width != this.bufferWidth || size.height != this.bufferHeight) {
				this.bufferWidth = size.width;
				this.bufferHeight = size.height;
				this.createBuffer();
			}
		} else {
			this.createBuffer();
		}

		this.bufferGraphics.setBackground(Color.WHITE);
		// Clearing to white removes the text of the previous paint.
		this.bufferGraphics.clearRect(0, 0, this.bufferWidth, this.bufferHeight);
		AffineTransform rotation = new AffineTransform();
		rotation.setToRotation(Math.toRadians(-90.0D));
		this.bufferGraphics.setTransform(rotation);
		this.bufferGraphics.setColor(Color.BLACK);
		// falls back to the smaller font when the label is longer than the panel is high
		Font font = AbstractConfigPanel.plainFont;
		int textWidth = graphics.getFontMetrics(font).stringWidth(ChartBase.labelOf(this.owner));
		int divisor = this.bufferHeight;
		if (!trace) {
			if (textWidth > divisor) {
				font = AbstractConfigPanel.smallFont;
			}

			textWidth = graphics.getFontMetrics(font).stringWidth(ChartBase.labelOf(this.owner));
			divisor = 2;
		}

		int offset = textWidth / divisor;
		this.bufferGraphics.setFont(font);
		// After the -90 degree rotation, x = -(height/2 + width/2) starts the text below the
		// middle and it reads upward: height 200 and text 80 wide give x = -140, so it spans rows
		// 140 to 60, centred; y = 20 becomes the distance from the left edge.
		this.bufferGraphics.drawString(ChartBase.labelOf(this.owner), -(this.bufferHeight / 2 + offset), 20);
		graphics.drawImage(this.buffer, 0, 0, this);
	}
}
