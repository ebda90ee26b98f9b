/*
 * Places MeteoWidget through Robolectric's AppWidgetManager shadow, then checks the views it
 * renders, its click targets, and the broadcasts, alarm and WorkManager run that refresh it. Most
 * tests place the widget with no active network and wait on the main looper for the loaded values.
 * Refreshes are then driven by a click, a fired alarm, or onReceive on a new MeteoWidget. The
 * widget_refresh_time and workmanager_last_execute preferences record each refresh, so tests set
 * them to 0 or to an age and check whether they change.
 */
package pl.evnelor.stacjameteommz

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weather.station.StringCallback
import java.time.Duration

/** The home-screen widget: its fields, refresh button, tap, broadcasts, alarm and auto-refresh work. */
@RunWith(RobolectricTestRunner::class)
class MeteoWidgetTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val prefs = ctx.getSharedPreferences("pl.evnelor.stacjameteommz", Context.MODE_PRIVATE)
    /**
     * The text each widget field should show for the last CSV row; the keys are also the fields
     * that fields() reads.
     */
    private val shown = mapOf(
        R.id.temperatureValue to "21.0 °C", R.id.sensedTemperatureValue to "19.5 °C",
        R.id.humidityValue to "41.0 %", R.id.rainAmountValue to "0.3 mm",
        R.id.pressureValue to "1013 hPa", R.id.cloudsValue to "Bezchmurnie",
        R.id.minWindSpeedValue to "0.8 m/s", R.id.pm25Value to "36 µg/m³", R.id.pm10Value to "44 µg/m³",
        R.id.uvIndexValue to "0", R.id.lastRefreshValue to "2026-12-14 20:00"
    )
    /**
     * A getter, so each use asks for the shadow of the current AppWidgetManager.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(ctx))
    private var id = 0
    /**
     * Read again on every access, because an update can replace the widget's views.
     */
    private val view: View get() = widgets.getViewFor(id)

    @get:Rule
    val rule = AppRule()

    private fun place(online: Boolean = false) {
        // Clearing the active network makes the device look offline; only the work test places the
        // widget online and then waits for workmanager_last_execute.
        if (!online) shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        id = widgets.createWidgets(MeteoWidget::class.java, R.layout.meteo_widget, 1)[0]
    }

    private fun fields() = shown.keys.associateWith { view.findViewById<TextView>(it).text.toString() }

    /**
     * The resource id the wind pointer's drawable was created from tells which direction icon is
     * shown.
     */
    private fun icon() = shadowOf(view.findViewById<ImageView>(R.id.windDirectionPointer).drawable).createdFromResId

    private fun loaded() {
        // ic_wind_direction_0 counts as not loaded yet, so the wait ends only once another arrow
        // is set; the expected arrow is 45.
        Station.idleUntil { fields().values.none { it.isEmpty() } && icon() != R.drawable.ic_wind_direction_0 }
        assertEquals(shown, fields())
        assertEquals(R.drawable.ic_wind_direction_45, icon())
    }

    /**
     * -1 when the key is absent.
     */
    private fun refreshed() = prefs.getLong("widget_refresh_time", -1)

    /**
     * A new receiver instance for each broadcast, with ids in EXTRA_APPWIDGET_IDS (null is
     * allowed). It is returned so the caller can reach its fetcher.
     */
    private fun widget(action: String, ids: IntArray? = null) = MeteoWidget().apply {
        onReceive(ctx, Intent(ctx, MeteoWidget::class.java).setAction(action).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
    }

    @Test
    fun placedWidgetShowsTheStationsReadings() {
        place()
        loaded()
    }

    @Test
    fun refreshButtonFetchesAgainButNotWithinFiveSeconds() {
        // As a home screen that builds the widget anew from its last full update.
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        place()
        loaded()
        val first = refreshed()
        view.findViewById<TextView>(R.id.refreshButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A click right after a load must not fetch, so the stored time and the fields stay as
        // they were.
        assertEquals(first, refreshed())
        assertEquals(shown, fields())
        // Moving the stored time 5000 ms back lets the next click fetch. Clearing the temperature
        // shows that the fetched values are written again.
        prefs.edit().putLong("widget_refresh_time", first - 5000).commit()
        view.findViewById<TextView>(R.id.temperatureValue).text = ""
        view.findViewById<TextView>(R.id.refreshButton).performClick()
        loaded()
        assertTrue(refreshed() >= first)
    }

    @Test
    fun tapOpensTheApp() {
        place()
        view.findViewById<View>(R.id.meteoWidget).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(ctx).nextStartedActivity.component!!.className)
    }

    @Test
    fun appStartSchedulesTheHalfHourAlarmThatRefreshes() {
        place()
        // Building and destroying the activity must leave exactly one alarm; single fails if there
        // are none or several.
        Robolectric.buildActivity(MainActivity::class.java).setup().destroy()
        val alarms = shadowOf(ctx.getSystemService(AlarmManager::class.java))
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.type)
        assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarm.interval)
        // Zeroed, so any later positive value shows that the alarm's refresh ran.
        prefs.edit().putLong("widget_refresh_time", 0).commit()
        alarms.fireAlarm(alarm)
        Station.idleUntil { refreshed() > 0 }
    }

    @Test
    fun autoRefreshWorkRunsAndRecordsItsRun() {
        place(online = true)
        Station.idleUntil { prefs.contains("workmanager_last_execute") }
        // The stored value is read as elapsedRealtime milliseconds, so it must lie between 1 and
        // now.
        assertTrue(prefs.getLong("workmanager_last_execute", 0) in 1..SystemClock.elapsedRealtime())
    }

    @Test
    fun bootAndNewWidgetRefreshButSystemUpdateOnlyWhenTheWorkIs35MinutesOld() {
        place()
        // Stores a refresh time of 0 and a work run workAge ms ago, sends the broadcast, and
        // reports whether the refresh time became positive.
        fun refreshes(action: String, workAge: Long, ids: IntArray? = intArrayOf(id)): Boolean {
            prefs.edit().putLong("widget_refresh_time", 0)
                .putLong("workmanager_last_execute", SystemClock.elapsedRealtime() - workAge).commit()
            widget(action, ids)
            return refreshed() > 0
        }
        val update = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        // A system update refreshes only once the work's last run is at least 35 minutes old: one
        // millisecond short gives false, and exactly 35 minutes gives true.
        assertFalse(refreshes(update, Duration.ofMinutes(35).toMillis() - 1))
        assertTrue(refreshes(update, Duration.ofMinutes(35).toMillis()))
        // Boot refreshes with no ids, even though the work has just run.
        assertTrue(refreshes(Intent.ACTION_BOOT_COMPLETED, 0, null))
        val added = widgets.createWidgets(MeteoWidget::class.java, R.layout.meteo_widget, 1)
        // An update that carries the ids of a newly added widget refreshes even when the work is
        // fresh.
        assertTrue(refreshes(update, 0, added))
    }

    @Test
    fun stationWithoutAnswerLeavesTheFieldsAsTheyWere() {
        place()
        loaded()
        Station.stop()
        prefs.edit().putLong("widget_refresh_time", 0).commit()
        // The zeroed refresh time lets the button broadcast fetch; the receiver's fetcher is kept
        // so that two of its callbacks can be wrapped.
        val client = widget("pl.evnelor.stacjameteommz.BUTTON_UPDATE").fetcher!!
        var replies = 0
        val field = client.lastRefresh!!
        val wind = client.windDirection!!
        // The wrappers count every reply while still passing it on to the original callbacks.
        client.lastRefresh = StringCallback { replies++; field.accept(it) }
        client.windDirection = StringCallback { replies++; wind.accept(it) }
        // Waits up to 40 seconds for 12 calls across both wrapped callbacks, then expects the
        // fields and the icon unchanged.
        Station.idleUntil(Duration.ofSeconds(40)) { replies == 12 }
        assertEquals(shown, fields())
        assertEquals(R.drawable.ic_wind_direction_45, icon())
    }
}
