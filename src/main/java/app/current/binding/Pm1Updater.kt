/*
 * Renders a PM1 answer in the fragment's pm1 field with the pollution unit. It is colored green
 * below pm1_1, yellow up to pm1_2 and red from there. Unlike the PM10 and PM2.5 updaters, it makes
 * no widget call.
 */
package app.current.binding

import app.api.ApiResultChecks
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class Pm1Updater(private val currentFragment: CurrentFragment) : StringCallback {
    override fun accept(s: String) {
        // When either check returns true, text and color are reset together, so a grade from an
        // earlier answer does not linger.
        if (ApiResultChecks.checkNoAnswer(currentFragment, R.string.no_answer, s) || ApiResultChecks.checkJsonError(currentFragment, R.string.json_error, s)) {
            currentFragment.pm1Value?.setText(R.string.no_answer)
            currentFragment.pm1Value?.let { ApiResultChecks.setTextColor(currentFragment, R.color.textColor, it) }
        } else {
            currentFragment.pm1Value?.text = currentFragment.getString(R.string.pollution_unit, s)
            val valueDouble = s.toDouble()
            // Each case rereads its thresholds from resources; a value exactly at pm1_2 is red.
            when {
                valueDouble < currentFragment.resources.getInteger(R.integer.pm1_1) -> {
                    currentFragment.pm1Value?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueGreen, it) }
                }
                valueDouble >= currentFragment.resources.getInteger(R.integer.pm1_1) && valueDouble < currentFragment.resources.getInteger(R.integer.pm1_2) -> {
                    currentFragment.pm1Value?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueYellow, it) }
                }
                valueDouble >= currentFragment.resources.getInteger(R.integer.pm1_2) -> {
                    currentFragment.pm1Value?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueRed, it) }
                }
            }
        }
    }
}
