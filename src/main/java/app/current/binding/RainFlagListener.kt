/*
 * Turns the rain flag string into a yes or no text in rainValue, colored green for "0" and red for
 * "1". Error markers show the no-answer text in the default color.
 */
package app.current.binding

import util.isJsonError
import util.isNoAnswer
import util.setTextColorRes
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class RainFlagListener(private val fragment: CurrentFragment) : StringCallback {
    override fun accept(value: String) {
        fragment.apply {
            if (isNoAnswer(R.string.no_answer, value) || isJsonError(R.string.json_error, value)) {
                rainValue?.setText(R.string.no_answer)
                rainValue?.let { setTextColorRes(R.color.textColor, it) }
            } else {
                // Any value other than "0" or "1" matches no branch and leaves the view's previous
                // text and color unchanged.
                when (value) {
                    "0" -> {
                        rainValue?.setText(R.string.rain_no)
                        rainValue?.let { setTextColorRes(R.color.valueGreen, it) }
                    }
                    "1" -> {
                        rainValue?.setText(R.string.rain_yes)
                        rainValue?.let { setTextColorRes(R.color.valueRed, it) }
                    }
                }
            }
        }
    }
}
