package com.hp.helpviewer.ui;

import java.awt.Dialog;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.HyperlinkEvent;

import com.hp.collections.ResourceLoader;

import oracle.help.common.Topic;
import oracle.help.common.View;
import oracle.help.navigator.NavigatorEvent;
import oracle.help.navigator.NavigatorListener;
import oracle.help.navigator.keywordNavigator.KeywordNavigator;

/**
 * The help window: the keyword navigator over the program's help index, beside
 * the topic pane. The index, {@code help/index.html}, has one section for each
 * window of the program, each headed by an anchor {@code <a name="id">Title</a>};
 * the titles are the navigator's keywords and the ids the topics' names.
 */
class HelpWindow extends ManagedFrame implements NavigatorListener {
    private static final Pattern SECTION = Pattern.compile("<a name=\"([^\"]+)\">([^<]+)</a>");

    private final URL index = ResourceLoader.getResource("help/index.html");
    private final Set<String> topics = new HashSet<>();
    private final JEditorPane topicPane = new JEditorPane();

    HelpWindow() throws IOException {
        super("Help");
        setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        View view = new View(KeywordNavigator.class.getName(), "Help");
        try (InputStream in = index.openStream()) {
            Matcher section = SECTION.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (section.find()) {
                topics.add(section.group(1));
                view.addKeyword(section.group(2), new Topic(section.group(1), section.group(2)));
            }
        }
        KeywordNavigator navigator = new KeywordNavigator();
        navigator.addView(view);
        navigator.addNavigatorListener(this);

        topicPane.setEditable(false);
        topicPane.addHyperlinkListener(e -> {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                show(e.getDescription());
            }
        });
        getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, navigator, new JScrollPane(topicPane)));
        setSize(850, 550);
        WindowManager.register(this, index);
    }

    /** Shows the topic of that name, or the index where there is none. */
    void showTopic(String topic) {
        show(topics.contains(topic) ? "#" + topic : "#index");
        setVisible(true);
        toFront();
    }

    @Override
    public void navigatorEventOccurred(NavigatorEvent event) {
        if (event.getID() == NavigatorEvent.TOPIC_ACTIVATED && event.getTopic() != null) {
            showTopic(event.getTopic().getId());
        }
    }

    /** Shows a place in the index, named relative to it. */
    private void show(String link) {
        try {
            topicPane.setPage(new URL(index, link));
        } catch (IOException e) {
            topicPane.setText(e.toString());
        }
    }
}
