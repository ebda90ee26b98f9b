/*
 * Handles the download button of the update alert. It logs a select_content event with content
 * type DOWNLOAD, opens this app's store page and then cancels the dialog. It tries the market: URI
 * first. If no activity can start it, it falls back to the web store page in a browser. If that
 * also fails, it shows a snackbar through MainActivity's shared helper.
 */
package app.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import pl.evnelor.stacjameteommz.MainActivity;
import pl.evnelor.stacjameteommz.R;
import util.NullChecks;

// Slucha przycisku Pobierz z Google Play
public final class DownloadListener implements DialogInterface.OnClickListener {

	public final Context context;



	public DownloadListener( Context context ) {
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
		event.putString( FirebaseAnalytics.Param.CONTENT_TYPE, "DOWNLOAD");
		analytics.logEvent( "select_content", event );

		// Uruchomienie pobierania

		try {

			// The link is built from the running app's package name, so it always points at the
			// installed package's own listing.
			Intent market = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + context.getPackageName()));
			context.startActivity(market);

		} catch (Exception ex) {

			// Brak sklepu - strona Google Play w przegladarce
			try {

				Intent website = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
				context.startActivity(website);

			} catch (Exception fEx) {

				// Reached only when neither the store nor a browser intent could be started.
				MainActivity.snackbarHelper.showSnackbar( context.getResources().getString( R.string.no_browser ), -1 );

			}

		}



		// The dialog is cancelled whichever branch ran, including when nothing opened.
		dialog.cancel();
	}
}
