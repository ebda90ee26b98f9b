// Stand-in for the Play app-update library's context module.
package w4;

import android.content.Context;

public final class i_2 {
    public final Context a;

    public i_2(Context context) {
        a = context;
    }
}
