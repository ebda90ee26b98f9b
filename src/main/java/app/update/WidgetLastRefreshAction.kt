package app.update

import android.content.Context
import pl.evnelor.stacjameteommz.MeteoWidget
import weather.station.StringCallback

/**
 * Forwards each received string with the held context to MeteoWidget.showLastRefresh.
 */
class WidgetLastRefreshAction(val context: Context) : StringCallback {
    override fun accept(value: String) {
        MeteoWidget.showLastRefresh(value, context)
    }
}
