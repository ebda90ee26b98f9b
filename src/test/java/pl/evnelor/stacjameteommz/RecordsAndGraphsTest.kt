/*
 * Opens the records and graphs screens by calling l on the object that y.a returns, and checks
 * their texts against the CSV rows that Station serves. For each table entry, the expected record
 * is the row with the least or greatest value of that field, which gives both the value text and
 * the row's time. The stopped-station test waits for every value view to show the no-answer text.
 */
package pl.evnelor.stacjameteommz

import android.app.Activity
import android.widget.TextView
import d1.y
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Records screen: min/max of each field with its time, from the station; Graphs screen: its placeholder. */
@RunWith(RobolectricTestRunner::class)
class RecordsAndGraphsTest {
    private val no = "Brak odpowiedzi"

    /** kind (1 min, 2 max), field, value view, date view, whole numbers get ".0" (1) or not (0). */
    private val records = listOf(
        intArrayOf(2, 1, R.id.maxTemperatureValue, R.id.maxTemperatureDate, 1),
        intArrayOf(1, 1, R.id.minTemperatureValue, R.id.minTemperatureDate, 1),
        intArrayOf(2, 2, R.id.maxSensedTemperatureValue, R.id.maxSensedTemperatureDate, 1),
        intArrayOf(1, 2, R.id.minSensedTemperatureValue, R.id.minSensedTemperatureDate, 1),
        intArrayOf(2, 7, R.id.maxPressureValue, R.id.maxPressureDate, 1),
        intArrayOf(1, 7, R.id.minPressureValue, R.id.minPressureDate, 1),
        intArrayOf(2, 13, R.id.maxPm1Value, R.id.maxPm1Date, 0),
        intArrayOf(2, 14, R.id.maxPm25Value, R.id.maxPm25Date, 0),
        intArrayOf(2, 15, R.id.maxPm10Value, R.id.maxPm10Date, 0),
        intArrayOf(2, 11, R.id.maxWindSpeedValue, R.id.maxWindSpeedDate, 1),
        intArrayOf(2, 10, R.id.maxMinWindSpeedValue, R.id.maxMinWindSpeedDate, 1),
        intArrayOf(2, 12, R.id.maxWindGustValue, R.id.maxWindGustDate, 1),
        intArrayOf(2, 22, R.id.maxGroundTemp0cmValue, R.id.maxGroundTemp0cmDate, 1),
        intArrayOf(1, 22, R.id.minGroundTemp0cmValue, R.id.minGroundTemp0cmDate, 1),
        intArrayOf(2, 23, R.id.maxGroundTemp20cmValue, R.id.maxGroundTemp20cmDate, 1),
        intArrayOf(1, 23, R.id.minGroundTemp20cmValue, R.id.minGroundTemp20cmDate, 1),
        intArrayOf(2, 24, R.id.maxGroundTemp50cmValue, R.id.maxGroundTemp50cmDate, 1),
        intArrayOf(1, 24, R.id.minGroundTemp50cmValue, R.id.minGroundTemp50cmDate, 1),
        intArrayOf(2, 16, R.id.maxUvIndexValue, R.id.maxUvIndexDate, 0),
        intArrayOf(2, 6, R.id.maxRainAmountValue, R.id.maxRainAmountDate, 1),
        intArrayOf(2, 19, R.id.maxDisturberValue, R.id.maxDisturberDate, 0),
        intArrayOf(2, 20, R.id.maxLightningValue, R.id.maxLightningDate, 0)
    )

    @get:Rule
    val rule = AppRule()

    /**
     * Passes the menu item id and null to l on the object that y.a returns for the activity.
     */
    private fun open(screen: Int): Activity {
        val activity = rule.start()
        y.a(activity).l(screen, null)
        return activity
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun recordsShowEachFieldsMinOrMaxWithItsTime() {
        // Destructures each IntArray into five ints. minBy and maxBy compare the field as a double
        // and keep the first row on a tie. With dot 1, a stored 12 is expected as 12.0 while 12.5
        // stays; with dot 0, values are expected as stored.
        val expected = records.associate { (kind, n, value, date, dot) ->
            val row = if (kind == 1) Station.rows.minBy { it[n].toDouble() } else Station.rows.maxBy { it[n].toDouble() }
            val v = row[n]
            (value to date) to ((if (dot == 1 && "." !in v) "$v.0" else v) to row[0])
        }
        val activity = open(R.id.nav_record)
        // Waits until every value view and date view is non-empty, then compares them all at once,
        // so one assert lists every mismatch.
        Station.idleUntil { expected.keys.all { (v, d) -> activity.text(v).isNotEmpty() && activity.text(d).isNotEmpty() } }
        assertEquals(expected, expected.keys.associateWith { (v, d) -> activity.text(v) to activity.text(d) })
    }

    @Test
    fun recordsWithTheStationStoppedShowNoAnswer() {
        Station.stop()
        val activity = open(R.id.nav_record)
        // Only the value views, at index 2 of each entry, are checked.
        Station.idleUntil { records.all { activity.text(it[2]) == no } }
    }

    @Test
    fun graphsShowTheirPlaceholder() {
        // The graphs screen needs no station reply, so its text is checked right after the switch.
        assertEquals("Już wkrótce...", open(R.id.nav_graphs).text(R.id.text_gallery))
    }
}
