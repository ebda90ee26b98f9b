package app.update

import android.content.Context
import pl.evnelor.stacjameteommz.MeteoWidget
import weather.station.StringCallback

/**
 * Forwards each received string with the held context to MeteoWidget.showWindDirection.
 */
class WidgetWindDirectionAction(val context: Context) : StringCallback {
    override fun accept(value: String) {
        MeteoWidget.showWindDirection(value, context)
    }
}
