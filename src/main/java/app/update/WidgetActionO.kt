package app.update

import android.content.Context
import pl.evnelor.stacjameteommz.MeteoWidget
import weather.station.StringCallback

/**
 * Forwards each received string with the held context to onActionO.
 */
class WidgetActionO(val context: Context) : StringCallback {
    override fun invoke(value: String) {
        MeteoWidget.WidgetUpdates.onActionO(value, context)
    }
}
