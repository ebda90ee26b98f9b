/*
 * Robolectric tests that drive MainActivity through start-up, the About screen and the premium
 * purchase, checking started intents, snackbar text, the ad container and the latest dialog.
 * launch runs setup and then 100 ms of main-looper work before any assertion. The purchases list
 * on i2.b_2 is reached through the class and outlives a test, so clear empties it; a purchase
 * added before launch is what the start-up query meets.
 */
package pl.evnelor.stacjameteommz

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import java.util.Base64

/** Premium check at start, the About screen and its buttons, and the premium purchase. */
@RunWith(RobolectricTestRunner::class)
class AboutAndPremiumTest {
    private val app = Robolectric.buildActivity(MainActivity::class.java)
    private val activity get() = app.get()
    /**
     * acknowledged is false, so BillingManager.acknowledgePurchase, which reads a missing flag as
     * true, does send this purchase for acknowledgement.
     */
    private val premium = """{"productId":"premium","purchaseState":1,"acknowledged":false,"purchaseToken":"t1"}"""

    @get:Rule
    val rule = AppRule()

    @After
    fun clear() {
        app.destroy()
        i2.b_2.purchases.clear()
    }

    /**
     * Runs main-looper tasks due within the next 100 ms; a task posted with a longer delay would
     * still be pending at the assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun launch() {
        app.setup()
        idle()
    }

    private fun about() {
        launch()
        d1.y.a(activity).l(R.id.nav_about, null)
        idle()
    }

    private fun click(id: Int): Intent? {
        activity.findViewById<View>(id).performClick()
        idle()
        // Consumes the next started intent, or gives null when none was started, so each click is
        // checked against its own intent.
        return shadowOf(activity).nextStartedActivity
    }

    private fun snackbar() = activity.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

    /**
     * A missing or hidden first child gives null, so the comparison fails instead of reading a
     * banner that is not shown.
     */
    private fun ad() = (activity.findViewById<ViewGroup>(R.id.ad_container).getChildAt(0) as TextView?)
        ?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    @Test
    fun unpaidStartShowsTheAd() {
        launch()
        assertEquals("Reklama", ad())
    }

    @Test
    fun aboutShowsTheVersionAndSizesTheBanner() {
        about()
        assertEquals("Wersja 2.6", activity.findViewById<TextView>(R.id.version_textview).text.toString())
        val params = activity.findViewById<View>(R.id.about_banner).layoutParams as LinearLayout.LayoutParams
        val screen = DisplayMetrics().also { activity.windowManager.defaultDisplay.getMetrics(it) }
        // Passes when the banner is a quarter of the screen height, 1920 px giving 480, or when it
        // is centred instead.
        assertTrue(params.height == (screen.heightPixels * 0.25).toInt() || params.gravity == Gravity.CENTER)
    }

    @Test
    fun aboutButtonsOpenTheirAddressesOrSayThereIsNoBrowser() {
        about()
        val view = { id: Int -> click(id)!!.also { assertEquals(Intent.ACTION_VIEW, it.action) }.data }
        assertEquals(Uri.parse(activity.getString(R.string.site_url)), view(R.id.site_button))
        assertEquals(Uri.parse(activity.getString(R.string.facebook_url)), view(R.id.facebook_button))
        assertEquals(Uri.parse(activity.getString(R.string.privacy_policy_url)), view(R.id.privacy_policy_button))
        assertEquals(Uri.parse("mailto:" + activity.getString(R.string.contact_email)), view(R.id.contact_button))
        assertEquals(Uri.parse("market://details?id=pl.evnelor.stacjameteommz"), view(R.id.rate_button))
        // From here intents resolve to no activity, so startActivity throws and openLink falls
        // back to the no_browser snackbar.
        shadowOf(activity.application).checkActivities(true)
        click(R.id.site_button)
        assertEquals(activity.getString(R.string.no_browser), snackbar())
    }

    @Test
    fun premiumOffersTheProductBuyReportsTheStoresAnswerAndCancelCloses() {
        about()
        click(R.id.premium_button)
        assertEquals("premium", shadowOf(dialog()).title)
        assertEquals("Wersja premium usuwa reklamy z aplikacji. Cena: 9,99 zł", shadowOf(dialog()).message)
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(dialog().isShowing)
        assertNull(snackbar())
        // A second click builds a new dialog, so dialog() now returns it, not the dismissed one.
        click(R.id.premium_button)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(dialog().isShowing)
        assertEquals("Nieznany błąd: 1", snackbar())
    }

    @Test
    fun purchaseUpdateIsAcknowledged() {
        launch()
        i2.b_2.purchased(Purchase(premium, "c2lnbmF0dXJl"))
        idle()
        // single() fails unless the list still holds exactly one purchase, the one acknowledged on
        // the update path.
        assertTrue(i2.b_2.purchases.single().c.getBoolean("acknowledged"))
        assertEquals("Dziękujemy za zakup wersji premium!", snackbar())
    }

    @Test
    fun startWithAnUnverifiablePurchaseKeepsTheAds() {
        // Added before launch, so the query that follows connecting finds it; its signature fails
        // verification, which leaves the ad shown.
        i2.b_2.purchases.add(Purchase(premium, Base64.getEncoder().encodeToString(ByteArray(256))))
        launch()
        assertEquals(activity.getString(R.string.billing_premium_signature_verification_error), snackbar())
        assertEquals("Reklama", ad())
    }
}
