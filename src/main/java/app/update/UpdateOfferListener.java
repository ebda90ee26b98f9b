package app.update;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import pl.evnelor.stacjameteommz.R;

/**
 * Success listener of the app-update info request: offers the update when the store has a newer
 * version and update notices are on.
 */
public final class UpdateOfferListener implements f5.e_2 {
    public final UpdateNotifier notifier;
    public final Activity activity;

    public UpdateOfferListener(UpdateNotifier notifier, Activity activity) {
        this.notifier = notifier;
        this.activity = activity;
    }

    @Override
    public final void c(Object result) {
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
    }
}
