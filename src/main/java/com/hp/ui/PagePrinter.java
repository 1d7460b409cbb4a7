/*
 * Prints a Swing component on a single page. The static entry point builds an instance holding the
 * component and shows the platform print dialog; the print job then calls back into print(). That
 * method scales the component down to the page width if needed, centres it vertically above a
 * footer line and paints it with double buffering turned off. Print failures are logged through
 * the launcher's logger, using message text from the static string table set up when the class
 * loads.
 */
package com.hp.ui;

import com.hp.cli.Launcher;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.logging.Logger;

import javax.swing.RepaintManager;

public class PagePrinter implements Printable {
	private Component component;

	private static Logger logger;

	private static String[] strings;

	public static void printComponent(Component c) {
		new PagePrinter(c).runPrintJob();
	}

	private PagePrinter(Component c) {
		component = c;
	}

	private void runPrintJob() {
		PrinterJob printJob = PrinterJob.getPrinterJob();
		printJob.setPrintable(this);
		// printDialog returns false when the user cancels, and in that case nothing is printed.
		if (!printJob.printDialog()) {
			return;
		}
		try {
			printJob.print();
		} catch (Exception PrintException) {
			logger.warning(strings[1] + PrintException.toString() + strings[0]);
		}
	}

	@Override
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		// Only page 0 exists. Any later index returns 1 (NO_SUCH_PAGE) so the job stops, and page
		// 0 returns 0 (PAGE_EXISTS) at the end.
		if (pageIndex > 0) {
			pageIndex = 1;
			return pageIndex;
		}

		Graphics2D g2 = (Graphics2D) g;

		int height = g2.getFontMetrics().getHeight();
		int descent = g2.getFontMetrics().getDescent();

		Dimension size = component.getSize();

		double footerY = pf.getImageableHeight() - height;

		double maxWidth = pf.getImageableWidth();
		// The component is only ever shrunk, never enlarged: a 1000-pixel-wide component on a
		// 500-point imageable width gets scale 0.5, while a 300-pixel-wide one keeps 1.0.
		double scale = (size.width > maxWidth) ? maxWidth / size.width : 1.0;

		double scaledHeight = size.height * scale;

		double pageHeight = size.height;
		double pageWidth = size.width * scale;

		g2.translate(pf.getImageableX(), pf.getImageableY());

		String footer = "";
		g2.drawString(footer, 7, (int) (footerY + height - descent));

		// clip and scale to the page for the 0th page, centred in the room above the footer.
		g2.translate(0.0, Math.max(0.0, footerY - scaledHeight) / 2.0);
		g2.translate(0.0, -pageIndex * pageHeight);
		g2.setClip(0, (int) (pageHeight * pageIndex), (int) Math.ceil(pageWidth),
				(int) Math.ceil(pageHeight));

		g2.scale(scale, scale);
		// Double buffering is switched off while painting so the component draws straight into the
		// printer graphics. It is switched back on right after.
		disableBuffering(component);
		component.paint(g2);
		enableBuffering(component);

		// Reset scale, offset and clip.
		g2.scale(1 / scale, 1 / scale);
		g2.translate(0.0, pageIndex * pageHeight);
		g2.translate(0.0, -scaledHeight);
		g2.setClip(0, 0, (int) Math.ceil(pageWidth), (int) Math.ceil(scaledHeight));
		g2.scale(scale, scale);

		pageIndex = 0;
		return pageIndex;
	}

	/**
	 * This acts on the RepaintManager shared by the component's tree, so it affects other
	 * components too until enableBuffering runs.
	 */
	private static void disableBuffering(Component c) {
		RepaintManager.currentManager(c).setDoubleBufferingEnabled(false);
	}

	private static void enableBuffering(Component c) {
		RepaintManager.currentManager(c).setDoubleBufferingEnabled(true);
	}

	// XOR-decodes an obfuscated string constant.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 94;
				break;
			case 1:
				key = 125;
				break;
			case 2:
				key = 2;
				break;
			case 3:
				key = 93;
				break;
			default:
				key = 114;
				break;
			}
			chars[index] ^= key;
		}
		return new String(chars).intern();
	}

	static {
		strings = new String[] { decode(""), decode("") };
		logger = Launcher.getLogger();
	}
}
