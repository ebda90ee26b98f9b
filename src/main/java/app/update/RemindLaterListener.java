/*
 * Handles the Remind me later button of the update alert. It logs a select_content event with
 * content type REMIND_LATER and cancels the dialog. Unlike the Cancel handler, it leaves the
 * update notification preference unchanged.
 */
package app.update;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import util.NullChecks;

// Slucha przycisku Przypomnij mi pozniej
public final class RemindLaterListener implements DialogInterface.OnClickListener {
    public final Context context;


    public RemindLaterListener ( Context context ) {
        this.context = context;
    }

    @Override
    public final void onClick ( DialogInterface dialog, int which ) {
        final Context context = this.context;
        NullChecks.checkParameterNotNull(context,"$context");

        // Zdarzenie
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance( context );
        Bundle event = new Bundle();
        event.putString( FirebaseAnalytics.Param.ITEM_ID, "UPDATE_NOTIFY_ALERT");
        event.putString( FirebaseAnalytics.Param.CONTENT_TYPE, "REMIND_LATER");
        analytics.logEvent( "select_content", event );


        // cancel() rather than dismiss() also triggers any cancel listener set on the dialog.
        dialog.cancel();
    }
}
