/*
 * Drives the current-conditions fragment of a newly started MainActivity against the local station
 * server and checks its text views. The first test waits on the main looper until every value and
 * the wind pointer match the last CSV row, then checks some text colours. Two tests cut the
 * station off or serve a reply that is not JSON, and wait for the no-answer text. The rest call
 * binding listeners directly with chosen strings, one after another on the same fragment, and
 * check the text or colour each leaves on its view.
 */
package pl.evnelor.stacjameteommz

import android.view.View
import android.widget.TextView
import app.current.binding.CloudsListener
import app.current.binding.DistanceListener
import app.current.binding.PressureListener
import app.current.binding.RainFlagListener
import app.current.binding.UvIndexUpdater
import com.sun.net.httpserver.HttpServer
import d1.h_2
import d1.y
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback
import java.net.InetSocketAddress

/** Current screen: the station's last readings with units and colours, and the rules of its bindings. */
@RunWith(RobolectricTestRunner::class)
class CurrentScreenTest {
    /**
     * Every value view is expected to show this text once the station gives no usable reply.
     */
    private val no = "Brak odpowiedzi"

    @get:Rule
    val rule = AppRule()

    /**
     * Reads the private field shown of h_2 by reflection from the object that y.a returns for the
     * activity; the cast throws if that field holds anything but a CurrentFragment.
     */
    private fun start(): CurrentFragment {
        val activity = rule.start()
        return h_2::class.java.getDeclaredField("shown").apply { isAccessible = true }.get(y.a(activity)) as CurrentFragment
    }

    /**
     * The order matches expected in the first test, and the 25 no-answer entries followed by the
     * last-refresh line in the second; the !! throws if a view is not bound yet.
     */
    private fun CurrentFragment.texts() = listOf(
        temperatureValue, sensedTemperatureValue, dewPointValue, humidityValue, rainValue, rainAmountValue,
        pressureValue, cloudsValue, cloudHeightValue, windSpeedValue, minWindSpeedValue, windGustValue,
        pm1Value, pm25Value, pm10Value, uvIndexValue, lightIntensityValue, solarRadiationValue, disturberValue,
        lightningValue, lightningDistanceValue, groundTemp0cmValue, groundTemp20cmValue, groundTemp50cmValue,
        groundHumidityValue, lastRefreshValue
    ).map { it!! }

    private fun color(f: CurrentFragment, res: Int) = f.requireContext().getColor(res)

    @Test
    fun showsTheLastReadingWithUnitsColoursAndWindDirection() {
        val f = start()
        val expected = listOf(
            "21.0 °C", "19.5 °C", "7.4 °C", "41.0 %", "Brak opadu", "0.3 mm", "1013 hPa", "Bezchmurnie", "2400 m",
            "2.7 m/s", "0.8 m/s", "4.4 m/s", "25 µg/m³", "36 µg/m³", "44 µg/m³", "0", "3 lx", "0 W/m²", "2", "0",
            "- km", "2.3 °C", "2.2 °C", "3.1 °C", "39 %", "Ostatni odczyt: ${Station.last(0)}"
        )
        // Field 26 of a CSV row is the wind direction, so the pointer's rotation in degrees must
        // equal it.
        val wind = Station.last(26).toFloat()
        // runCatching swallows the timeout, so the asserts below report which value differs
        // instead of a bare timeout.
        runCatching { Station.idleUntil { f.texts().map { it.text.toString() } == expected && f.windDirectionPointer!!.rotation == wind } }
        assertEquals(expected, f.texts().map { it.text.toString() })
        assertEquals(wind, f.windDirectionPointer!!.rotation)
        mapOf(
            f.sensedTemperatureValue to R.color.valueGreen, f.rainValue to R.color.valueGreen,
            f.pm1Value to R.color.valueRed, f.uvIndexValue to R.color.valueBlue, f.lightIntensityValue to R.color.valueBlue
        ).forEach { (v, c) -> assertEquals(v!!.text.toString(), color(f, c), v.currentTextColor) }
    }

