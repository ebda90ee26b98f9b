package app.about.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import pl.evnelor.stacjameteommz.MainActivity
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.about.AboutFragment

/**
 * Opens a page outside the app: 0 the Facebook page, 1 the app's store page to rate it (the web
 * page when there is no store app), 2 the privacy policy.
 */
class ExternalLinkClickListener(private val fragment: AboutFragment, private val link: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.requireContext()
        when (link) {
            0 -> openLink(context, context.getString(R.string.facebook_url))
            1 -> try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
            } catch (e: ActivityNotFoundException) {
                openLink(context, "https://play.google.com/store/apps/details?id=" + context.packageName)
            }
            2 -> openLink(context, context.getString(R.string.privacy_policy_url))
        }
    }
}

/** Opens the address; with no app to open it, the no_browser snackbar says so. */
fun openLink(context: Context, address: String) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
    } catch (e: ActivityNotFoundException) {
        MainActivity.snackbarHelper.showSnackbar(context.getString(R.string.no_browser), -1)
    }
}
