/*
 * Drives a home-screen weather widget. Every refresh trigger the provider receives ends in
 * onUpdate: the half-hour alarm, the refresh button, device boot and the system's own widget
 * update. onUpdate resets the layout when a fetch is due and hands a WeatherClient one callback
 * object per reading. It also keeps a unique WorkManager job queued, rebinds the click handlers
 * and requests the readings at most once every 5000 ms. The companion show functions each turn one
 * reading string into text or an icon and send it as a partial update to every placed widget, so
 * the fields fill in one by one. The SharedPreferences file named after the package holds two
 * shared timestamps: widget_refresh_time for the fetch debounce and workmanager_last_execute for
 * the system-update check.
 */
package pl.evnelor.stacjameteommz

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.widget.RemoteViews
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import weather.station.WeatherClient
import app.update.WidgetTemperatureAction
import app.update.WidgetSensedTemperatureAction
import app.update.WidgetHumidityAction
import app.update.WidgetRainAmountAction
import app.update.WidgetPressureAction
import app.update.WidgetCloudsAction
import app.update.WidgetWindDirectionAction
import app.update.WidgetWindSpeedAction
import app.update.WidgetPm25Action
import app.update.WidgetPm10Action
import app.update.WidgetUvIndexAction
import app.update.WidgetLastRefreshAction
import widget.WidgetErrors
import java.util.concurrent.TimeUnit

/**
 * Provider for the widgets built from R.layout.meteo_widget. The display and binding functions sit
 * in the companion, so they run without a provider instance. Those companion functions always act
 * on all placed widgets at once and never on a single id.
 */
class MeteoWidget : AppWidgetProvider() {

    /**
     * The system builds a new provider object for each broadcast it delivers, so this starts null
     * on every call and is created lazily inside onUpdate; it is not carried from one broadcast to
     * the next.
     */
    var fetcher: WeatherClient? = null

    /**
     * Must stay equal to the action string set in scheduleUpdate, otherwise the alarm broadcast
     * falls to the else branch of onReceive instead of the refresh branch.
     */
    val alarmAction = "pl.evnelor.stacjameteommz.ALARM_UPDATE"

