package app.update

import android.content.Context
import pl.evnelor.stacjameteommz.MeteoWidget
import weather.station.StringCallback

/**
 * Forwards each received string with the held context to MeteoWidget.showPm10.
 */
class WidgetPm10Action(val context: Context) : StringCallback {
    override fun accept(value: String) {
        MeteoWidget.showPm10(value, context)
    }
}
