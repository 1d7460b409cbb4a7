package com.hp.selection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfEnvironmentVariable;

import com.hp.collections.Environment;
import com.hp.helpviewer.ui.MainFrame;

/** The selection jobs from the main window's Tools menu. Needs a display: run under xvfb-run. */
@EnabledIfEnvironmentVariable(named = "DISPLAY", matches = ".+")
class SelectionJobsWindowTest {
    private static TableSelectDialog openTableSelection() throws Exception {
        SwingUtilities.invokeAndWait(() -> toolsItem("Select tables").doClick());
        return showing(TableSelectDialog.class, w -> true);
    }

    @Test
    void checkedRowsOfTheThreeTablesGoToTheTaskAndDefaultRestoresTheDefault() throws Exception {
        TableSelectDialog dialog = openTableSelection();
        SwingUtilities.invokeAndWait(() -> {
            List<JTable> tables = all(dialog, JTable.class);
            assertEquals(3, tables.size());
            SelectionContext context = find(dialog, SelectionPanel.class, p -> true).context;
            find(dialog, JButton.class, b -> "Default".equals(b.getText())).doClick();
            assertEquals(Arrays.asList("1"), dialog.collectRows());

            // one selection across the tables: checking another clears the default
            tables.get(1).setValueAt(Boolean.TRUE, 3, 1);
            assertEquals(Arrays.asList("39"), dialog.collectRows());

            // the second radio button allows several
            all(dialog, JRadioButton.class).get(1).doClick();
            tables.get(0).setValueAt(Boolean.TRUE, 2, 1);
            tables.get(2).setValueAt(Boolean.TRUE, 0, tables.get(2).getColumnCount() - 1);
            String nif = (String) tables.get(2).getValueAt(0, 0);
            List<Object> expected = Arrays.asList("3", "39", nif);
            assertEquals(expected, dialog.collectRows());
            assertTrue(context.hasPendingSelection());

            find(dialog, JButton.class, b -> "Default".equals(b.getText())).doClick();
            assertEquals(Arrays.asList("1"), dialog.collectRows());

            // a row checked and unchecked again under the second radio button stays unchecked under the first
            all(dialog, JRadioButton.class).get(1).doClick();
            tables.get(0).setValueAt(Boolean.TRUE, 2, 1);
            tables.get(0).setValueAt(Boolean.FALSE, 2, 1);
            all(dialog, JRadioButton.class).get(0).doClick();
            assertEquals(Arrays.asList("1"), dialog.collectRows());

            tables.get(0).setValueAt(Boolean.TRUE, 4, 1);
            find(dialog, JButton.class, b -> "Close".equals(b.getText())).doClick();
            assertFalse(dialog.isShowing());
            context.execute();
            assertEquals(Arrays.asList("5"), context.getSelection());
        });
    }

