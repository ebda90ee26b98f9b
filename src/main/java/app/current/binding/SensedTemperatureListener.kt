/*
 * Shows the sensed temperature in sensedTemperatureValue, colors it blue, green or red against two
 * integer resources, and then forwards the raw string to MeteoWidget. Error markers show the
 * no-answer text in the default color. The displayed text uses the ensureDecimal result, while the
 * band checks below parse the original value.
 */
package app.current.binding

import android.content.Context
import util.isJsonError
import util.isNoAnswer
import util.setTextColorRes
import pl.evnelor.stacjameteommz.MeteoWidget
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class SensedTemperatureListener(
    private val fragment: CurrentFragment,
    private val context: Context
) : StringCallback {
    override fun accept(value: String) {
        fragment.apply {
            if (isNoAnswer(R.string.no_answer, value) || isJsonError(R.string.json_error, value)) {
                sensedTemperatureValue?.setText(R.string.no_answer)
                sensedTemperatureValue?.let { setTextColorRes(R.color.textColor, it) }
            } else {
                // Only the displayed text uses v; the when block below parses value itself.
                val v = ensureDecimal(value)
                sensedTemperatureValue?.text = fragment.getString(R.string.temperature_unit, v)
                when {
                    value.toDouble() < resources.getInteger(R.integer.sensed_temperature_1) -> sensedTemperatureValue?.let {
                        setTextColorRes(R.color.valueBlue, it)
                    }
                    value.toDouble() >= resources.getInteger(R.integer.sensed_temperature_1) && value.toDouble() < resources.getInteger(
                        R.integer.sensed_temperature_2
                    )
                    -> sensedTemperatureValue?.let { setTextColorRes(R.color.valueGreen, it) }
                    value.toDouble() >= resources.getInteger(R.integer.sensed_temperature_2) -> sensedTemperatureValue?.let {
                        setTextColorRes(R.color.valueRed, it)
                    }
                }
            }
        }

        // Runs after the fragment update and receives the raw string even when it is an error
        // marker.
        MeteoWidget.showSensedTemperature(value, context)
    }
}
