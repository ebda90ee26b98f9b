package app.current.binding

import android.content.Context
import util.isJsonError
import util.isNoAnswer
import pl.evnelor.stacjameteommz.MeteoWidget
import pl.evnelor.stacjameteommz.R
import pl.evnelor.stacjameteommz.ui.current.CurrentFragment
import weather.station.StringCallback

/**
 * Shows the cloud cover as a word, by the same bands as MeteoWidget.showClouds: a higher value
 * means fewer clouds. The raw value also goes to the widget.
 */
class CloudsListener(private val fragment: CurrentFragment, private val context: Context) : StringCallback {
    override fun accept(value: String) {
        fragment.apply {
            if (isNoAnswer(R.string.no_answer, value) || isJsonError(R.string.json_error, value)) {
                cloudsValue?.setText(R.string.no_answer)
            } else {
                val v = value.toDouble()
                cloudsValue?.setText(
                    when {
                        v >= resources.getInteger(R.integer.clouds_none) -> R.string.clouds_none
                        v >= resources.getInteger(R.integer.clouds_small) -> R.string.clouds_small
                        v >= resources.getInteger(R.integer.clouds_moderate) -> R.string.clouds_moderate
                        v >= resources.getInteger(R.integer.clouds_high) -> R.string.clouds_high
                        else -> R.string.clouds_overcast
                    }
                )
            }
        }
        MeteoWidget.showClouds(value, context)
    }
}
