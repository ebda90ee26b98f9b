package pl.evnelor.stacjameteommz

import androidx.work.WorkManager
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * One test's run of the app: the station stand-in at station.url, and the activities the test
 * builds. At the end, all that the test started ends: its activities are destroyed, the work and
 * the station requests end, and the settings go back.
 */
class AppRule : ExternalResource() {
    private val built = ArrayList<ActivityController<MainActivity>>()

    override fun before() = Station.start()

    /** Builds MainActivity and takes it to the screen. */
    fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { built.add(it) }.setup().get()

    override fun after() {
        built.forEach { it.destroy() }
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork()
        StationRequests.end()
        Station.stop()
        System.clearProperty("station.url")
        System.clearProperty("store.versionCode")
        w4.c_2.b = null
    }
}
