// Stand-in for the Play app-update library's AppUpdateManager. The store's version code is the
// system property store.versionCode; without it the store has the installed version.
package w4;

import android.content.Context;
import android.content.pm.PackageManager;

public final class b_2 {
    private final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    /** The update info, as a task. */
    public f5.i_2 a() {
        int installed;
        try {
            installed = (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        int store = Integer.getInteger("store.versionCode", installed);
        return new f5.i_2(new a_2(store, installed));
    }
}
