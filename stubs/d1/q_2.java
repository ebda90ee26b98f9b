// Stand-in for Navigation's NavGraph: destinations and the start destination.
package d1;

import java.util.ArrayList;
import java.util.List;

public class q_2 extends p_2 {
    /** Start destination id. */
    public int v;
    public final List<p_2> nodes = new ArrayList<>();

    public static final b_2 y = new b_2();

    public static final class b_2 {
        /** The start destination, descending into nested graphs. */
        public p_2 a(q_2 graph) {
            p_2 destination = graph;
            while (destination instanceof q_2) {
                q_2 nested = (q_2) destination;
                destination = nested.find(nested.v);
            }
            return destination;
        }
    }

    /** The destination with this id, here or in a nested graph, or null. */
    public p_2 find(int id) {
        if (r == id) return this;
        for (p_2 node : nodes) {
            if (node.r == id) return node;
            if (node instanceof q_2) {
                p_2 found = ((q_2) node).find(id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Matches a deep-link request; this graph's destinations declare no deep links. */
    public p_2.a_2 m(o_2 request) {
        return null;
    }
}
