// Stand-in for Navigation UI's AppBarConfiguration: the top-level destinations and the drawer.
package g1;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Set;

public final class b_2 {
    /** Top-level destination ids. */
    public final Set<Integer> a;
    /** The drawer, or null. */
    public final DrawerLayout b;

    public b_2(Set<Integer> topLevelDestinations, DrawerLayout drawerLayout) {
        a = topLevelDestinations;
        b = drawerLayout;
    }
}
