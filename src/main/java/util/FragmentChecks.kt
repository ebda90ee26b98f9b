package util

import android.widget.TextView
import androidx.fragment.app.Fragment
import widget.WidgetErrors

/** True when [value] is the text of [resId], the no-answer text. */
fun Fragment.isNoAnswer(resId: Int, value: String): Boolean = WidgetErrors.check(requireContext(), resId, value)

/** True when [value] is the text of [resId], the JSON-error text. */
fun Fragment.isJsonError(resId: Int, value: String): Boolean = WidgetErrors.check(requireContext(), resId, value)

/** Sets [view]'s text colour from the colour resource [colorRes]. */
fun Fragment.setTextColorRes(colorRes: Int, view: TextView) {
    view.setTextColor(a0.a_2.a(requireContext(), colorRes))
}
