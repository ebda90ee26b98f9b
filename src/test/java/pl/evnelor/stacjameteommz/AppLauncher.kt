package pl.evnelor.stacjameteommz

import android.appwidget.AppWidgetManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app as its host would (not a test: run it with `mvn test -Dtest=AppLauncher`): creates
 * MainActivity, runs the main looper for a while against the station at station.url, places one
 * MeteoWidget, prints what the screen and the widget show and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val widgets = shadowOf(AppWidgetManager.getInstance(activity))
        val widgetId = widgets.createWidgets(MeteoWidget::class.java, R.layout.meteo_widget, 1)[0]
        run(Duration.ofSeconds(5))
        println("Screen \"${activity.actionBar?.title}\":")
        show(activity.window.decorView)
        println("Widget:")
        show(widgets.getViewFor(widgetId))
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to target/screen.png")
    }

    /** Runs the main looper while the station's replies come in. */
    private fun run(time: Duration) {
        val end = System.nanoTime() + time.toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    private fun show(view: View) {
        if (view.visibility != View.VISIBLE) return
        val name = if (view.id > 0) view.resources.getResourceEntryName(view.id) else "text"
        if (view is TextView && view.text.isNotEmpty()) println("  $name: ${view.text}")
        if (view is ImageView && view.id > 0) println("  $name: turned ${view.rotation}°")
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
    }
}
