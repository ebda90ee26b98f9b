package ads

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import pl.evnelor.stacjameteommz.R

/**
 * Sets up the ad banner at the bottom of the activity; the banner and the interstitial are shared.
 */
class AdManager(activity: Activity) {

    init {
        adView?.destroy()
        val banner = AdView(activity)
        activity.findViewById<ViewGroup>(R.id.ad_container).addView(banner)
        adView = banner
    }

    companion object {
        var adView: AdView? = null
        var interstitialAd: InterstitialAd? = null

        /** A bundle of the given key-value pairs. */
        fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
            val bundle = Bundle(pairs.size)
            for ((key, value) in pairs) {
                when (value) {
                    null -> bundle.putString(key, null)
                    is Parcelable -> bundle.putParcelable(key, value)
                    else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.name} for key \"$key\"")
                }
            }
            return bundle
        }
    }
}
