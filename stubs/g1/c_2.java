// Stand-in for Navigation UI's drawer-menu listener: a chosen item navigates to the destination
// with the item's id and closes the drawer holding the menu.
package g1;

import android.view.MenuItem;
import android.view.ViewParent;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import d1.h_2;

public final class c_2 implements NavigationView.OnNavigationItemSelectedListener {
    private final h_2 controller;
    private final NavigationView navigationView;

    public c_2(h_2 controller, NavigationView navigationView) {
        this.controller = controller;
        this.navigationView = navigationView;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        controller.l(item.getItemId(), null);
        ViewParent parent = navigationView.getParent();
        if (parent instanceof DrawerLayout) ((DrawerLayout) parent).d(false);
        return true;
    }
}
