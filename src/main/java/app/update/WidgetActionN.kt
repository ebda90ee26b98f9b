package app.update

import android.content.Context
import pl.evnelor.stacjameteommz.MeteoWidget
import weather.station.StringCallback

/**
 * Forwards each received string with the held context to onActionN.
 */
class WidgetActionN(val context: Context) : StringCallback {
    override fun invoke(value: String) {
        MeteoWidget.WidgetUpdates.onActionN(value, context)
    }
}
