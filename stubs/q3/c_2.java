// Stand-in for navigation's destination-matching rule.
package q3;

import java.util.Set;

import d1.p_2;

public final class c_2 {
    /** True when the destination or one of the graphs holding it has one of the ids. */
    public static boolean u(p_2 destination, Set<Integer> ids) {
        for (p_2 d = destination; d != null; d = d.l) {
            if (ids.contains(d.r)) return true;
        }
        return false;
    }
}
