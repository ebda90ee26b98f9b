// Stand-in for Kotlin's null-check intrinsics, plus navigation's destination-matching rule.
package q3;

import java.util.Set;

import d1.p_2;

public final class c_2 {
    /** Checks a non-null parameter. */
    public static void i(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    /** Checks a non-null expression value. */
    public static void h(Object value, String expression) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }

    public static void e(Object value) {
        if (value == null) throw new NullPointerException();
    }

    /** True when the destination or one of the graphs holding it has one of the ids. */
    public static boolean u(p_2 destination, Set<Integer> ids) {
        for (p_2 d = destination; d != null; d = d.l) {
            if (ids.contains(d.r)) return true;
        }
        return false;
    }
}
