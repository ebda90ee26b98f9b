package app.about.ui

import android.view.View
import pl.evnelor.stacjameteommz.MainActivity
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.about.AboutFragment

/**
 * 0 opens the station's site, 1 writes an e-mail to the contact address, 2 offers the premium
 * purchase.
 */
class ActionClickListener(private val fragment: AboutFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.requireActivity() as MainActivity
        when (action) {
            0 -> openLink(activity, activity.getString(R.string.site_url))
            1 -> openLink(activity, "mailto:" + activity.getString(R.string.contact_email))
            2 -> activity.billingManager?.queryPremium()
        }
    }
}
