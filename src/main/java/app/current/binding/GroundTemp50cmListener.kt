/*
 * Updates groundTemp50cmValue with the 50 cm ground temperature. Error markers give the no-answer
 * text in the default color. A valid reading goes through ensureDecimal, is shown with the
 * temperature unit, and is colored against the ground_temperature_50cm bounds. The view is reached
 * through nullable fragment fields, so each update is skipped while a field is null.
 */
package app.current.binding

import util.isJsonError
import util.isNoAnswer
import util.setTextColorRes
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class GroundTemp50cmListener(private val fragment: CurrentFragment) : StringCallback {
    override fun accept(value: String) {
        fragment.apply {
            if (isNoAnswer(R.string.no_answer, value) || isJsonError(R.string.json_error, value)) {
                groundTemp50cmValue?.setText(R.string.no_answer)
                groundTemp50cmValue?.let { setTextColorRes(R.color.textColor, it) }
            } else {
                val v = ensureDecimal(value)
                groundTemp50cmValue?.text = fragment.getString(R.string.temperature_unit, v)
                // The bands are blue below the first bound, green from the first bound up to but
                // not including the second, and red from the second bound up. For example, with
                // bounds 8 and 15, 8.0 is green and 14.99 is still green.
                when {
                    v.toDouble() < resources.getInteger(R.integer.ground_temperature_50cm_1) -> groundTemp50cmValue?.let {
                        setTextColorRes(R.color.valueBlue, it)
                    }
                    v.toDouble() >= resources.getInteger(R.integer.ground_temperature_50cm_1) && v.toDouble() < resources.getInteger(
                        R.integer.ground_temperature_50cm_2
                    )
                    -> groundTemp50cmValue?.let {
                        setTextColorRes(R.color.valueGreen, it)
                    }
                    v.toDouble() >= resources.getInteger(R.integer.ground_temperature_50cm_2) -> groundTemp50cmValue?.let {
                        setTextColorRes(R.color.valueRed, it)
                    }
                }
            }
        }
    }
}
