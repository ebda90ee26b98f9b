/*
 * Builds the About screen: it inflates the layout, asks the hosting MainActivity to load ads, and
 * wires six button rows to click listeners that each receive this fragment and an index. Three
 * rows use ActionClickListener and three use ExternalLinkClickListener, each with the indices 0, 1
 * and 2, so an index only tells rows apart within one listener type. Once the view exists, onStart
 * and every configuration change register an AboutBannerSizer on the view tree's global layout
 * event. onResume logs a screen_view analytics event.
 */
package pl.evnelor.stacjameteommz.ui.about

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics

import app.about.ui.ActionClickListener
import app.about.ui.AboutBannerSizer
import app.about.ui.ExternalLinkClickListener

import pl.evnelor.stacjameteommz.MainActivity
import pl.evnelor.stacjameteommz.R

class AboutFragment : Fragment() {

    /**
     * Each button field is null until onCreateView sets it from fragment_about, and the !! calls
     * there assume every id is found.
     */
    var siteButton :LinearLayout? = null
    var facebookButton :LinearLayout? = null
    var contactButton :LinearLayout? = null
    var rateButton :LinearLayout? = null
    var premiumButton :LinearLayout? = null
    var privacyPolicyButton :LinearLayout? = null

    override fun onStart() {
        super.onStart()

        // The view is non-null only between onCreateView and onDestroyView, and onStart runs after
        // onCreateView, so the !! holds here.
        val rootLayout: View = view!!
        val vto: ViewTreeObserver = rootLayout.viewTreeObserver
        // A new sizer is added on every onStart and is handed the root view and this fragment.
        vto.addOnGlobalLayoutListener(
            AboutBannerSizer(rootLayout, this)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws ClassCastException if the host is another activity, and the !! then
        // throws if the fragment is not attached.
        val activity = this.activity as MainActivity?
        activity!!.loadAds()
        val root = inflater.inflate(R.layout.fragment_about, container, false)
        siteButton = root.findViewById(R.id.site_button)
        facebookButton = root.findViewById(R.id.facebook_button)
        contactButton = root.findViewById(R.id.contact_button)
        rateButton = root.findViewById(R.id.rate_button)
        premiumButton = root.findViewById(R.id.premium_button)
        privacyPolicyButton = root.findViewById(R.id.privacy_policy_button)

        // Pairs used below: site 0, contact 1 and premium 2 go to ActionClickListener, while
        // facebook 0, rate 1 and privacy policy 2 go to ExternalLinkClickListener.
        siteButton!!.setOnClickListener(
            ActionClickListener(
                this,
                0
            )
        )

        facebookButton!!.setOnClickListener(
            ExternalLinkClickListener(
                this,
                0
            )
        )

        contactButton!!.setOnClickListener(
            ActionClickListener(
                this,
                1
            )
        )

        rateButton!!.setOnClickListener(
            ExternalLinkClickListener(
                this,
                1
            )
        )

        premiumButton!!.setOnClickListener(
            ActionClickListener(
                this,
                2
            )
        )

        privacyPolicyButton!!.setOnClickListener(
            ExternalLinkClickListener(
                this,
                2
            )
        )

        val textView : TextView = root.findViewById(R.id.version_textview)
        val versionName = "2.6"
        // versionName is the format argument of the menu_version string resource.
        textView.text = getString(R.string.menu_version, versionName)

        return root
    }

    override fun onResume() {
        super.onResume()
        // screen_name becomes the simple class name "AboutFragment", and screen_class is always
        // "MainActivity".
        val firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
        val params = Bundle()
        params.putString("screen_name", AboutFragment::class.simpleName.toString())
        params.putString("screen_class", "MainActivity")
        firebaseAnalytics.logEvent("screen_view", params)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // view!! throws if a configuration change arrives while the fragment has no view;
        // otherwise one more sizer is added for the coming layout passes.
        val rootLayout: View = view!!
        val vto: ViewTreeObserver = rootLayout.viewTreeObserver
        vto.addOnGlobalLayoutListener(
            AboutBannerSizer(rootLayout, this)
        )
    }

}
