/*
 * Shows the 0 cm ground temperature string with the temperature unit in groundTemp0cmValue and
 * picks a blue, green or red text color from two integer resources. A no-answer or JSON-error
 * marker instead shows the no-answer text in the default color, so a stale band color is not left
 * behind.
 */
package app.current.binding

import util.isJsonError
import util.isNoAnswer
import util.setTextColorRes
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class GroundTemp0cmListener(private val fragment: CurrentFragment) : StringCallback {
    override fun accept(value: String) {
        fragment.apply {
            if (isNoAnswer(R.string.no_answer, value) || isJsonError(R.string.json_error, value)) {
                groundTemp0cmValue?.setText(R.string.no_answer)
                groundTemp0cmValue?.let { setTextColorRes(R.color.textColor, it) }
            } else {
                val v = ensureDecimal(value)
                groundTemp0cmValue?.text = fragment.getString(R.string.temperature_unit, v)
                // Below ground_temperature_0cm_1 is blue, between the bounds (inclusive lower,
                // exclusive upper) is green, and ground_temperature_0cm_2 and above is red. For
                // example, with bounds 0 and 25, -0.5 is blue and 25.0 is red.
                when {
                    v.toDouble() < resources.getInteger(R.integer.ground_temperature_0cm_1) -> groundTemp0cmValue?.let {
                        setTextColorRes(R.color.valueBlue, it)
                    }
                    v.toDouble() >= resources.getInteger(R.integer.ground_temperature_0cm_1) && v.toDouble() < resources.getInteger(
                        R.integer.ground_temperature_0cm_2
                    )
                    -> groundTemp0cmValue?.let { setTextColorRes(R.color.valueGreen, it) }
                    v.toDouble() >= resources.getInteger(R.integer.ground_temperature_0cm_2) -> groundTemp0cmValue?.let {
                        setTextColorRes(R.color.valueRed, it)
                    }
                }
            }
        }
    }
}
