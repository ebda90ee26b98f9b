/*
 * Shows air humidity in the fragment's humidityValue and passes the same reading to MeteoWidget.
 * Error markers show the no-answer text in the default color. Numeric readings go through
 * ensureDecimal, get the humidity unit, and are colored yellow, green or red against two integer
 * resources. The widget call always runs after the fragment update.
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

class HumidityListener(private val fragment: CurrentFragment, private val context: Context) : StringCallback {
    override fun accept(value: String) {
        fragment.apply {
            if (isNoAnswer(R.string.no_answer, value) || isJsonError(R.string.json_error, value)) {
                humidityValue?.setText(R.string.no_answer)
                humidityValue?.let { setTextColorRes(R.color.textColor, it) }
            } else {
                val v = ensureDecimal(value)
                humidityValue?.text = fragment.getString(R.string.humidity_unit, v)
                when {
                    // Below humidity_1 is yellow, from humidity_1 up to but not including
                    // humidity_2 is green, and humidity_2 and above is red. For example, with
                    // bounds 40 and 70, 39.9 is yellow and 70.0 is red.
                    v.toDouble() < resources.getInteger(R.integer.humidity_1) -> humidityValue?.let {
                        setTextColorRes(R.color.valueYellow, it)
                    }
                    v.toDouble() >= resources.getInteger(R.integer.humidity_1) && v.toDouble() < resources.getInteger(
                        R.integer.humidity_2
                    )
                    -> humidityValue?.let { setTextColorRes(R.color.valueGreen, it) }
                    v.toDouble() >= resources.getInteger(R.integer.humidity_2) -> humidityValue?.let {
                        setTextColorRes(R.color.valueRed, it)
                    }
                }
            }
        }

        // This call is outside apply and outside the if, so the widget gets the raw value, error
        // markers included, even when humidityValue is null.
        MeteoWidget.showHumidity(value, context)
    }
}
