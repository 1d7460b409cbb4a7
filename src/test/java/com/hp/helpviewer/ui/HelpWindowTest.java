package com.hp.helpviewer.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfEnvironmentVariable;

/** Needs a display: run under xvfb-run. */
@EnabledIfEnvironmentVariable(named = "DISPLAY", matches = ".+")
class HelpWindowTest {
    @Test
    void helpOpensAtTheIndexAndATypedKeywordOpensItsTopic() throws Exception {
        SwingUtilities.invokeAndWait(() -> MainFrame.showTopic(""));
        HelpWindow help = Find.showing(HelpWindow.class);
        SwingUtilities.invokeAndWait(() -> {
            JEditorPane topicPane = Find.in(help, JEditorPane.class, p -> true);
            assertEquals("index", topicPane.getPage().getRef());

            Find.in(help, JTextField.class, f -> true).setText("gc");
            JButton open = Find.in(help, JButton.class, b -> "Open".equals(b.getText()));
            assertTrue(open.isEnabled());
            open.doClick();
            assertEquals("document", topicPane.getPage().getRef());

            MainFrame.showTopic("no such topic");
            assertEquals("index", topicPane.getPage().getRef());
        });
    }
}