    @Test
    void theToolbarTogglesItsIconReloadsAndSwitchesMode() throws Exception {
        TableSelectDialog dialog = openTableSelection();
        SelectionPanel[] panel = new SelectionPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = find(dialog, SelectionPanel.class, p -> true);
            AbstractButton toggle = (AbstractButton) panel[0].primaryGroup.getComponent(0);
            Object before = toggle.getIcon();
            toggle.doClick();
            assertNotEquals(before, toggle.getIcon());
            toggle.doClick();
            assertEquals(before, toggle.getIcon());

            JToggleButton mode = find(panel[0], JToggleButton.class, b -> b.getAction() instanceof ModeToggleAction);
            assertEquals("Glance", mode.getText());
            mode.doClick();
            assertEquals("Syscall", mode.getText());
            assertEquals(2, panel[0].config.getMode());
            mode.doClick();
            assertEquals(1, panel[0].config.getMode());

            all(dialog, JTable.class).get(1).setValueAt(Boolean.TRUE, 0, 1);
        });
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> {
            AbstractButton reload = (AbstractButton) panel[0].secondaryGroup.getComponent(0);
            assertTrue(reload.isEnabled());
            reload.doClick();
            assertEquals(Arrays.asList("36"), panel[0].context.getSelection());
            assertFalse(panel[0].context.hasPendingSelection());
            dialog.setVisible(false);
        });
    }

    @Test
    void aPickedColourIsStoredWhereTheViewsReadIt() throws Exception {
        Color before = Environment.getColor("Warning", Color.ORANGE);
        try {
            SwingUtilities.invokeAndWait(() -> toolsItem("Colors").doClick());
            OptionsDialog options = showing(OptionsDialog.class, w -> true);
            JPanel[] swatch = new JPanel[1];
            SwingUtilities.invokeAndWait(() -> {
                ColorSettingsPanel colors = find(options, ColorSettingsPanel.class, p -> true);
                for (int i = 0; i < colors.getComponentCount(); i++) {
                    Component c = colors.getComponent(i);
                    if (c instanceof JLabel && "Warning".equals(((JLabel) c).getText())) {
                        swatch[0] = (JPanel) colors.getComponent(i + 1);
                    }
                }
            });
            Color picked = new Color(10, 20, 30);
            SwingUtilities.invokeLater(() -> swatch[0].dispatchEvent(new MouseEvent(swatch[0],
                    MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
            JDialog chooserDialog = showing(JDialog.class, d -> find(d, JColorChooser.class, c -> true) != null);
            SwingUtilities.invokeAndWait(() -> {
                find(chooserDialog, JColorChooser.class, c -> true).setColor(picked);
                String ok = UIManager.getString("ColorChooser.okText");
                find(chooserDialog, JButton.class, b -> ok.equals(b.getText())).doClick();
            });
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals(picked, Environment.getColor("Warning", Color.ORANGE));
            assertEquals(picked, swatch[0].getBackground());
            SwingUtilities.invokeAndWait(() -> options.dispose());
        } finally {
            Environment.putColor("Warning", before);
        }
    }

    @Test
    void aDefaultSelectionChecksItsRowOnlyInATableThatIsShown() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame();
            Settings settings = new Settings(new Settings.Options(new TreeMap()), "test");
            TableSelectDialog secondaryOnly = new TableSelectDialog(frame, "", SelectionMode.SECONDARY, settings,
                    false, () -> { }, 5);
            assertEquals(new ArrayList<>(), secondaryOnly.collectRows());
            TableSelectDialog thirdOnly = new TableSelectDialog(frame, "", SelectionMode.THIRD, settings,
                    false, () -> { }, 40);
            assertEquals(new ArrayList<>(), thirdOnly.collectRows());
            TableSelectDialog secondaryDefault = new TableSelectDialog(frame, "", SelectionMode.SECONDARY, settings,
                    false, () -> { }, 40);
            assertEquals(List.of("40"), secondaryDefault.collectRows());
            secondaryOnly.closeWindow();
            thirdOnly.closeWindow();
            secondaryDefault.closeWindow();
            frame.dispose();
        });
    }

    private static JMenuItem toolsItem(String text) {
        JMenu tools = null;
        for (int i = 0; i < MainFrame.getInstance().getJMenuBar().getMenuCount(); i++) {
            if ("Tools".equals(MainFrame.getInstance().getJMenuBar().getMenu(i).getText())) {
                tools = MainFrame.getInstance().getJMenuBar().getMenu(i);
            }
        }
        for (Component item : tools.getMenuComponents()) {
            if (text.equals(((JMenuItem) item).getText())) {
                return (JMenuItem) item;
            }
        }
        throw new AssertionError("no Tools > " + text);
    }

    private static <T extends Component> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    private static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test) {
        for (T c : all(container, type)) {
            if (test.test(c)) {
                return c;
            }
        }
        return null;
    }

    private static <T extends Window> T showing(Class<T> type, Predicate<T> test) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing() && test.test(type.cast(window))) {
                    return type.cast(window);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }
}
