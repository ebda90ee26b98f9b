/*
 * Shows the disturber string in disturberValue exactly as received, with no unit and no color. A
 * no-answer or JSON-error marker is replaced by the no-answer text.
 */
package app.current.binding

import util.isJsonError
import util.isNoAnswer
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class DisturberUpdater(private val fragment: CurrentFragment) : StringCallback {
    override fun accept(value: String) {
        fragment.apply {
            if (isNoAnswer(R.string.no_answer, value) || isJsonError(R.string.json_error, value)) {
                disturberValue?.setText(R.string.no_answer)
            } else {
                disturberValue?.text = value
            }
        }
    }
}
