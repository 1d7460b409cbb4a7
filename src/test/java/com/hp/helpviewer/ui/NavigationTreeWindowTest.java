package com.hp.helpviewer.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfEnvironmentVariable;
import org.junit.jupiter.api.io.TempDir;

import com.hp.helpviewer.desktop.support.PayloadHolder;

/** Needs a display: run under xvfb-run. */
@EnabledIfEnvironmentVariable(named = "DISPLAY", matches = ".+")
class NavigationTreeWindowTest {
    @Test
    void openedFilesAreListedShownAndMovedByTheToolBar(@TempDir File dir) throws Exception {
        File first = new File(dir, "first.txt");
        File second = new File(dir, "second.txt");
        Files.writeString(first.toPath(), "one\n");
        Files.writeString(second.toPath(), "two\n");

        SwingUtilities.invokeAndWait(() -> {
            MainFrame frame = MainFrame.getInstance();
            frame.display();
            frame.openFiles(List.of(first, second));
            JTree tree = Find.in(frame, JTree.class, t -> true);
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            int count = root.getChildCount();
            DefaultMutableTreeNode a = (DefaultMutableTreeNode) root.getChildAt(count - 2);
            DefaultMutableTreeNode b = (DefaultMutableTreeNode) root.getChildAt(count - 1);
            assertEquals("first.txt", a.toString());
            assertSame(b, ((PayloadHolder) b.getUserObject()).getValue());
            // the last one opened is selected and shown
            assertEquals(second.toURI().toString(), MainFrame.getPageHistory().getCurrent());

            press(frame, "Indent");
            assertSame(a, b.getParent());
            press(frame, "Outdent");
            assertSame(root, b.getParent());
            assertEquals(count - 1, root.getIndex(b));
            press(frame, "Up");
            assertEquals(count - 2, root.getIndex(b));

            tree.setSelectionPath(new TreePath(a.getPath()));
            assertEquals(first.toURI().toString(), MainFrame.getPageHistory().getCurrent());
            press(frame, "Remove");
            assertEquals(count - 1, root.getChildCount());
            assertNull(((PayloadHolder) a.getUserObject()).getValue());
        });
    }

    private static void press(MainFrame frame, String action) {
        Find.in(frame, JButton.class, b -> action.equals(b.getText())).doClick();
    }
}
