/*
 * Exercises MainActivity's navigation drawer, back handling, start-up dialogs, analytics switch
 * and snackbar under Robolectric. The helpers click drawer rows and the toolbar's ImageButton,
 * idle the main looper, and assert which screen's view exists, which item is checked, the title
 * and the drawer's visibility. The dialog tests seed version_code before each start and read the
 * latest AlertDialog that is still showing. Because ShadowAlertDialog is reset on every start, a
 * null title means that start showed no dialog.
 */
package pl.evnelor.stacjameteommz

import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The main screen: toolbar, drawer, navigation and back, start dialogs, test-lab switch, snackbar. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Each start in a test uses the same preferences file, so a version written during one start
     * is seen by the next.
     */
    private val prefs get() = app.getSharedPreferences("com.example.meteostation", Context.MODE_PRIVATE)

    @get:Rule
    val rule = AppRule()

    /**
     * A null version leaves whatever version_code is already stored. The reset makes
     * latestDialogTitle see only the dialogs of this start.
     */
    private fun start(version: Int? = 32): MainActivity {
        version?.let { prefs.edit().putInt("version_code", it).commit() }
        ShadowAlertDialog.reset()
        return rule.start()
    }

    private fun MainActivity.drawer() = findViewById<NavigationView>(R.id.nav_view)

    private fun MainActivity.choose(item: Int, shown: Int) {
        val nav = drawer()
        // Clicks the drawer child at the same index as the menu item with that id, so the row
        // order must follow the menu order; first throws if no item has the id.
        nav.getChildAt((0 until nav.menu.size()).first { nav.menu.getItem(it).itemId == item }).performClick()
        // The screen switch is only finished after the looper runs, so the new screen is looked up
        // after idling.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(findViewById<View>(shown))
        assertTrue(nav.menu.findItem(item).isChecked)
        assertEquals(nav.menu.findItem(item).title, actionBar!!.title)
        // Choosing an item must hide the drawer as well as switch the screen.
        assertEquals(View.GONE, nav.visibility)
    }

    private fun MainActivity.openDrawer() {
        val toolbar = findViewById<ViewGroup>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertEquals(View.VISIBLE, drawer().visibility)
    }

    private fun View.shows(text: String) =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    private fun latestDialogTitle() = ShadowAlertDialog.getLatestAlertDialog()
        ?.takeIf { it.isShowing }?.let { shadowOf(it).title.toString() }

    @Test
    fun drawerShowsEachScreenWithItsTitle() {
        val activity = start()
        assertEquals(app.getString(R.string.menu_current), activity.actionBar!!.title)
        assertNotNull(activity.findViewById<View>(R.id.temperatureValue))
        // The list ends on nav_current, so the loop also checks the return to the starting screen.
        for ((item, view) in listOf(R.id.nav_graphs to R.id.text_gallery, R.id.nav_record to R.id.minTemperatureValue,
                R.id.nav_about to R.id.version_textview, R.id.nav_current to R.id.temperatureValue)) {
            activity.openDrawer()
            activity.choose(item, view)
        }
    }

    @Test
    fun backClosesDrawerThenReturnsToCurrentThenFinishes() {
        val activity = start()
        activity.openDrawer()
        activity.choose(R.id.nav_about, R.id.version_textview)
        activity.openDrawer()
        // The first back only hides the drawer and keeps the about screen. The second returns to
        // the current screen and checks its item again. The third finishes the activity.
        activity.onBackPressed()
        assertEquals(View.GONE, activity.drawer().visibility)
        assertNotNull(activity.findViewById<View>(R.id.version_textview))
        activity.onBackPressed()
        assertNotNull(activity.findViewById<View>(R.id.temperatureValue))
        assertNull(activity.findViewById<View>(R.id.version_textview))
        assertTrue(activity.drawer().menu.findItem(R.id.nav_current).isChecked)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun dialogsShowOncePerVersion() {
        // With no stored version, the battery-optimisation dialog shows; starting with 30 shows
        // what's new. The third start leaves the stored version as it is and must show nothing, so
        // the second start has to have stored the current version.
        start(null)
        assertEquals(app.getString(R.string.alert_battery_optimization_title), latestDialogTitle())
        start(30)
        assertEquals(app.getString(R.string.whats_new_title), latestDialogTitle())
        start(null)
        assertNull(latestDialogTitle())
    }

    @Test
    fun testLabSwitchTurnsCollectionOff() {
        // Setting c to null first means that the false read at the end was written during this
        // start.
        p6.a_2.a().c = null
        // With the firebase.test.lab system setting set to true, start must show the toast and
        // turn collection off.
        Settings.System.putString(app.contentResolver, "firebase.test.lab", "true")
        start()
        assertEquals("Disabling Analytics & Performance", ShadowToast.getTextOfLatestToast())
        assertEquals(false, FirebaseAnalytics.getInstance(app).a.collectionEnabled)
        assertEquals(false, p6.a_2.a().c)
    }

    @Test
    fun snackbarShowsMessageForItsDuration() {
        val activity = start()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // With -1 as the duration, the message must be there right away and after one idle, and
        // gone once 1600 ms of looper time have passed.
        MainActivity.snackbarHelper.showSnackbar("Hello", -1)
        assertTrue(content.shows("Hello"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(content.shows("Hello"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        assertFalse(content.shows("Hello"))
    }
}
