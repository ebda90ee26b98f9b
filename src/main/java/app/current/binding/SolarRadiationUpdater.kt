/*
 * Shows solar radiation with its unit and colors it across four bands set by three integer
 * thresholds. Values below solar_radiation_1 are blue, up to solar_radiation_2 red, up to
 * solar_radiation_3 yellow, and green from there. Rejected answers get the no-answer text in the
 * default color.
 */
package app.current.binding

import app.api.ApiResultChecks
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class SolarRadiationUpdater(private val currentFragment: CurrentFragment) : StringCallback {
    override fun accept(s: String) {
        if (ApiResultChecks.checkNoAnswer(currentFragment, R.string.no_answer, s) || ApiResultChecks.checkJsonError(currentFragment, R.string.json_error, s)) {
            currentFragment.solarRadiationValue?.setText(R.string.no_answer)
            currentFragment.solarRadiationValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.textColor, it) }
        } else {
            currentFragment.solarRadiationValue?.text = currentFragment.getString(R.string.solar_radiation_unit, s)
            // The raw answer is both shown and parsed; there is no ensureDecimal step and no
            // widget update in this updater.
            val valueDouble = s.toDouble()
            // Bands are lower-inclusive and meet without gaps, so if the three thresholds ascend,
            // any real number lands in exactly one. A value equal to solar_radiation_2 is yellow,
            // while NaN matches none and keeps the prior color.
            when {
                valueDouble < currentFragment.resources.getInteger(R.integer.solar_radiation_1) -> {
                    currentFragment.solarRadiationValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueBlue, it) }
                }
                valueDouble >= currentFragment.resources.getInteger(R.integer.solar_radiation_1) && valueDouble < currentFragment.resources.getInteger(R.integer.solar_radiation_2) -> {
                    currentFragment.solarRadiationValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueRed, it) }
                }
                valueDouble >= currentFragment.resources.getInteger(R.integer.solar_radiation_2) && valueDouble < currentFragment.resources.getInteger(R.integer.solar_radiation_3) -> {
                    currentFragment.solarRadiationValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueYellow, it) }
                }
                valueDouble >= currentFragment.resources.getInteger(R.integer.solar_radiation_3) -> {
                    currentFragment.solarRadiationValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueGreen, it) }
                }
            }
        }
    }
}
