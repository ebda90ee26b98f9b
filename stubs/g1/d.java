// Stand-in for Navigation UI's menu listener: on each destination change the drawer menu checks
// the destination's item. The view is held weakly; once it is gone nothing is done.
package g1;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;
import java.util.Collections;

import d1.h_2;
import d1.p_2;

public final class d implements h_2.b_2 {
    private final WeakReference<NavigationView> view;

    public d(WeakReference<NavigationView> view, h_2 controller) {
        this.view = view;
    }

    @Override
    public void a(h_2 controller, p_2 destination, Bundle args) {
        NavigationView navigationView = view.get();
        if (navigationView == null) return;
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (q3.c_2.u(destination, Collections.singleton(item.getItemId()))) navigationView.setCheckedItem(item);
        }
    }
}
