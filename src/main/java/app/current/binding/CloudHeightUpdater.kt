/*
 * Formats a cloud height answer into the current screen's field and colors it by two integer
 * resource thresholds. The no-answer and JSON-error checks run first, and if either returns true
 * the field shows the no-answer text in the default color instead.
 */
package app.current.binding

import app.api.ApiResultChecks
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class CloudHeightUpdater(private val currentFragment: CurrentFragment) : StringCallback {
    override fun accept(s: String) {
        // Because || short-circuits, checkJsonError runs only when checkNoAnswer returns false.
        if (ApiResultChecks.checkNoAnswer(currentFragment, R.string.no_answer, s) || ApiResultChecks.checkJsonError(currentFragment, R.string.json_error, s)) {
            currentFragment.cloudHeightValue?.setText(R.string.no_answer)
            currentFragment.cloudHeightValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.textColor, it) }
        } else {
            currentFragment.cloudHeightValue?.text = currentFragment.getString(R.string.cloud_height_unit, s)
            val valueDouble = s.toDouble()
            // Bounds are lower-inclusive, so a value equal to cloud_height_1 is yellow and one
            // equal to cloud_height_2 is green. A "NaN" answer matches no branch and keeps the
            // previous color.
            when {
                valueDouble < currentFragment.resources.getInteger(R.integer.cloud_height_1) -> {
                    currentFragment.cloudHeightValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueRed, it) }
                }
                valueDouble >= currentFragment.resources.getInteger(R.integer.cloud_height_1) && valueDouble < currentFragment.resources.getInteger(R.integer.cloud_height_2) -> {
                    currentFragment.cloudHeightValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueYellow, it) }
                }
                valueDouble >= currentFragment.resources.getInteger(R.integer.cloud_height_2) -> {
                    currentFragment.cloudHeightValue?.let { ApiResultChecks.setTextColor(currentFragment, R.color.valueGreen, it) }
                }
            }
        }
    }
}
