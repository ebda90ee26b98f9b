package t2;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import app.update.CancelListener;
import app.update.DownloadListener;
import app.update.RemindLaterListener;
import app.update.UpdateNotifier;

import pl.evnelor.stacjameteommz.R;

/**
 * Success listener of the app-update info request; case 4 offers the update.
 */
public final class j_2 implements f5.e_2 {
    public final Object a;
    public final Object b;
    public final int c;

    public j_2(Object a, Object b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void c(Object result) {
        switch (c) {
            case 4: {
                UpdateNotifier notifier = (UpdateNotifier) a;
                Activity activity = (Activity) b;
                w4.a_2 info = (w4.a_2) result;
                SharedPreferences preferences = notifier.preferences;
                // A version the store did not offer before turns the notices back on.
                if (preferences.getInt(notifier.prefUpdateNotifyVersion, notifier.defaultVersion) != info.availableVersionCode()) {
                    preferences.edit()
                            .putBoolean(notifier.keyUpdateNotify, true)
                            .putInt(notifier.prefUpdateNotifyVersion, info.availableVersionCode())
                            .apply();
                }
                // 2 means an update is available.
                if (info.updateAvailability() == 2 && preferences.getBoolean(notifier.keyUpdateNotify, true)
                        && !activity.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alertDialogStyle);
                    builder.a.d = activity.getString(R.string.update_title);
                    builder.a.f = activity.getString(R.string.update_message);
                    builder.b(activity.getString(R.string.update_download), new DownloadListener(activity));
                    builder.d(activity.getString(R.string.update_remind_later), new RemindLaterListener(activity));
                    builder.c(activity.getString(R.string.update_cancel), new CancelListener(activity, notifier));
                    builder.a().show();
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown case " + c);
        }
    }
}
