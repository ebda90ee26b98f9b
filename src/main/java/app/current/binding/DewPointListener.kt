/*
 * Turns each dew point string from the callback into the text and color of the fragment's
 * dewPointValue view. A no-answer or JSON-error marker shows the no-answer text in the default
 * text color. Any other value passes through ensureDecimal, is shown with the temperature unit,
 * and is colored by two integer resource bounds.
 */
package app.current.binding

import util.isJsonError
import util.isNoAnswer
import util.setTextColorRes
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class DewPointListener(private val fragment: CurrentFragment) : StringCallback {
    override fun accept(value: String) {
        fragment.apply {
            if (isNoAnswer(R.string.no_answer, value) || isJsonError(R.string.json_error, value)) {
                dewPointValue?.setText(R.string.no_answer)
                dewPointValue?.let { setTextColorRes(R.color.textColor, it) }
            } else {
                val v = ensureDecimal(value)
                dewPointValue?.text = fragment.getString(R.string.temperature_unit, v)
                // The bands are half-open: below dew_point_1 is blue, from dew_point_1 up to but
                // not including dew_point_2 is green, and dew_point_2 and above is red. For
                // example, with bounds 10 and 16, 15.9 is green and 16.0 is red.
                when {
                    v.toDouble() < resources.getInteger(R.integer.dew_point_1) -> dewPointValue?.let {
                        setTextColorRes(R.color.valueBlue, it)
                    }
                    v.toDouble() >= resources.getInteger(R.integer.dew_point_1) && v.toDouble() < resources.getInteger(
                        R.integer.dew_point_2
                    )
                    -> dewPointValue?.let { setTextColorRes(R.color.valueGreen, it) }
                    v.toDouble() >= resources.getInteger(R.integer.dew_point_2) -> dewPointValue?.let {
                        setTextColorRes(R.color.valueRed, it)
                    }
                }
            }
        }
    }
}
