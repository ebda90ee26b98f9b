// Stand-in for Navigation UI's action-bar listener: on each destination change the action bar
// shows the destination's label, and the drawer (menu) button at a top-level destination.
package g1;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

import d1.h_2;
import d1.p_2;

public final class a_2 implements h_2.b_2 {
    private final Activity activity;
    private final b_2 configuration;

    public a_2(Activity activity, b_2 configuration) {
        this.activity = activity;
        this.configuration = configuration;
    }

    @Override
    public void a(h_2 controller, p_2 destination, Bundle args) {
        ActionBar bar = activity.getActionBar();
        if (bar == null) return;
        if (destination.label != null) bar.setTitle(destination.label);
        boolean topLevel = q3.c_2.u(destination, configuration.a);
        bar.setDisplayHomeAsUpEnabled(!topLevel || configuration.b != null);
        bar.setHomeAsUpIndicator(topLevel ? android.R.drawable.ic_menu_sort_by_size : 0);
    }
}
