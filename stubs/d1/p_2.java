// Stand-in for Navigation's NavDestination: one screen of the graph.
package d1;

import android.os.Bundle;

public class p_2 {
    /** Id. */
    public int r;
    /** The graph holding it. */
    public q_2 l;
    public CharSequence label;
    /** The fragment class shown for it. */
    public String className;

    /** A destination matched by a deep link, with the link's arguments. */
    public static final class a_2 {
        public final p_2 b;
        public final Bundle l;

        public a_2(p_2 destination, Bundle args) {
            b = destination;
            l = args;
        }
    }

    /** The arguments with this destination's defaults added; it declares none. */
    public Bundle g(Bundle args) {
        return args == null ? new Bundle() : new Bundle(args);
    }
}
