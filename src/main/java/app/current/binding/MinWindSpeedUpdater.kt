/*
 * Handles a minimum wind speed answer. The fragment's view gets the value normalized by
 * ensureDecimal, with its unit and a green, yellow or red color from two thresholds. Afterwards
 * the raw answer goes to the widget, whatever the checks decided.
 */
package app.current.binding

import android.content.Context
import app.api.ApiResultChecks
import pl.evnelor.stacjameteommz.MeteoWidget
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class MinWindSpeedUpdater(
    private val currentFragment: CurrentFragment,
    private val context: Context
) : StringCallback {
    override fun accept(s: String) {
        if (ApiResultChecks.checkNoAnswer(currentFragment, R.string.no_answer, s) || ApiResultChecks.checkJsonError(currentFragment, R.string.json_error, s)) {
            currentFragment.minWindSpeedValue?.setText(R.string.no_answer)
            currentFragment.minWindSpeedValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.textColor, it) }
        } else {
            // The normalized string feeds both the displayed text and the numeric comparison
            // below.
            val value = currentFragment.ensureDecimal(s)
            currentFragment.minWindSpeedValue?.text = currentFragment.getString(R.string.wind_speed_unit, value)
            val valueDouble = value.toDouble()
            // Low speeds are green and high ones red; a value exactly at min_wind_speed_2 is red.
            when {
                valueDouble < currentFragment.resources.getInteger(R.integer.min_wind_speed_1) -> {
                    currentFragment.minWindSpeedValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueGreen, it) }
                }
                valueDouble >= currentFragment.resources.getInteger(R.integer.min_wind_speed_1) && valueDouble < currentFragment.resources.getInteger(R.integer.min_wind_speed_2) -> {
                    currentFragment.minWindSpeedValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueYellow, it) }
                }
                valueDouble >= currentFragment.resources.getInteger(R.integer.min_wind_speed_2) -> {
                    currentFragment.minWindSpeedValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueRed, it) }
                }
            }
        }
        // Runs after both branches and gets s rather than the normalized value, so the widget also
        // receives answers the checks rejected.
        MeteoWidget.showWindSpeed(s, context)
    }
}
