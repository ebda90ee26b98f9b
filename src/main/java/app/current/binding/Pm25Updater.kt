/*
 * Updates the PM2.5 field from an answer string, graded green, yellow or red against pm25_1 and
 * pm25_2. It then hands the unmodified answer to the widget; the widget call runs after either
 * branch.
 */
package app.current.binding

import android.content.Context
import app.api.ApiResultChecks
import pl.evnelor.stacjameteommz.MeteoWidget
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class Pm25Updater(private val currentFragment: CurrentFragment, private val context: Context) : StringCallback {
    override fun accept(s: String) {
        // checkJsonError is reached only if checkNoAnswer returns false, because ||
        // short-circuits.
        if (ApiResultChecks.checkNoAnswer(currentFragment, R.string.no_answer, s) || ApiResultChecks.checkJsonError(currentFragment, R.string.json_error, s)) {
            currentFragment.pm25Value?.setText(R.string.no_answer)
            currentFragment.pm25Value?.let { ApiResultChecks.setTextColor(currentFragment, R.color.textColor, it) }
        } else {
            currentFragment.pm25Value?.text = currentFragment.getString(R.string.pollution_unit, s)
            // The answer is parsed as received, without ensureDecimal.
            val valueDouble = s.toDouble()
            // A value equal to a threshold takes the higher grade; for example, exactly pm25_1 is
            // yellow.
            when {
                valueDouble < currentFragment.resources.getInteger(R.integer.pm25_1) -> {
                    currentFragment.pm25Value?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueGreen, it) }
                }
                valueDouble >= currentFragment.resources.getInteger(R.integer.pm25_1) && valueDouble < currentFragment.resources.getInteger(R.integer.pm25_2) -> {
                    currentFragment.pm25Value?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueYellow, it) }
                }
                valueDouble >= currentFragment.resources.getInteger(R.integer.pm25_2) -> {
                    currentFragment.pm25Value?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueRed, it) }
                }
            }
        }
        // Receives s in both branches, including answers the checks rejected.
        MeteoWidget.showPm25(s, context)
    }
}