    /**
     * Runs when the first widget of this provider is placed, reached through super.onReceive in
     * the else branch of onReceive; it refreshes every placed widget, not only the new one.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Update all of the widgets.
        val manager = AppWidgetManager.getInstance(context)
        // Fetch reference to the component.
        val widgetComponent = ComponentName(context, MeteoWidget::class.java)
        // An array of all of the widgets by their IDs.
        val widgetIds = manager.getAppWidgetIds(widgetComponent)
        onUpdate(context, manager, widgetIds)
    }

    /**
     * Only the else branch calls super.onReceive, so the base class's own dispatch of
     * APPWIDGET_UPDATE to onUpdate is replaced by the timestamp check below, while enable, delete
     * and option-change broadcasts still reach the base class.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val manager = AppWidgetManager.getInstance(context)
        // Handle the alarm and manual button presses:
        when (intent.action) {
            // The alarm and the button refresh unconditionally; the 5000 ms debounce inside
            // onUpdate is their only brake, so presses less than five seconds apart reset no
            // layout and fetch nothing.
            alarmAction, "pl.evnelor.stacjameteommz.BUTTON_UPDATE" -> {
                val widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                    ComponentName(context, MeteoWidget::class.java))
                onUpdate(context, manager, widgetIds)
            }
            "android.appwidget.action.APPWIDGET_UPDATE" -> {
                // Handle the automatic update here.
                // Check the saved timestamp to compare it with the current time.
                val prefs = context.getSharedPreferences("pl.evnelor.stacjameteommz",
                    Context.MODE_PRIVATE)
                // A missing key yields 0, so the difference below becomes the whole time since
                // boot and passes the check unless the device booted less than 35 minutes ago.
                val lastUpdateTs = prefs.getLong("workmanager_last_execute", 0L)
                val time = SystemClock.elapsedRealtime() - lastUpdateTs
                // Refresh only if the last work run was at least 35 minutes ago, or if the update
                // names fewer widgets than are placed, as it does for one that was just added.
                val named = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)?.size
                // 2100000 ms is 35 × 60 × 1000. Example: a last run 20 minutes ago gives 1200000,
                // which is too small, yet an intent naming 1 id while 3 widgets are placed still
                // refreshes. An intent without EXTRA_APPWIDGET_IDS leaves named null, so only the
                // time test counts.
                if(time >= 2100000L || named != null && named < manager.getAppWidgetIds(
                        ComponentName(context, MeteoWidget::class.java)).size) {
                    // Even when the intent names only some ids, every placed widget is refreshed.
                    val widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                        ComponentName(context, MeteoWidget::class.java))
                    onUpdate(context, manager, widgetIds)
                }
            }
            // Refreshes every placed widget once the device has started, and through onUpdate also
            // requeues the WorkManager job.
            Intent.ACTION_BOOT_COMPLETED -> {
                val widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                    ComponentName(context, MeteoWidget::class.java))
                onUpdate(context, manager, widgetIds)
            }
            else ->
                super.onReceive(context, intent)
        }
    }

    /**
     * The fetched values reach all placed widgets through pushViews, whatever ids arrive here. So
     * the array decides how many times the loop body runs and which ids get a full layout reset.
     * Each pass does an optional full reset, callback wiring, job scheduling and click binding,
     * then the debounced fetch.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val lastFetch = context.getSharedPreferences("pl.evnelor.stacjameteommz", Context.MODE_PRIVATE)
            .getLong("widget_refresh_time", -1)
        // Computed once before the loop, so when true every id in the array gets the full reset,
        // even though the timestamp written in the first pass stops later passes from fetching.
        // Example: a last fetch 3000 ms ago gives false, with no reset and no fetch; 7000 ms ago
        // gives true.
        val fetchDue = lastFetch == -1L || System.currentTimeMillis() - lastFetch >= 5000
        for (i in appWidgetIds) {

            val updateViews = RemoteViews(context.packageName, R.layout.meteo_widget)
            // A full update with a fresh layout resets this widget's views to the layout defaults
            // and drops its click handlers, so it is sent only when the debounce below lets a fetch
            // refill the fields. Field values then arrive through partial updates, and
            // bindClickIntents below must run after this call or its handlers would be wiped.
            if (fetchDue) appWidgetManager.updateAppWidget(i, updateViews)

            // Created on the first pass of the first call on this provider object; later passes
            // reuse it.
            if (fetcher == null)
                fetcher = WeatherClient(4, 20000)

            if(fetcher !== null) {
                // Each pass replaces all twelve callbacks with new objects built on the current
                // context, and they are in place before the fetch calls below are issued.
                fetcher!!.temperature = WidgetTemperatureAction(context)
                fetcher!!.sensedTemperature = WidgetSensedTemperatureAction(context)
                fetcher!!.humidity = WidgetHumidityAction(context)
                fetcher!!.rainAmount = WidgetRainAmountAction(context)
                fetcher!!.pressure = WidgetPressureAction(context)
                fetcher!!.clouds = WidgetCloudsAction(context)
                fetcher!!.windDirection = WidgetWindDirectionAction(context)
                fetcher!!.minWindSpeed = WidgetWindSpeedAction(context)
                fetcher!!.pm25 = WidgetPm25Action(context)
                fetcher!!.pm10 = WidgetPm10Action(context)
                fetcher!!.uvIndex = WidgetUvIndexAction(context)
                fetcher!!.lastRefresh = WidgetLastRefreshAction(context)
            }

            // Ensure automatic refresh is scheduled
            scheduleAutoRefresh(context)

            // Ensure UI bindings exist
            bindClickIntents(context)

            // Read last load time for debouncing and update
            val prefs = context.getSharedPreferences("pl.evnelor.stacjameteommz", Context.MODE_PRIVATE)
            val lastLoadTime = prefs.getLong("widget_refresh_time", -1)
            // Read again inside the loop rather than reusing fetchDue. The pass that fetches
            // stores the current time, so every later pass in the same call sees under 5000 ms and
            // skips, giving one round of requests per call however many ids arrive.
            if (lastLoadTime == -1L || System.currentTimeMillis() - lastLoadTime >= 5000) {
                // Written before the requests, so another onUpdate arriving within 5000 ms skips
                // fetching, even while these requests may still be running. apply() changes the
                // in-memory value at once and writes to disk later.
                prefs.edit().putLong("widget_refresh_time", System.currentTimeMillis()).apply()
                // Request each field by its numeric id.
                fetcher!!.fetchField(1)
                fetcher!!.fetchField(2)
                fetcher!!.fetchField(4)
                fetcher!!.fetchField(6)
                fetcher!!.fetchField(7)
                fetcher!!.fetchField(9)
                fetcher!!.fetchField(10)
                fetcher!!.fetchField(14)
                fetcher!!.fetchField(15)
                fetcher!!.fetchField(8)
                fetcher!!.fetchField(16)
                fetcher!!.fetchLastWindDirection()
            }
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    companion object {
        // Append the ".0" to number strings that represent integers.
        fun formatDecimal(string: String): String {
            // Only the presence of a dot is checked, so digits are never parsed or rounded.
            // Example: "21" becomes "21.0" and "-3" becomes "-3.0", while "21.5" is returned
            // unchanged.
            return if (!string.contains(".")) "$string.0" else string
        }

        /** Refreshes every placed widget of this provider now. */
        fun updateWidgets(context: Context) {
            val manager = AppWidgetManager.getInstance(context)
            val widgetIds = manager.getAppWidgetIds(ComponentName(context, MeteoWidget::class.java))
            // A fresh provider object is built here, so its fetcher starts null and onUpdate
            // creates a new WeatherClient; the debounce still applies because it lives in
            // SharedPreferences, not in the object.
            MeteoWidget().onUpdate(context, manager, widgetIds)
        }

