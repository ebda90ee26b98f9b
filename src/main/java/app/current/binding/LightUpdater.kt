/*
 * Shows a light intensity answer with its unit and colors it blue, grey or yellow as the value
 * passes light_1 and light_2. The string is displayed as received. Every view access is null-safe,
 * so a missing view skips the update while parsing still runs.
 */
package app.current.binding

import app.api.ApiResultChecks
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class LightUpdater(private val currentFragment: CurrentFragment) : StringCallback {
    override fun accept(s: String) {
        if (ApiResultChecks.checkNoAnswer(currentFragment, R.string.no_answer, s) || ApiResultChecks.checkJsonError(currentFragment, R.string.json_error, s)) {
            currentFragment.lightIntensityValue?.setText(R.string.no_answer)
            currentFragment.lightIntensityValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.textColor, it) }
        } else {
            currentFragment.lightIntensityValue?.text = currentFragment.getString(R.string.light_unit, s)
            val valueDouble = s.toDouble()
            // Thresholds are reread from resources in each branch; a value exactly at light_2
            // falls to the last branch and turns yellow.
            when {
                valueDouble < currentFragment.resources.getInteger(R.integer.light_1) -> {
                    currentFragment.lightIntensityValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueBlue, it) }
                }
                valueDouble >= currentFragment.resources.getInteger(R.integer.light_1) && valueDouble < currentFragment.resources.getInteger(R.integer.light_2) -> {
                    currentFragment.lightIntensityValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueGrey, it) }
                }
                valueDouble >= currentFragment.resources.getInteger(R.integer.light_2) -> {
                    currentFragment.lightIntensityValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueYellow, it) }
                }
            }
        }
    }
}
