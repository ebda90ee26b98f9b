/*
 * Shows a ground humidity string with the humidity unit in groundHumidityValue and colors it by
 * two integer resource bounds. A no-answer or JSON-error marker resets the view to the no-answer
 * text in the default color. Unlike the temperature listeners, the raw value is shown and compared
 * with no ensureDecimal step.
 */
package app.current.binding

import util.isJsonError
import util.isNoAnswer
import util.setTextColorRes
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class GroundHumidityListener(private val fragment: CurrentFragment) : StringCallback {
    override fun accept(value: String) {
        fragment.apply {
            if (isNoAnswer(R.string.no_answer, value) || isJsonError(R.string.json_error, value)) {
                groundHumidityValue?.setText(R.string.no_answer)
                groundHumidityValue?.let { setTextColorRes(R.color.textColor, it) }
            } else {
                groundHumidityValue?.text = fragment.getString(R.string.humidity_unit, value)
                when {
                    value.toDouble() < resources.getInteger(R.integer.ground_humidity_1) -> groundHumidityValue?.let {
                        setTextColorRes(R.color.valueRed, it)
                    }
                    value.toDouble() >= resources.getInteger(R.integer.ground_humidity_1) && value.toDouble() < resources.getInteger(
                        R.integer.ground_humidity_2
                    )
                    -> groundHumidityValue?.let { setTextColorRes(R.color.valueGreen, it) }
                    value.toDouble() >= resources.getInteger(R.integer.ground_humidity_2) -> groundHumidityValue?.let {
                        setTextColorRes(R.color.valueYellow, it)
                    }
                }
            }
        }
    }
}
