// Stand-in for Navigation.findNavController(activity): the controller of the activity's
// navigation host (an androidx.fragment.app.FragmentContainerView), kept in the host's tag.
package d1;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

public final class y {
    public static h_2 a(Activity activity) {
        FragmentContainerView host = find(activity.getWindow().getDecorView());
        if (host == null) throw new IllegalStateException("Activity " + activity + " does not have a NavController set");
        // Unlike Navigation, which takes a view id and only reads a controller the host set, this
        // stub creates one.
        if (!(host.getTag() instanceof h_2)) host.setTag(new h_2(activity, host, host.navGraph));
        return (h_2) host.getTag();
    }

    private static FragmentContainerView find(View view) {
        if (view instanceof FragmentContainerView) return (FragmentContainerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                FragmentContainerView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
