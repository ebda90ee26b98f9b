package pl.evnelor.stacjameteommz

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import station.StationServer
import java.io.File
import java.time.Duration

/**
 * The station stand-in serving stubs/station/readings.csv on a free loopback port, the readings it
 * serves, and a wait for the station's replies on the main looper.
 */
object Station {
    private val file = File("stubs/station/readings.csv")
    private var server: HttpServer? = null

    /** Data rows, each: time, fields 1..25, wind direction. */
    val rows: List<List<String>> = file.readLines().drop(1).filter { it.isNotBlank() }.map { it.split(",") }

    /** Field n of the last reading. */
    fun last(n: Int) = rows.last()[n]

    /** Starts the stand-in and points station.url at it. */
    fun start() {
        if (server == null) server = StationServer.start(file.toPath(), 0)
        System.setProperty("station.url", "http://127.0.0.1:${server!!.address.port}")
    }

    /** Stops the stand-in: nothing answers at station.url any more. */
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    fun idleUntil(timeout: Duration = Duration.ofSeconds(10), condition: () -> Boolean) {
        val end = System.nanoTime() + timeout.toNanos()
        while (!condition()) {
            if (System.nanoTime() > end) fail("timed out waiting for the station")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
