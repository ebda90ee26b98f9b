/*
 * Writes a temperature answer into the fragment's field, normalized by ensureDecimal and formatted
 * with its unit, without any color grading. It then passes the raw answer to the widget.
 */
package app.current.binding

import android.content.Context
import app.api.ApiResultChecks
import pl.evnelor.stacjameteommz.MeteoWidget
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class TemperatureUpdater(
    private val currentFragment: CurrentFragment,
    private val context: Context
) : StringCallback {
    override fun accept(s: String) {
        if (ApiResultChecks.checkNoAnswer(currentFragment, R.string.no_answer, s) || ApiResultChecks.checkJsonError(currentFragment, R.string.json_error, s)) {
            // Only the text is reset here; the field's color is not touched in either branch.
            currentFragment.temperatureValue?.setText(R.string.no_answer)
        } else {
            val value = currentFragment.ensureDecimal(s)
            currentFragment.temperatureValue?.text = currentFragment.getString(R.string.temperature_unit, value)
        }
        MeteoWidget.showTemperature(s, context)
    }
}
