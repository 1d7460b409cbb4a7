package com.hp.helpviewer.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

/** Finds the parts of the program's windows that the window tests drive. */
public final class Find {
    private Find() {
    }

    /** The first component of the type under the container (menus included) that passes the test, or null. */
    static <T extends Component> T in(Container container, Class<T> type, Predicate<T> test) {
        Component[] children = container instanceof JMenu ? ((JMenu) container).getMenuComponents()
                : container.getComponents();
        for (Component child : children) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = in((Container) child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits up to ten seconds for a window of the type to show. */
    static <T extends Window> T showing(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }

    /** Waits for the window to be in front at its centre: the mouse, moved there, is over it and no other window. */
    public static void inFront(Window window) throws Exception {
        Rectangle bounds = call(window::getBounds);
        new Robot().mouseMove(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
        waitFor(() -> call(() -> window.getMousePosition() != null));
    }

    /** What the task returns, run on the event thread; its exception is thrown here. */
    public static <T> T call(Callable<T> task) throws Exception {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = task.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null)
            throw failure[0];
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /** Waits up to twenty seconds for a value that is neither null nor false. */
    public static <T> T waitFor(Callable<T> probe) throws Exception {
        for (int i = 0; i < 200; i++) {
            T value = probe.call();
            if (value != null && !Boolean.FALSE.equals(value))
                return value;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
