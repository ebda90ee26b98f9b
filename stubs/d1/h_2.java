// Stand-in for Navigation's NavController: loads the graph from an XML resource, keeps the back
// stack, shows the current destination's fragment in the host and tells listeners of changes.
package d1;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Xml;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import pl.evnelor.stacjameteommz.R;

public class h_2 {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /** The activity. */
    public Activity b;
    /** The graph. */
    public q_2 c_4;
    /** Whether the activity's intent held a deep link that was followed. */
    public boolean f;

    private final ViewGroup host;
    private final Deque<p_2> backStack = new ArrayDeque<>();
    private final List<b_2> listeners = new ArrayList<>();
    private Fragment shown;

    /** Told of each change of the current destination. */
    public interface b_2 {
        void a(h_2 controller, p_2 destination, Bundle args);
    }

    public h_2(Activity activity, ViewGroup host, int graphRes) {
        this.b = activity;
        this.host = host;
        this.c_4 = parse(activity.getResources(), graphRes);
        activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle state) {}

            /** The shown fragment's view goes with the activity. */
            public void onActivityDestroyed(Activity a) {
                if (shown != null) shown.detach(host);
                shown = null;
            }
        });
        int[] deepLinkIds = activity.getIntent() == null ? null
                : activity.getIntent().getIntArrayExtra("android-support-nav:controller:deepLinkIds");
        if (deepLinkIds != null) {
            for (int id : deepLinkIds) l(id, null);
            f = true;
        } else {
            l(c_4.v, null);
        }
    }

    private static q_2 parse(Resources resources, int graphRes) {
        q_2 graph = new q_2();
        try (XmlResourceParser parser = resources.getXml(graphRes)) {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("navigation".equals(parser.getName())) {
                    graph.r = parser.getAttributeResourceValue(ANDROID, "id", 0);
                    TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.NavGraph);
                    graph.v = array.getResourceId(R.styleable.NavGraph_startDestination, 0);
                    array.recycle();
                } else {
                    p_2 destination = new p_2();
                    destination.r = parser.getAttributeResourceValue(ANDROID, "id", 0);
                    destination.className = parser.getAttributeValue(ANDROID, "name");
                    int label = parser.getAttributeResourceValue(ANDROID, "label", 0);
                    destination.label = label != 0 ? resources.getText(label) : parser.getAttributeValue(ANDROID, "label");
                    destination.l = graph;
                    graph.nodes.add(destination);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read the navigation graph " + graphRes, e);
        }
        return graph;
    }

    /** The current destination, or null. */
    public p_2 g() {
        return backStack.peekLast();
    }

    /** How many destinations the back stack holds. */
    public int h() {
        return backStack.size();
    }

    /** The graph. */
    public q_2 i() {
        return c_4;
    }

    /** The destination with this id in the graph, or null. */
    public p_2 e(q_2 graph, int id) {
        return graph.find(id);
    }

    /** Goes to the destination with this id, on top of the back stack. */
    public void l(int id, Bundle args) {
        p_2 destination = c_4.find(id);
        if (destination == null) {
            throw new IllegalArgumentException("Navigation destination " + b.getResources().getResourceName(id)
                    + " is unknown to this NavController");
        }
        backStack.addLast(destination);
        show(destination, args);
    }

    /** Leaves the current destination for the one under it; false when there is none. */
    public boolean n() {
        if (backStack.size() < 2) return false;
        backStack.removeLast();
        show(backStack.peekLast(), null);
        return true;
    }

    /** Adds a listener and tells it the current destination at once. */
    public void b(b_2 listener) {
        listeners.add(listener);
        if (g() != null) listener.a(this, g(), null);
    }

    private void show(p_2 destination, Bundle args) {
        if (shown != null) shown.detach(host);
        try {
            shown = (Fragment) Class.forName(destination.className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + destination.className, e);
        }
        shown.attach(b, host);
        for (b_2 listener : new ArrayList<>(listeners)) listener.a(this, destination, args);
    }
}
