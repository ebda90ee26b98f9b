// Stand-in for AndroidX FragmentContainerView as a navigation host: the frame that shows the
// current destination's fragment; its app:navGraph names the graph that d1.y loads.
package androidx.fragment.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import pl.evnelor.stacjameteommz.R;

public class FragmentContainerView extends FrameLayout {
    public final int navGraph;

    public FragmentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NavHost);
        navGraph = array.getResourceId(R.styleable.NavHost_navGraph, 0);
        array.recycle();
    }
}
