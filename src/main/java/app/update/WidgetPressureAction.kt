package app.update

import android.content.Context
import pl.evnelor.stacjameteommz.MeteoWidget
import weather.station.StringCallback

/**
 * Forwards each received string with the held context to MeteoWidget.showPressure.
 */
class WidgetPressureAction(val context: Context) : StringCallback {
    override fun accept(value: String) {
        MeteoWidget.showPressure(value, context)
    }
}
