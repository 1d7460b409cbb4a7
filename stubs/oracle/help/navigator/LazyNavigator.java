// Stands in for Oracle Help for Java's oracle.help.navigator.LazyNavigator (not served by any
// registry): a navigator panel that builds itself when it is first shown, from the views the
// host gave it; views given later go to it one by one.
package oracle.help.navigator;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import oracle.help.common.View;

public abstract class LazyNavigator extends JPanel {
    private final List<View> views = new ArrayList<>();
    private final List<NavigatorListener> listeners = new ArrayList<>();
    private boolean initialized;

    public void addView(View view) {
        views.add(view);
        if (initialized) {
            addViewNow(view);
        }
    }

    public void removeView(View view) {
        views.remove(view);
        if (initialized) {
            removeViewNow(view);
        }
    }

    public void addNavigatorListener(NavigatorListener listener) {
        listeners.add(listener);
    }

    @Override
    public void addNotify() {
        if (!initialized) {
            initialized = true;
            doInitializationNow();
        }
        super.addNotify();
    }

    protected View[] getInitialViewsArray() {
        return views.toArray(new View[0]);
    }

    protected void fireNavigatorEvent(NavigatorEvent event) {
        for (NavigatorListener listener : new ArrayList<>(listeners)) {
            listener.navigatorEventOccurred(event);
        }
    }

    protected abstract void addViewNow(View view);

    protected abstract void removeViewNow(View view);

    protected abstract void doInitializationNow();
}
