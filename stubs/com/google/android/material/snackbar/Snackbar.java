// Stand-in for Material's Snackbar: a bar laid at the bottom of its parent while the snackbar
// manager (g_2) shows it, for its duration.
package com.google.android.material.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Snackbar {
    /** Theme attributes that pick the newer bar layout when both resolve. */
    public static final int[] r = {android.R.attr.colorPrimary, android.R.attr.colorAccent};

    /** The bar; its first child is the content. */
    public final ViewGroup c;
    /** Duration: -2 indefinite, -1 short, 0 long, else milliseconds. */
    public int e;
    /** How the manager shows and dismisses this snackbar. */
    public final g_2.b_2 m;

    public Snackbar(Context context, ViewGroup parent, View content, SnackbarContentLayout contentViewCallback) {
        c = new FrameLayout(context);
        c.setBackground(new ColorDrawable(Color.WHITE));
        c.addView(content);
        m = new g_2.b_2() {
            @Override
            public void a() {
                parent.addView(c, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                g_2.b().e(this);
            }

            @Override
            public void b(int event) {
                parent.removeView(c);
                g_2.b().f(this);
            }
        };
    }

    public int j() {
        return e;
    }
}
