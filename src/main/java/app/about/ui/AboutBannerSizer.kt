/*
 * Keeps the about screen's banner image no taller than a quarter of the display. Once the root
 * view is visible on a layout pass, it compares the banner's measured height with the display
 * height. It then either pins an explicit pixel height or resets the banner to centered
 * wrap-content, and unregisters itself so the check runs once.
 */
package app.about.ui

import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.about.AboutFragment

class AboutBannerSizer(private val rootView: View, private val aboutFragment: AboutFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // While the root is not shown, the listener stays registered and simply waits for a later
        // layout pass.
        if (rootView.isShown) {
            val banner = rootView.findViewById<ImageView>(R.id.about_banner)
            val displayMetrics = DisplayMetrics()
            aboutFragment.activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            banner.requestLayout()
            // The banner may take at most a quarter of the screen height
            if (banner.height > displayMetrics.heightPixels * 0.25) {
                // For a display 2000 px tall the cap is 500 px, so a 640 px banner gets height
                // 500; toInt drops any fraction.
                banner.layoutParams.height = (displayMetrics.heightPixels * 0.25).toInt()
                banner.requestLayout()
            } else {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.CENTER
                banner.layoutParams = params
            }
            // Removal happens only after a shown pass, so the sizing above runs at most once per
            // registration.
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
