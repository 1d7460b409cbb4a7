package com.hp.jmeter.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.collections.Messages;
import com.hp.helpviewer.desktop.support.ActionBus;
import com.hp.helpviewer.desktop.support.PayloadHolder;
import com.hp.helpviewer.ui.MainFrame;
import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.timeline.ProgressReporter;
import com.sun.management.HotSpotDiagnosticMXBean;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.Locale;
import java.util.concurrent.CancellationException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfEnvironmentVariable;
import org.junit.jupiter.api.io.TempDir;

/** Needs a display: run under xvfb-run. */
@EnabledIfEnvironmentVariable(named = "DISPLAY", matches = ".+")
class RecordLoaderWindowTest {
    @Test
    void openedRecordsJoinTheTreeAndShowWhatTheyHold(@TempDir File dir) throws Exception {
        Messages.setLocale(Locale.ROOT);
        File record = new File(getClass().getResource("/records/tomcat.prof").toURI());
        File dump = new File(dir, "self.hprof");
        ManagementFactory.getPlatformMXBean(HotSpotDiagnosticMXBean.class).dumpHeap(dump.getPath(), true);
        SwingUtilities.invokeAndWait(() -> MainFrame.getInstance().display());
        JTree tree = find(MainFrame.getInstance(), JTree.class);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        int before = root.getChildCount();

        ActionBus.openFile(record);
        ActionBus.openFile(dump);
        for (int i = 0; i < 600 && root.getChildCount() < before + 2; i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(() -> {
            for (int i = before; i < before + 2; i++) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
                RecordParser opened = (RecordParser) node.getUserObject();
                tree.setSelectionPath(new TreePath(node.getPath()));
                JLabel status = (JLabel) MainFrame.getStatusBar().getComponent(0);
                assertEquals(((PayloadHolder) opened).describe(), status.getText());
            }
        });
        JLabel status = (JLabel) MainFrame.getStatusBar().getComponent(0);
        assertTrue(status.getText().startsWith("self.hprof: heap dump, "), status.getText());
    }

    @Test
    void cancellingTheProgressDialogStopsTheReading(@TempDir File dir) throws Exception {
        Messages.setLocale(Locale.ROOT);
        File dump = new File(dir, "cancelled.hprof");
        ManagementFactory.getPlatformMXBean(HotSpotDiagnosticMXBean.class).dumpHeap(dump.getPath(), true);
        ProgressReporter progress = new ProgressReporter(MainFrame.getFrame(), dump.getName());
        progress.setMaximum(100);
        progress.setProgress(1);
        Thread.sleep(700);
        progress.setProgress(2);
        JDialog dialog = null;
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()) {
                dialog = (JDialog) window;
            }
        }
        JButton cancel = find(dialog, JButton.class);
        SwingUtilities.invokeAndWait(cancel::doClick);

        assertThrows(CancellationException.class, () -> new RecordLoader(dump, progress).read(1));
    }

    private static <T extends Component> T find(Container container, Class<T> type) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
