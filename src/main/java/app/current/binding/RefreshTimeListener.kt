/*
 * Writes the last refresh time into lastRefreshValue through the refresh_time format and forwards
 * the raw string to MeteoWidget.
 */
package app.current.binding

import android.content.Context
import util.isJsonError
import util.isNoAnswer
import pl.evnelor.stacjameteommz.MeteoWidget
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class RefreshTimeListener(private val fragment: CurrentFragment, private val context: Context) : StringCallback {
    override fun accept(value: String) {
        fragment.apply {
            if (isNoAnswer(R.string.no_answer, value) || isJsonError(R.string.json_error, value)) {
                // On an error marker, the no-answer text is placed inside the refresh_time format,
                // so the label around it stays.
                lastRefreshValue?.text = fragment.getString(R.string.refresh_time, getString(R.string.no_answer))
            } else {
                lastRefreshValue?.text = fragment.getString(R.string.refresh_time, value)
            }
        }

        // Called for every value, markers included, after the fragment update.
        MeteoWidget.showLastRefresh(value, context)
    }
}
