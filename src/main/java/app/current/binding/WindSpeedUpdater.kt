/*
 * Shows the current wind speed, normalized by ensureDecimal and labeled with the wind speed unit.
 * It is colored green, yellow or red by wind_speed_1 and wind_speed_2. Rejected answers get the
 * no-answer text in the default color, and no widget call is made.
 */
package app.current.binding

import app.api.ApiResultChecks
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class WindSpeedUpdater(private val currentFragment: CurrentFragment) : StringCallback {
    override fun accept(s: String) {
        // Because || short-circuits, checkJsonError runs only when checkNoAnswer returns false.
        if (ApiResultChecks.checkNoAnswer(currentFragment, R.string.no_answer, s) || ApiResultChecks.checkJsonError(currentFragment, R.string.json_error, s)) {
            currentFragment.windSpeedValue?.setText(R.string.no_answer)
            currentFragment.windSpeedValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.textColor, it) }
        } else {
            val value = currentFragment.ensureDecimal(s)
            currentFragment.windSpeedValue?.text = currentFragment.getString(R.string.wind_speed_unit, value)
            val valueDouble = value.toDouble()
            // Bounds are lower-inclusive, so a speed exactly at wind_speed_1 is yellow and one at
            // wind_speed_2 is red; thresholds are reread from resources in each branch.
            when {
                valueDouble < currentFragment.resources.getInteger(R.integer.wind_speed_1) -> {
                    currentFragment.windSpeedValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueGreen, it) }
                }
                valueDouble >= currentFragment.resources.getInteger(R.integer.wind_speed_1) && valueDouble < currentFragment.resources.getInteger(R.integer.wind_speed_2) -> {
                    currentFragment.windSpeedValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueYellow, it) }
                }
                valueDouble >= currentFragment.resources.getInteger(R.integer.wind_speed_2) -> {
                    currentFragment.windSpeedValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueRed, it) }
                }
            }
        }
    }
}
