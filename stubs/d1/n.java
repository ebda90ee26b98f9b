// Stand-in for Navigation's NavDeepLinkBuilder: an intent that restarts this activity with a
// back stack of the given destinations.
package d1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class n {
    /** The intent. */
    public final Intent b;
    /** The graph the destinations come from. */
    public final q_2 c;
    /** The destinations, first at the bottom. */
    public final List<a_2> d = new ArrayList<>();
    private final Activity activity;

    public static final class a_2 {
        public final int a;
        public final Bundle b;

        public a_2(int destinationId, Bundle args) {
            a = destinationId;
            b = args;
        }
    }

    public n(h_2 controller) {
        activity = controller.b;
        c = controller.i();
        b = new Intent(activity, activity.getClass());
        b.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /** Checks that every destination is in the graph. */
    public void c() {
        for (a_2 entry : d) {
            if (c.find(entry.a) == null) {
                throw new IllegalArgumentException("Navigation destination " + entry.a + " cannot be found in the navigation graph " + c.r);
            }
        }
    }

    /** Puts the destination ids and their arguments into the intent. */
    public n a() {
        int[] ids = new int[d.size()];
        ArrayList<Bundle> args = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            ids[i] = d.get(i).a;
            args.add(d.get(i).b);
        }
        b.putExtra("android-support-nav:controller:deepLinkIds", ids);
        b.putParcelableArrayListExtra("android-support-nav:controller:deepLinkArgs", args);
        return this;
    }

    /** Starts the intent. */
    public void h() {
        activity.startActivity(b);
    }
}
