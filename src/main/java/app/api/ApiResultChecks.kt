/*
 * Static wrappers over the util Fragment extensions, so Java code can call them with the fragment
 * as its first argument.
 */
package app.api

import android.widget.TextView
import androidx.fragment.app.Fragment
import util.isJsonError
import util.isNoAnswer
import util.setTextColorRes

object ApiResultChecks {
    @JvmStatic
    fun checkNoAnswer(fragment: Fragment, resId: Int, value: String): Boolean = fragment.isNoAnswer(resId, value)

    /**
     * Makes the same exact text comparison as checkNoAnswer; only the resId passed in tells the
     * two apart.
     */
    @JvmStatic
    fun checkJsonError(fragment: Fragment, resId: Int, value: String): Boolean = fragment.isJsonError(resId, value)

    @JvmStatic
    fun setTextColor(fragment: Fragment, colorRes: Int, view: TextView) = fragment.setTextColorRes(colorRes, view)
}
