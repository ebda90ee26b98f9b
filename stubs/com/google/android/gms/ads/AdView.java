// Stand-in for the ads SDK's banner: a plain placeholder bar that shows once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import pl.evnelor.stacjameteommz.R;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * Takes no AdRequest here, unlike the ads SDK, and shows a fixed placeholder.
     */
    public void loadAd() {
        setText(R.string.ad_placeholder);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        setVisibility(VISIBLE);
    }

    public void destroy() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}
