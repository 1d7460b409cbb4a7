// An example host for the KeywordNavigator plug-in, doing the part that Oracle Help for Java plays
// (not served by any registry): it creates the navigator, hands it a view of keywords, shows it in
// a window and prints the topic of each NavigatorEvent.
// Run: mvn -q exec:java -Dexec.mainClass=oracle.help.KeywordNavigatorExample
package oracle.help;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import oracle.help.common.Topic;
import oracle.help.common.View;
import oracle.help.navigator.NavigatorEvent;
import oracle.help.navigator.keywordNavigator.KeywordNavigator;

public class KeywordNavigatorExample {
    public static void main(String[] args) {
        View view = new View(KeywordNavigator.class.getName(), "Example");
        Topic gcLogs = new Topic("gc-logs", "Reading GC logs");
        view.addKeyword("garbage collection", gcLogs);
        view.addKeyword("GC log", gcLogs);
        view.addKeyword("heap dump", new Topic("heap-dumps", "Heap dumps"));
        view.addKeyword("session", new Topic("sessions", "Live sessions"));

        SwingUtilities.invokeLater(() -> {
            KeywordNavigator navigator = new KeywordNavigator();
            navigator.addView(view);
            navigator.addNavigatorListener(event -> System.out.println(
                    (event.getID() == NavigatorEvent.TOPIC_ACTIVATED ? "open: " : "selected: ") + event.getTopic()));
            JFrame frame = new JFrame(navigator.getDefaultLabel());
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.getContentPane().add(navigator);
            frame.pack();
            frame.setVisible(true);
        });
    }
}
