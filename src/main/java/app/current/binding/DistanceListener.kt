/*
 * Maps a lightning distance string onto the lightningDistanceValue text, formatted with the
 * distance unit; no color is ever set.
 */
package app.current.binding

import util.isJsonError
import util.isNoAnswer
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class DistanceListener(private val fragment: CurrentFragment) : StringCallback {
    override fun accept(value: String) {
        fragment.apply {
            // The checks run in order, so a no-answer marker wins over everything else. The
            // literal strings "-2", "41" and "0" are shown as "-", "40+" and "<1", and any other
            // string is shown exactly as received.
            if (isNoAnswer(R.string.no_answer, value)) {
                lightningDistanceValue?.setText(R.string.no_answer)
            } else if (value == "-2" || isJsonError(R.string.json_error, value)) {
                lightningDistanceValue?.text = fragment.getString(R.string.distance_unit, "-")
            } else if (value == "41") {
                lightningDistanceValue?.text = fragment.getString(R.string.distance_unit, "40+")
            } else if (value == "0") {
                lightningDistanceValue?.text = fragment.getString(R.string.distance_unit, "<1")
            } else {
                lightningDistanceValue?.text = fragment.getString(R.string.distance_unit, value)
            }
        }
    }
}
