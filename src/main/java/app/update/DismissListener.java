/*
 * Stateless click handler that only dismisses the dialog, with no analytics or preference change,
 * so one shared instance serves every dialog.
 */
package app.update;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

	// domyślny listener
	public final static DismissListener instance = new DismissListener();
	
	@Override
	public final void onClick ( DialogInterface dialog, int which ) {
		dialog.dismiss();
	}
}
