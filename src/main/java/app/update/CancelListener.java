/*
 * Handles the Cancel button of the update alert. It logs a select_content analytics event with
 * content type CANCEL, stores false under the owner's update notification key, then cancels the
 * dialog. The owner supplies both the preferences file name and the key, so it must be the same
 * notifier that reads that flag.
 */
package app.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import util.NullChecks;

// Slucha przycisku Anuluj
public final class CancelListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final UpdateNotifier owner;

    public CancelListener ( Context context, UpdateNotifier owner ) {
        this.context = context;
        this.owner = owner;
    }

    @Override
    public final void onClick ( DialogInterface dialog, int which ) {
        final Context context = this.context;
        final UpdateNotifier owner = this.owner;
        NullChecks.checkParameterNotNull(context,"$context");
        NullChecks.checkParameterNotNull(owner,"this$0");

        // Zdarzenie
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance( context );
        Bundle event = new Bundle();
        event.putString( FirebaseAnalytics.Param.ITEM_ID, "UPDATE_NOTIFY_ALERT");
        event.putString( FirebaseAnalytics.Param.CONTENT_TYPE, "CANCEL");
        analytics.logEvent( "select_content", event );

        // Wylaczenie powiadomien o aktualizacji
        SharedPreferences p = context.getSharedPreferences( owner.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the click handler does not block on file I/O.
        e.putBoolean(owner.keyUpdateNotify, false);
        e.apply();


        // cancel() rather than dismiss(), so any cancel listener set on the dialog also runs.
        dialog.cancel();
    }
}
