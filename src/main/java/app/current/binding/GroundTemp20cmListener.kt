/*
 * Updates groundTemp20cmValue with the 20 cm ground temperature, using the same steps as the other
 * ground temperature listeners but with their own pair of integer bounds. Error markers show the
 * no-answer text in the default color. A valid reading is run through ensureDecimal, shown with
 * the temperature unit, and colored blue, green or red.
 */
package app.current.binding

import util.isJsonError
import util.isNoAnswer
import util.setTextColorRes
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class GroundTemp20cmListener(private val fragment: CurrentFragment) : StringCallback {
    override fun accept(value: String) {
        fragment.apply {
            if (isNoAnswer(R.string.no_answer, value) || isJsonError(R.string.json_error, value)) {
                groundTemp20cmValue?.setText(R.string.no_answer)
                groundTemp20cmValue?.let { setTextColorRes(R.color.textColor, it) }
            } else {
                val v = ensureDecimal(value)
                groundTemp20cmValue?.text = fragment.getString(R.string.temperature_unit, v)
                // Exactly one branch matches any number, because the three conditions split the
                // number line at the two bounds. For example, with bounds 5 and 20, 4.9 is blue,
                // 5.0 is green and 20.0 is red.
                when {
                    v.toDouble() < resources.getInteger(R.integer.ground_temperature_20cm_1) -> groundTemp20cmValue?.let {
                        setTextColorRes(R.color.valueBlue, it)
                    }
                    v.toDouble() >= resources.getInteger(R.integer.ground_temperature_20cm_1) && v.toDouble() < resources.getInteger(
                        R.integer.ground_temperature_20cm_2
                    )
                    -> groundTemp20cmValue?.let {
                        setTextColorRes(R.color.valueGreen, it)
                    }
                    v.toDouble() >= resources.getInteger(R.integer.ground_temperature_20cm_2) -> groundTemp20cmValue?.let {
                        setTextColorRes(R.color.valueRed, it)
                    }
                }
            }
        }
    }
}