        /** Schedules the repeating ALARM_UPDATE broadcast that onReceive handles, every half hour. */
        fun scheduleUpdate(context: Context) {
            val intent = Intent(context, MeteoWidget::class.java)
            intent.action = "pl.evnelor.stacjameteommz.ALARM_UPDATE"
            // Request code 1 with FLAG_UPDATE_CURRENT gives repeated calls an equal PendingIntent.
            // AlarmManager replaces an existing alarm for an equal PendingIntent, so calling this
            // again reschedules rather than adding a second alarm.
            val pendingIntent = PendingIntent.getBroadcast(context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // ELAPSED_REALTIME counts from boot and does not wake the device, so a firing due
            // while asleep is delivered at the next wake. Inexact repeating lets the system shift
            // each firing, and the first comes half an hour after the call.
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HALF_HOUR,
                AlarmManager.INTERVAL_HALF_HOUR, pendingIntent)
        }

        /**
         * Builds views that carry only the two click handlers and sends them as a partial update,
         * so the handlers are added without touching any field value. Both PendingIntents use
         * request code 0 without clashing, since one is a broadcast and the other an activity.
         */
        fun bindClickIntents(context: Context) {
            val remoteViews = RemoteViews(context.packageName, R.layout.meteo_widget)

            // The refresh button sends a manual update broadcast.
            val intentClick = Intent(context, MeteoWidget::class.java)
            intentClick.action = "pl.evnelor.stacjameteommz.BUTTON_UPDATE"
            // FLAG_IMMUTABLE exists only from API 23 (M), so older versions get
            // FLAG_UPDATE_CURRENT alone; the launch flags below follow the same rule.
            val flags =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            val pendingIntentClick =
                PendingIntent.getBroadcast(context, 0, intentClick, flags)
            remoteViews.setOnClickPendingIntent(R.id.refreshButton, pendingIntentClick)

            // Launch the application when the widget is clicked.
            val intentLaunch = Intent(context, MainActivity::class.java)
            val flagsLaunch =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            val pendingIntentLaunch = PendingIntent.getActivity(context, 0, intentLaunch, flagsLaunch)
            remoteViews.setOnClickPendingIntent(R.id.meteoWidget, pendingIntentLaunch)
            pushViews(context, remoteViews)
        }

        /**
         * Enqueues one network-bound run of MeteoWidgetWork under the unique name
         * AUTO_REFRESH_WORK. With KEEP, a call while that work is still enqueued or running is
         * dropped, so calling this on every onUpdate pass never stacks jobs. A new run is queued
         * only once the previous one has finished.
         */
        fun scheduleAutoRefresh(context: Context?) {
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val timeUnit = TimeUnit.MINUTES
            val requestBuilder = OneTimeWorkRequest.Builder(MeteoWidgetWork::class.java)

            requestBuilder
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 2, timeUnit)
            val workRequest = requestBuilder.build()

