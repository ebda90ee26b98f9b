// Stand-in for AndroidX Fragment: a screen the navigation stand-in (d1.h_2) creates and drives
// through onCreateView, onStart, onResume and, when it is left or its activity ends, onDestroyView.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    Activity host;
    View view;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onDestroyView() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public final Activity getActivity() {
        return host;
    }

    public final Activity requireActivity() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return host;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final View getView() {
        return view;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    /** Attaches the fragment to [activity], creates its view in [container] and starts it. */
    public final void attach(Activity activity, ViewGroup container) {
        host = activity;
        view = onCreateView(LayoutInflater.from(activity), container, null);
        if (view != null) container.addView(view);
        onStart();
        onResume();
    }

    /** Destroys the fragment's view and detaches it. */
    public final void detach(ViewGroup container) {
        if (view != null) container.removeView(view);
        onDestroyView();
        view = null;
        host = null;
    }
}
