/*
 * Checks the update dialog that MainActivity shows when the store.versionCode property is higher
 * than the stored app version. start sets that property and the version_code preference, resets
 * ShadowAlertDialog and builds the activity. press clicks a button of the latest dialog, and
 * opened reads the data of the next started activity. Tests chain several starts, so whatever a
 * button saves carries over into the next start.
 */
package pl.evnelor.stacjameteommz

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The update notice at start: shown when the store has a newer version, and its three buttons. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val storePage = "details?id=pl.evnelor.stacjameteommz"

    @get:Rule
    val rule = AppRule()

    /**
     * version defaults to 32, so store 33 counts as newer and store 32 does not.
     */
    private fun start(store: Int, version: Int = 32): MainActivity {
        System.setProperty("store.versionCode", store.toString())
        app.getSharedPreferences("com.example.meteostation", Context.MODE_PRIVATE).edit()
            .putInt("version_code", version).commit()
        ShadowAlertDialog.reset()
        return rule.start()
    }

    private fun View.shows(text: String) =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    private fun shownTitle() = ShadowAlertDialog.getLatestAlertDialog()
        ?.takeIf { it.isShowing }?.let { shadowOf(it).title.toString() }

    /**
     * Asserts that the latest dialog is the update one before pressing, and that the press closed
     * it.
     */
    private fun press(button: Int) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.update_title), shownTitle())
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    /**
     * Null when nothing was started; each call consumes one started intent.
     */
    private fun opened() = shadowOf(app).nextStartedActivity?.dataString

    @Test
    fun downloadOpensStorePage() {
        start(33)
        press(AlertDialog.BUTTON_POSITIVE)
        assertEquals("market://$storePage", opened())
    }

    @Test
    fun downloadFallsBackToWebPageThenToMessage() {
        // With activity checking on, an intent that no activity can take is not started, so the
        // store link fails and the fallback runs.
        shadowOf(app).checkActivities(true)
        val activity = start(33)
        press(AlertDialog.BUTTON_POSITIVE)
        assertNull(opened())
        // With no browser either, the no_browser text must appear in the activity's content.
        assertTrue(activity.findViewById<View>(android.R.id.content).shows(app.getString(R.string.no_browser)))
        val browser = ComponentName("com.browser", "com.browser.Main")
        // Registers an activity that takes VIEW for http, so the second press opens the web page.
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW)
            .apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
        start(33)
        press(AlertDialog.BUTTON_POSITIVE)
        assertEquals("http://play.google.com/store/apps/$storePage", opened())
    }

    @Test
    fun remindLaterShowsItAgainAtNextStart() {
        start(33)
        // Neutral saves nothing that would hide the dialog at the next start.
        press(AlertDialog.BUTTON_NEUTRAL)
        start(33)
        assertEquals(app.getString(R.string.update_title), shownTitle())
    }

    @Test
    fun cancelHidesItUntilAnotherStoreVersionOrAppUpgrade() {
        start(33)
        // After cancel, the same store version stays hidden. Starting with version 30 shows it
        // again, since press asserts the title, and after a second cancel, store version 34 brings
        // it back.
        press(AlertDialog.BUTTON_NEGATIVE)
        start(33)
        assertNull(shownTitle())
        start(33, version = 30)
        press(AlertDialog.BUTTON_NEGATIVE)
        start(34)
        assertEquals(app.getString(R.string.update_title), shownTitle())
    }

    @Test
    fun noNoticeWithoutNewerStoreVersion() {
        start(32)
        assertNull(shownTitle())
    }
}
