/*
 * Turns a wind direction answer into a rotation of the fragment's pointer view. Rejected answers
 * hide the pointer. Others show it and animate it to the new angle at a steady rate. The raw
 * answer goes to the widget in every case.
 */
package app.current.binding

import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import app.api.ApiResultChecks
import pl.evnelor.stacjameteommz.MeteoWidget
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class WindDirectionUpdater(
    private val currentFragment: CurrentFragment,
    private val context: Context
) : StringCallback {
    override fun accept(s: String) {
        if (ApiResultChecks.checkNoAnswer(currentFragment, R.string.no_answer, s) || ApiResultChecks.checkJsonError(currentFragment, R.string.json_error, s)) {
            currentFragment.windDirectionPointer?.visibility = View.INVISIBLE
        } else {
            if (!(currentFragment.windDirectionPointer?.visibility == View.VISIBLE)) {
                currentFragment.windDirectionPointer?.visibility = View.VISIBLE
            }
            // Skipped when the pointer is missing or already at the requested angle.
            if (currentFragment.windDirectionPointer != null && s.toFloat() != currentFragment.windDirectionPointer?.rotation) {
                // The sign of the difference sets the direction: going from 350 to 10 gives -340,
                // so the pointer turns back 340 degrees over 1020 ms rather than forward 20.
                val rotationDiff = s.toFloat() - currentFragment.windDirectionPointer!!.rotation
                // Three milliseconds per degree of rotation
                val duration = Math.abs((3 * rotationDiff).toInt())
                currentFragment.windDirectionPointer!!.animate().rotationBy(rotationDiff)
                    .withEndAction(RotationEndAction(currentFragment, s, 10))
                    .setDuration(duration.toLong()).setInterpolator(LinearInterpolator())
                    .start()
            }
        }
        MeteoWidget.showWindDirection(s, context)
    }

}
