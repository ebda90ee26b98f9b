package app.update

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AlertDialog
import pl.evnelor.stacjameteommz.R

class UpdateNotifier(context: Context) {

    val mPrefsName = "com.example.meteostation"
    var mSharedPreferences: SharedPreferences
    val prefVersionCode = "version_code"
    val prefUpdateNotify = "update_notify"
    val prefUpdateNotifyVersion = "update_notify_version"
    val prefNullValue = -1

    init {
        // Mode 0 is Context.MODE_PRIVATE.
        this.mSharedPreferences = context.getSharedPreferences(mPrefsName, 0)
    }


    fun showDialog(context: Context, title: String, message: CharSequence, button: String) {
        val dialogBuilder = AlertDialog.Builder(context, R.style.alertDialogStyle)
        dialogBuilder.a.d = title
        dialogBuilder.a.f = message
        dialogBuilder.a.m = true
        dialogBuilder.b(button, DismissListener.instance)
        val alertDialog = dialogBuilder.a()
        // Context must be an Activity or the cast throws; the dialog shows only while the activity
        // is not finishing.
        if (!(context as Activity).isFinishing) {
            alertDialog.show()
        }

    }
}
