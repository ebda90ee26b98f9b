/*
 * Shows the rain amount with its unit in rainAmountValue, colors it green, yellow or red by two
 * integer resources, and then forwards the raw string to MeteoWidget. Error markers show the
 * no-answer text in the default color. A numeric reading is passed through ensureDecimal unless it
 * is exactly "0".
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

class RainAmountListener(private val fragment: CurrentFragment, private val context: Context) :
    StringCallback {
    override fun accept(value: String) {
        fragment.apply {
            if (isNoAnswer(R.string.no_answer, value) || isJsonError(R.string.json_error, value)) {
                rainAmountValue?.setText(R.string.no_answer)
                rainAmountValue?.let { setTextColorRes(R.color.textColor, it) }
            } else {
                // Only the exact string "0" skips ensureDecimal and is displayed unchanged. Other
                // forms such as "0.0" still go through ensureDecimal.
                val v: String = if (value == "0") {
                    value
                } else {
                    ensureDecimal(value)
                }
                rainAmountValue?.text = fragment.getString(R.string.rain_amount_unit, v)
                // Low amounts are green, middle amounts yellow, and rain_amount_2 and above red.
                // For example, with bounds 1 and 5, "0" gives 0.0 and is green, and 5.0 is red.
                when {
                    v.toDouble() < resources.getInteger(R.integer.rain_amount_1) -> rainAmountValue?.let {
                        setTextColorRes(R.color.valueGreen, it)
                    }
                    v.toDouble() >= resources.getInteger(R.integer.rain_amount_1)
                            && v.toDouble() < resources.getInteger(R.integer.rain_amount_2) -> rainAmountValue?.let {
                        setTextColorRes(R.color.valueYellow, it)
                    }
                    v.toDouble() >= resources.getInteger(R.integer.rain_amount_2) -> rainAmountValue?.let {
                        setTextColorRes(R.color.valueRed, it)
                    }
                }
            }
        }

        // Runs after the fragment update whatever branch ran, and the widget receives the original
        // string rather than v.
        MeteoWidget.showRainAmount(value, context)
    }
}
