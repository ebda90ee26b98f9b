/*
 * Shows the pressure string with the pressure unit in pressureValue, colors it from two integer
 * resources, and then forwards the raw string to MeteoWidget. Error markers reset the view to the
 * no-answer text in the default color. Unlike the temperature listeners, no ensureDecimal step is
 * applied, so the value is shown as received.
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

class PressureListener(private val fragment: CurrentFragment, private val context: Context) :
    StringCallback {
    override fun accept(value: String) {
        fragment.apply {
            if (isNoAnswer(R.string.no_answer, value) || isJsonError(R.string.json_error, value)) {
                pressureValue?.setText(R.string.no_answer)
                pressureValue?.let { setTextColorRes(R.color.textColor, it) }
            } else {
                pressureValue?.text = fragment.getString(R.string.pressure_unit, value)
                when {
                    value.toDouble() < resources.getInteger(R.integer.pressure_1) -> pressureValue?.let {
                        setTextColorRes(R.color.valueYellow, it)
                    }
                    value.toDouble() >= resources.getInteger(R.integer.pressure_1) && value.toDouble() < resources.getInteger(
                        R.integer.pressure_2
                    )
                    -> pressureValue?.let { setTextColorRes(R.color.valueGreen, it) }
                    value.toDouble() >= resources.getInteger(R.integer.pressure_2) -> pressureValue?.let {
                        setTextColorRes(R.color.valueRed, it)
                    }
                }
            }
        }

        // The widget is updated with the unconverted string whatever branch ran above.
        MeteoWidget.showPressure(value, context)
    }
}
