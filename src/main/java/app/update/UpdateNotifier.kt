/*
 * Keeps a private SharedPreferences file, opened once in the constructor, together with key names
 * and a default version of -1 for tracking update notices. showDialog builds an AlertDialog in the
 * app's dialog style with the given title, message and button, and shows it through the context,
 * which it casts to Activity.
 */
package app.update

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AlertDialog
import pl.evnelor.stacjameteommz.R

class UpdateNotifier(context: Context) {

    @JvmField val prefsName = "com.example.meteostation"
    @JvmField var preferences: SharedPreferences
    @JvmField val versionKey = "version_code"
    @JvmField val keyUpdateNotify = "update_notify"
    // A new app version turns update notices back on.
    @JvmField val dialogShownKey = keyUpdateNotify
    @JvmField val prefUpdateNotifyVersion = "update_notify_version"
    @JvmField val defaultVersion = -1

    init {
        this.preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }


    fun showDialog(context: Context, title: String, message: CharSequence, button: String) {
        val dialogBuilder = AlertDialog.Builder(context, R.style.alertDialogStyle)
        dialogBuilder.a.d = title
        dialogBuilder.a.f = message
        dialogBuilder.a.m = true
        dialogBuilder.b(button, DismissListener.instance)
        val alertDialog = dialogBuilder.a()
        // The cast throws if the context is not an Activity, and no dialog is shown while the
        // activity is finishing.
        if (!(context as Activity).isFinishing) {
            alertDialog.show()
        }

    }
}
