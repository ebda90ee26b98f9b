/*
 * Shows a UV index answer without a unit and colors it blue, green, yellow or red across three
 * thresholds. It then forwards the raw answer to the widget. Rejected answers show the no-answer
 * text in the default color.
 */
package app.current.binding

import android.content.Context
import app.api.ApiResultChecks
import pl.evnelor.stacjameteommz.MeteoWidget
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class UvIndexUpdater(
    private val currentFragment: CurrentFragment,
    private val context: Context
) : StringCallback {
    override fun accept(s: String) {
        if (ApiResultChecks.checkNoAnswer(currentFragment, R.string.no_answer, s) || ApiResultChecks.checkJsonError(currentFragment, R.string.json_error, s)) {
            currentFragment.uvIndexValue?.setText(R.string.no_answer)
            currentFragment.uvIndexValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.textColor, it) }
        } else {
            var value = s
            // "0" is kept as is and skips ensureDecimal; any other answer is normalized before
            // display and parsing.
            if (value != "0") value = currentFragment.ensureDecimal(value)
            currentFragment.uvIndexValue?.text = value
            val valueDouble = value.toDouble()
            // The first bound comes from a string resource parsed to a double, so it may be
            // fractional, while uv_2 and uv_3 are integers. A value equal to uv_2 is yellow, and
            // one at uv_3 or above is red.
            when {
                valueDouble < currentFragment.resources.getString(R.string.uv_1).toDouble() -> {
                    currentFragment.uvIndexValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueBlue, it) }
                }
                valueDouble >= currentFragment.resources.getString(R.string.uv_1).toDouble() && valueDouble < currentFragment.resources.getInteger(R.integer.uv_2) -> {
                    currentFragment.uvIndexValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueGreen, it) }
                }
                valueDouble >= currentFragment.resources.getInteger(R.integer.uv_2) && valueDouble < currentFragment.resources.getInteger(R.integer.uv_3) -> {
                    currentFragment.uvIndexValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueYellow, it) }
                }
                valueDouble >= currentFragment.resources.getInteger(R.integer.uv_3) -> {
                    currentFragment.uvIndexValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueRed, it) }
                }
            }
        }
        // Receives s, not the normalized value, in both branches.
        MeteoWidget.showUvIndex(s, context)
    }
}
