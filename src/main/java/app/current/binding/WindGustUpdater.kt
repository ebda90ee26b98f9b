/*
 * Displays a wind gust answer, normalized by ensureDecimal and shown with the wind speed unit. It
 * is graded green, yellow or red against wind_gust_1 and wind_gust_2. Unlike the minimum wind
 * speed updater, it makes no widget call.
 */
package app.current.binding

import app.api.ApiResultChecks
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class WindGustUpdater(private val currentFragment: CurrentFragment) : StringCallback {
    override fun accept(s: String) {
        if (ApiResultChecks.checkNoAnswer(currentFragment, R.string.no_answer, s) || ApiResultChecks.checkJsonError(currentFragment, R.string.json_error, s)) {
            currentFragment.windGustValue?.setText(R.string.no_answer)
            currentFragment.windGustValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.textColor, it) }
        } else {
            // The normalized string is used for both display and parsing, so text and color come
            // from the same value.
            val value = currentFragment.ensureDecimal(s)
            currentFragment.windGustValue?.text = currentFragment.getString(R.string.wind_speed_unit, value)
            val valueDouble = value.toDouble()
            // Lower bounds are inclusive: a gust equal to wind_gust_1 is yellow and one equal to
            // wind_gust_2 is red. NaN matches nothing, so the color stays.
            when {
                valueDouble < currentFragment.resources.getInteger(R.integer.wind_gust_1) -> {
                    currentFragment.windGustValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueGreen, it) }
                }
                valueDouble >= currentFragment.resources.getInteger(R.integer.wind_gust_1) && valueDouble < currentFragment.resources.getInteger(R.integer.wind_gust_2) -> {
                    currentFragment.windGustValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueYellow, it) }
                }
                valueDouble >= currentFragment.resources.getInteger(R.integer.wind_gust_2) -> {
                    currentFragment.windGustValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueRed, it) }
                }
            }
        }
    }
}
