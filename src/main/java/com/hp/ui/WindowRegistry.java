package com.hp.ui;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

import com.hp.helpviewer.ui.ManagedFrame;
import com.hp.helpviewer.ui.WindowManager;

/**
 * Keeps the document summaries that are open, each in a window of its own.
 * The documents of the other open summaries are the related documents of a
 * summary: the user may open them together with its own.
 */
public final class WindowRegistry {
    private static final Map<MainWindow, Document> documents = new LinkedHashMap<>();
    private static final Map<MainWindow, JFrame> frames = new LinkedHashMap<>();

    private WindowRegistry() {
    }

    /** Opens the summary of a document in a window, or brings its open window to the front. */
    public static synchronized MainWindow open(Document document) {
        for (Map.Entry<MainWindow, Document> open : documents.entrySet()) {
            if (open.getValue() == document) {
                frames.get(open.getKey()).toFront();
                return open.getKey();
            }
        }
        ManagedFrame frame = new ManagedFrame(document + document.getSettings().getTitleSuffix());
        MainWindow summary = new MainWindow(frame, document, true);
        JButton openButton = new JButton("Open together");
        openButton.addActionListener(e -> summary.openSelectedItems());
        summary.setRefreshButton(openButton);

        JPanel content = new JPanel(new BorderLayout());
        content.add(summary.createChartPanel(document.toString()), BorderLayout.CENTER);
        content.add(summary.createTablePanel(), BorderLayout.SOUTH);
        JButton printButton = new JButton("Print");
        printButton.addActionListener(e -> PagePrinter.printComponent(content));
        JToolBar toolBar = new JToolBar();
        toolBar.add(openButton);
        toolBar.add(printButton);

        frame.getContentPane().add(toolBar, BorderLayout.NORTH);
        frame.getContentPane().add(content, BorderLayout.CENTER);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                WindowManager.unregister(frame);
                summary.dispose();
            }
        });
        documents.put(summary, document);
        frames.put(summary, frame);
        WindowManager.register(frame, document);
        refreshOthers(summary);
        frame.pack();
        frame.setVisible(true);
        return summary;
    }

    public static synchronized void remove(MainWindow window) {
        documents.remove(window);
        frames.remove(window);
        refreshOthers(window);
    }

    /** The documents of the other open summaries. */
    public static synchronized Vector getRelated(Document document) {
        Vector related = new Vector();
        for (Document open : documents.values()) {
            if (open != document) {
                related.add(open);
            }
        }
        return related;
    }

    // the related documents of the other summaries have changed
    private static void refreshOthers(MainWindow changed) {
        for (MainWindow window : new ArrayList<>(documents.keySet())) {
            if (window != changed) {
                window.execute();
            }
        }
    }
}