    @Test
    fun withTheStationStoppedEveryFieldShowsNoAnswer() {
        Station.stop()
        val f = start()
        // Waits up to 30 seconds rather than the default 10, because nothing answers at
        // station.url and every request has to fail first.
        Station.idleUntil(java.time.Duration.ofSeconds(30)) {
            f.texts().map { it.text.toString() } == List(25) { no } + "Ostatni odczyt: $no" &&
                f.windDirectionPointer!!.visibility == View.INVISIBLE
        }
    }

    @Test
    fun aReplyThatIsNotJsonShowsNoAnswer() {
        // Port 0 makes the system pick a free loopback port. The handler answers every path with
        // status 200 and a body that is not JSON; a length of 0 means a chunked reply.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { b -> b.write("<html>".toByteArray()) } }
        server.start()
        // Replaces the address that Station.start set in the rule's before step, so the activity
        // built next talks to this server; AppRule.after clears the property.
        System.setProperty("station.url", "http://127.0.0.1:${server.address.port}")
        try {
            val f = start()
            Station.idleUntil { f.temperatureValue!!.text == no && f.pressureValue!!.text == no }
        } finally {
            // Stopped in finally, so a timed-out wait does not leave the port bound.
            server.stop(0)
        }
    }

    /**
     * Cases go in order to the same callback, so each assert sees the state after one value. A
     * String want is compared with the view text; any other want is cast to a colour resource id
     * and compared with the text colour. The value doubles as the assert message.
     */
    private fun check(f: CurrentFragment, cb: StringCallback, view: TextView, cases: List<Pair<String, Any>>) =
        cases.forEach { (value, want) ->
            cb.accept(value)
            if (want is String) assertEquals(value, want, view.text.toString())
            else assertEquals(value, color(f, want as Int), view.currentTextColor)
        }

    @Test
    fun colourBandsStartAtTheirLowerBound() {
        val f = start()
        // Each pair sits just below and exactly at a boundary. For example, 999.9 is yellow and
        // 1000 is green, which shows that a band includes its lower bound and excludes its upper
        // one.
        check(f, PressureListener(f, f.requireContext()), f.pressureValue!!, listOf(
            "999.9" to R.color.valueYellow, "1000" to R.color.valueGreen,
            "1024.9" to R.color.valueGreen, "1025" to R.color.valueRed
        ))
        check(f, UvIndexUpdater(f, f.requireContext()), f.uvIndexValue!!, listOf(
            "2.9" to R.color.valueBlue, "3" to R.color.valueGreen, "5.9" to R.color.valueGreen,
            "6" to R.color.valueYellow, "7.9" to R.color.valueYellow, "8" to R.color.valueRed
        ))
    }

    @Test
    fun lightningDistanceRainFlagAndCloudTexts() {
        val f = start()
        // A negative distance gives the dash, 41 gives 40+, 0 gives <1, and 7 prints as a plain
        // number of km.
        check(f, DistanceListener(f), f.lightningDistanceValue!!, listOf(
            "-2" to "- km", "41" to "40+ km", "0" to "<1 km", "7" to "7 km"
        ))
        // Each flag value is sent twice, so that both its text and its colour are asserted.
        check(f, RainFlagListener(f), f.rainValue!!, listOf(
            "0" to "Brak opadu", "0" to R.color.valueGreen, "1" to "Pada", "1" to R.color.valueRed
        ))
        // The cloud percentages fall across the five labels; 80 and 79 straddle the first
        // boundary, and 20 and 19 the last.
        check(f, CloudsListener(f, f.requireContext()), f.cloudsValue!!, listOf(
            "80" to "Bezchmurnie", "79" to "Małe zachmurzenie", "60" to "Małe zachmurzenie",
            "40" to "Umiarkowane zachmurzenie", "20" to "Duże zachmurzenie", "19" to "Całkowite zachmurzenie"
        ))
    }
}
