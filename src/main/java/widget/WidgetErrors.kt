package widget

import android.content.Context

object WidgetErrors {
    /**
     * True when [value] is exactly the text of the string resource [resId], as the station client
     * hands over the no-answer and JSON-error texts.
     */
    @JvmStatic
    fun check(context: Context, resId: Int, value: String): Boolean = value == context.getString(resId)
}
