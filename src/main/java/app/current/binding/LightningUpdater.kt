package app.current.binding

import util.isJsonError
import util.isNoAnswer
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

class LightningUpdater(private val fragment: CurrentFragment) : StringCallback {
    override fun accept(value: String) {
        fragment.apply {
            // Both failure kinds show the no-answer text; while lightningValue is null the reply
            // is dropped.
            if (isNoAnswer(R.string.no_answer, value) || isJsonError(R.string.json_error, value)) {
                lightningValue?.setText(R.string.no_answer)
            } else {
                lightningValue?.text = value
            }
        }
    }
}