            // The non-null assertion throws a NullPointerException when null is passed, even
            // though the parameter type allows it.
            WorkManager.getInstance(context!!).beginUniqueWork(
                "AUTO_REFRESH_WORK",
                ExistingWorkPolicy.KEEP,
                listOf(workRequest)
            ).enqueue()
        }

        // Map the cloud value to a description using the configured thresholds.
        fun showClouds(string: String, context: Context) {
            val remoteViews = RemoteViews(context.packageName, R.layout.meteo_widget)
            // When the check against R.string.no_answer returns true, the function returns before
            // pushing, so the field keeps what it showed. The same two-step check opens every show
            // function below.
            if(WidgetErrors.check(context, R.string.no_answer, string)) {
                return
            }

            // A true check against R.string.json_error puts the no_answer text in this field
            // instead of a value.
            if (WidgetErrors.check(context, R.string.json_error, string)) {
                remoteViews.setTextViewText(R.id.cloudsValue, context.getString(R.string.no_answer))
            } else {
                // The string must be an integer; toInt throws NumberFormatException on anything
                // else, such as a decimal.
                val value = string.toInt()
                // The chain expects clouds_none ≥ clouds_small ≥ clouds_moderate ≥ clouds_high and
                // reads a higher value as fewer clouds. With thresholds of 80, 60, 40 and 20, a
                // value of 50 fails the first two tests, passes ≥ 40 and shows clouds_moderate. A
                // value of 10 falls below all four thresholds and shows clouds_overcast.
                if (value >= context.resources.getInteger(R.integer.clouds_none)) {
                    remoteViews.setTextViewText(R.id.cloudsValue, context.getString(R.string.clouds_none))
                } else if (value < context.resources.getInteger(R.integer.clouds_none)
                    && value >= context.resources.getInteger(R.integer.clouds_small)
                ) {
                    remoteViews.setTextViewText(R.id.cloudsValue, context.getString(R.string.clouds_small))
                } else if (value < context.resources.getInteger(R.integer.clouds_small)
                    && value >= context.resources.getInteger(R.integer.clouds_moderate)
                ) {
                    remoteViews.setTextViewText(R.id.cloudsValue, context.getString(R.string.clouds_moderate))
                } else if (value < context.resources.getInteger(R.integer.clouds_moderate)
                    && value >= context.resources.getInteger(R.integer.clouds_high)
                ) {
                    remoteViews.setTextViewText(R.id.cloudsValue, context.getString(R.string.clouds_high))
                } else if (value < context.resources.getInteger(R.integer.clouds_high)) {
                    remoteViews.setTextViewText(R.id.cloudsValue, context.getString(R.string.clouds_overcast))
                }
            }
            pushViews(context, remoteViews)
        }

        fun showHumidity(string: String, context: Context) {
            val remoteViews = RemoteViews(context.packageName, R.layout.meteo_widget)
            if(WidgetErrors.check(context, R.string.no_answer, string)) {
                return
            }
            if (WidgetErrors.check(context, R.string.json_error, string)) {
                remoteViews.setTextViewText(R.id.humidityValue, context.getString(R.string.no_answer))
            } else {
                // formatDecimal turns "65" into "65.0" inside humidity_unit; unlike wind speed,
                // rain and UV index, a plain "0" here also becomes "0.0".
                remoteViews.setTextViewText(R.id.humidityValue,
                    context.getString(R.string.humidity_unit, formatDecimal(string)))
            }
            pushViews(context, remoteViews)
        }

        // Show the time without its last three characters.
        fun showLastRefresh(string: String, context: Context) {
            val remoteViews = RemoteViews(context.packageName, R.layout.meteo_widget)
            if(WidgetErrors.check(context, R.string.no_answer, string)) {
                return
            }

            if (WidgetErrors.check(context, R.string.json_error, string)) {
                remoteViews.setTextViewText(R.id.lastRefreshValue, context.getString(R.string.no_answer))
            } else {
                // Guard against strings shorter than three characters.
                val lastIndex = (string.length - 3).coerceAtLeast(0)
                // The cut index is the length minus 3, floored at 0. An 8-character string keeps
                // its first 5 characters, and a 2-character one gives index 0 and an empty text.
                remoteViews.setTextViewText(R.id.lastRefreshValue, string.substring(0, lastIndex))
            }
            pushViews(context, remoteViews)
        }

        fun showWindSpeed(string: String, context: Context) {
            val remoteViews = RemoteViews(context.packageName, R.layout.meteo_widget)
            if(WidgetErrors.check(context, R.string.no_answer, string)) {
                return
            }
            if (WidgetErrors.check(context, R.string.json_error, string)) {
                remoteViews.setTextViewText(R.id.minWindSpeedValue, context.getString(R.string.no_answer))
            } else {
                // A plain "0" skips formatDecimal and is shown as "0"; "3" becomes "3.0" and "3.4"
                // stays as it is, each placed in wind_speed_unit.
                remoteViews.setTextViewText(R.id.minWindSpeedValue, context.getString(
                    R.string.wind_speed_unit, if ("0" != string) formatDecimal(string) else string))
            }
            pushViews(context, remoteViews)
        }

        fun showPm10(string: String, context: Context) {
            val remoteViews = RemoteViews(context.packageName, R.layout.meteo_widget)
            if(WidgetErrors.check(context, R.string.no_answer, string)) {
                return
            }
            if (WidgetErrors.check(context, R.string.json_error, string)) {
                remoteViews.setTextViewText(R.id.pm10Value, context.getString(R.string.no_answer))
            } else {
                // The value goes into pollution_unit as received, with no formatDecimal, so "12"
                // stays "12"; showPm25 below does the same.
                remoteViews.setTextViewText(R.id.pm10Value, context.getString(R.string.pollution_unit, string))
            }
            pushViews(context, remoteViews)
        }

        fun showPm25(string: String, context: Context) {
            val remoteViews = RemoteViews(context.packageName, R.layout.meteo_widget)
            if(WidgetErrors.check(context, R.string.no_answer, string)) {
                return
            }
            if (WidgetErrors.check(context, R.string.json_error, string)) {
                remoteViews.setTextViewText(R.id.pm25Value, context.getString(R.string.no_answer))
            } else {
                remoteViews.setTextViewText(R.id.pm25Value, context.getString(R.string.pollution_unit, string))
            }
            pushViews(context, remoteViews)
        }

        fun showPressure(string: String, context: Context) {
            val remoteViews = RemoteViews(context.packageName, R.layout.meteo_widget)
            if(WidgetErrors.check(context, R.string.no_answer, string)) {
                return
            }
            if (WidgetErrors.check(context, R.string.json_error, string)) {
                remoteViews.setTextViewText(R.id.pressureValue, context.getString(R.string.no_answer))
            } else {
                // Pressure is also shown as received, without formatDecimal.
                remoteViews.setTextViewText(R.id.pressureValue, context.getString(R.string.pressure_unit, string))
            }
            pushViews(context, remoteViews)
        }

        fun showRainAmount(string: String, context: Context) {
            val remoteViews = RemoteViews(context.packageName, R.layout.meteo_widget)

            if(WidgetErrors.check(context, R.string.no_answer, string)) {
                return
            }
            if (WidgetErrors.check(context, R.string.json_error, string)) {
                remoteViews.setTextViewText(R.id.rainAmountValue, context.getString(R.string.no_answer))
            } else {
                // Same zero rule as wind speed: "0" stays "0", while "2" becomes "2.0" in
                // rain_amount_unit.
                remoteViews.setTextViewText(R.id.rainAmountValue, context.getString(
                    R.string.rain_amount_unit, if ("0" != string) formatDecimal(string) else string))
            }
            pushViews(context, remoteViews)
        }

        fun showSensedTemperature(string: String, context: Context) {
            val remoteViews = RemoteViews(context.packageName, R.layout.meteo_widget)
            if(WidgetErrors.check(context, R.string.no_answer, string)) {
                return
            }

            if (WidgetErrors.check(context, R.string.json_error, string)) {
                remoteViews.setTextViewText(R.id.sensedTemperatureValue, context.getString(R.string.no_answer))
            } else {
                // Same formatting as showTemperature, so a "0" is shown as "0.0".
                remoteViews.setTextViewText(R.id.sensedTemperatureValue,
                    context.getString(R.string.temperature_unit, formatDecimal(string)))
            }
            pushViews(context, remoteViews)
        }

        fun showTemperature(string: String, context: Context) {
            val remoteViews = RemoteViews(context.packageName, R.layout.meteo_widget)
            if(WidgetErrors.check(context, R.string.no_answer, string)) {
                return
            }

            if (WidgetErrors.check(context, R.string.json_error, string)) {
                remoteViews.setTextViewText(R.id.temperatureValue, context.getString(R.string.no_answer))
            } else {
                // formatDecimal turns "-2" into "-2.0" before it is placed in temperature_unit.
                remoteViews.setTextViewText(R.id.temperatureValue,
                    context.getString(R.string.temperature_unit, formatDecimal(string)))
            }
            pushViews(context, remoteViews)
        }

        fun showUvIndex(string: String, context: Context) {
            val remoteViews = RemoteViews(context.packageName, R.layout.meteo_widget)
            if(WidgetErrors.check(context, R.string.no_answer, string)) {
                return
            }

            if (WidgetErrors.check(context, R.string.json_error, string)) {
                remoteViews.setTextViewText(R.id.uvIndexValue, context.getString(R.string.no_answer))
            } else {
                // Shown without any unit string; "0" stays "0", while "5" becomes "5.0".
                remoteViews.setTextViewText(R.id.uvIndexValue,
                    if ("0" != string) formatDecimal(string) else string)
            }
            pushViews(context, remoteViews)
        }

        /**
         * Sends the views as a partial update to every placed widget of this provider, whatever
         * ids onUpdate received, so only the actions recorded in views change. The other fields
         * and click handlers stay as they were. With no widgets placed the id array is empty, and
         * a null context throws at the assertion.
         */
        fun pushViews(context: Context?, views : RemoteViews) {
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(
                AppWidgetManager.getInstance(context).getAppWidgetIds(
                    ComponentName(context!!, MeteoWidget::class.java)),
                views
            )
        }

        // Transform the wind direction numeric value to the icon representing the wind.
        fun showWindDirection(string: String, context: Context) {
            val remoteViews = RemoteViews(context.packageName, R.layout.meteo_widget)
            if(WidgetErrors.check(context, R.string.no_answer, string)) {
                return
            }

            // A json_error result resets the pointer to the 0 icon.
            if (WidgetErrors.check(context, R.string.json_error, string)) {
                remoteViews.setImageViewResource(R.id.windDirectionPointer, R.drawable.ic_wind_direction_0)
            } else {
                // Matching is on the exact string, and only these sixteen values, 0 to 337.5 in
                // steps of 22.5, pick an icon. Any other string, such as "45.0" or "30", sets
                // nothing. The push below then sends an empty partial update, so the pointer keeps
                // its previous icon.
                when (string) {
                    "0" -> remoteViews.setImageViewResource(
                        R.id.windDirectionPointer,
                        R.drawable.ic_wind_direction_0
                    )
                    "45" -> remoteViews.setImageViewResource(
                        R.id.windDirectionPointer,
                        R.drawable.ic_wind_direction_45
                    )
                    "90" -> remoteViews.setImageViewResource(
                        R.id.windDirectionPointer,
                        R.drawable.ic_wind_direction_90
                    )
                    "135" -> remoteViews.setImageViewResource(
                        R.id.windDirectionPointer,
                        R.drawable.ic_wind_direction_135
                    )
                    "180" -> remoteViews.setImageViewResource(
                        R.id.windDirectionPointer,
                        R.drawable.ic_wind_direction_180
                    )
                    "225" -> remoteViews.setImageViewResource(
                        R.id.windDirectionPointer,
                        R.drawable.ic_wind_direction_225
                    )
                    "270" -> remoteViews.setImageViewResource(
                        R.id.windDirectionPointer,
                        R.drawable.ic_wind_direction_270
                    )
                    "315" -> remoteViews.setImageViewResource(
                        R.id.windDirectionPointer,
                        R.drawable.ic_wind_direction_315
                    )
                    "22.5" -> remoteViews.setImageViewResource(
                        R.id.windDirectionPointer,
                        R.drawable.ic_wind_direction_22_5
                    )
                    "67.5" -> remoteViews.setImageViewResource(
                        R.id.windDirectionPointer,
                        R.drawable.ic_wind_direction_67_5
                    )
                    "112.5" -> remoteViews.setImageViewResource(
                        R.id.windDirectionPointer,
                        R.drawable.ic_wind_direction_112_5
                    )
                    "157.5" -> remoteViews.setImageViewResource(
                        R.id.windDirectionPointer,
                        R.drawable.ic_wind_direction_157_5
                    )
                    "202.5" -> remoteViews.setImageViewResource(
                        R.id.windDirectionPointer,
                        R.drawable.ic_wind_direction_202_5
                    )
                    "247.5" -> remoteViews.setImageViewResource(
                        R.id.windDirectionPointer,
                        R.drawable.ic_wind_direction_247_5
                    )
                    "292.5" -> remoteViews.setImageViewResource(
                        R.id.windDirectionPointer,
                        R.drawable.ic_wind_direction_292_5
                    )
                    "337.5" -> remoteViews.setImageViewResource(
                        R.id.windDirectionPointer,
                        R.drawable.ic_wind_direction_337_5
                    )
                }
            }
            pushViews(context, remoteViews)
        }
    }
}
