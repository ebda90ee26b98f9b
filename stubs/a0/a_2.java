// Stand-in for ContextCompat's colour lookup.
package a0;

import android.content.Context;

public final class a_2 {
    public static int a(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
